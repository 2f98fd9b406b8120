/*
 * Checks SelectRecords.createModel, which builds a DbModel from a row's named, typed columns
 * according to the table name. The tests cover every supported table and the
 * UnsupportedOperationException for an unknown one. They also cover the defaults and error logging
 * for incomplete report packages, and rows whose optional JSON columns are empty, null or
 * unparsable. ShadowLog counts the Logger.error calls that reach Android's log.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.util.Log
import com.eltenix.analytics.internal.domain.DeviceIdentifiers
import com.eltenix.analytics.internal.domain.ElteNixUuid
import com.eltenix.analytics.internal.domain.EventObject
import com.eltenix.analytics.internal.domain.Project
import com.eltenix.analytics.internal.domain.SdkTools
import com.eltenix.analytics.internal.domain.User
import com.eltenix.analytics.internal.domain.events.abTests.AbTestExperimentRecord
import com.eltenix.analytics.internal.domain.events.abTests.AbTestExperimentStateRecord
import com.eltenix.analytics.internal.domain.events.abTests.AbTestInvolvement
import com.eltenix.analytics.internal.domain.events.abTests.AbTestProjectRecord
import com.eltenix.analytics.internal.domain.events.correncyPayment.PaymentMarkRecord
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionRecord
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualRecord
import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualType
import com.eltenix.analytics.internal.domain.events.currencyAccrual.LevelResourceRecord
import com.eltenix.analytics.internal.domain.events.people.PeopleCardRecord
import com.eltenix.analytics.internal.domain.events.reports.PackageReport
import com.eltenix.analytics.internal.domain.events.reports.ReportsModel
import com.eltenix.analytics.internal.domain.events.tutorial.TutorialMarkRecord
import com.eltenix.analytics.internal.storage.EventParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SelectRecordsTest {
    /**
     * Package JSON with all nine fields. fullPackage is the model it should map to, field by field
     * in constructor order.
     */
    private val fullPackageJson = """{"language":"en","appVersion":"1.5.5","appBuildVersion":"2001980",
        "sdkVersion":"3.1","sdkCodeVersion":31,"bundle":"com.zenvidor.scratchtickets","engine":"native",
        "installationSource":"store","events":["launch","purchase"]}"""
    private val fullPackage = PackageReport(
        "en", "1.5.5", "2001980", "3.1", 31, "com.zenvidor.scratchtickets", "native", "store", listOf("launch", "purchase")
    )

    /**
     * Builds a SelectRecords from name-value pairs, keeping the order they are given in.
     */
    private fun row(vararg columns: Pair<String, SqlValue>) = SelectRecords(columns.map { EventParam(it.first, it.second) })

    /**
     * A reports row in which only packagesJson varies; it may be null.
     */
    private fun reportsRow(packagesJson: String?) = row(
        "_id" to SqlValue.Long(5), "userId" to SqlValue.Long(2),
        "packagesJson" to SqlValue.StringOrNull(packagesJson), "uuid" to SqlValue.String("uuid-5")
    )

    /**
     * Counts the ERROR-level entries captured so far in the current test. The count is cumulative,
     * so later assertions include earlier rows.
     */
    private fun errorsLogged() = ShadowLog.getLogs().count { it.type == Log.ERROR }

    @Test
    fun `createModel builds the model of each table it names from the row`() {
        // A local helper for the _id column that every model reads.
        fun id(value: Long) = "_id" to SqlValue.Long(value)
        val userId = "userId" to SqlValue.Long(2)
        val projectId = "projectId" to SqlValue.Long(1)
        assertEquals(Project(1, "app"), row(id(1), "appId" to SqlValue.String("app")).createModel("projects"))
        // For users, userId is a StringOrNull column. Later tables store userId as a SqlValue.Long
        // instead.
        assertEquals(User(2, 1, "player"), row(id(2), projectId, "userId" to SqlValue.StringOrNull("player")).createModel("users"))
        assertEquals(DeviceIdentifiers(3, "device"), row(id(3), "deviceId" to SqlValue.String("device")).createModel("deviceIdentifiers"))
        assertEquals(EventObject(4, 2, "{}"), row(id(4), userId, "json" to SqlValue.String("{}")).createModel("events"))
        val packagesJson = """{"packages":[$fullPackageJson]}"""
        // packagesJson wraps the package in a packages array. The model keeps both the text and
        // the parsed list.
        assertEquals(ReportsModel(5, 2, packagesJson, listOf(fullPackage), "uuid-5"), reportsRow(packagesJson).createModel("reports"))
        // type Long(1) selects Bought, the entry whose id is 1.
        assertEquals(
            CurrencyAccrualRecord(6, 2, CurrencyAccrualType.Bought, "gems", 50, "shop", 1000),
            row(
                id(6), userId, "type" to SqlValue.Long(1), "name" to SqlValue.String("gems"), "amount" to SqlValue.Long(50),
                "source" to SqlValue.String("shop"), "timestamp" to SqlValue.Long(1000)
            ).createModel("currencyAccrualResources")
        )
        assertEquals(
            LevelResourceRecord(7, 2, CurrencyAccrualType.Earned, "coins", 10),
            row(id(7), userId, "type" to SqlValue.Long(0), "name" to SqlValue.String("coins"), "amount" to SqlValue.Long(10))
                .createModel("levelResource")
        )
        assertEquals(PaymentMarkRecord(8, 1, "order-8"), row(id(8), projectId, "orderId" to SqlValue.String("order-8")).createModel("paymentMarks"))
        // step is stored as a SqlValue.Int, unlike the Long columns used elsewhere.
        assertEquals(TutorialMarkRecord(9, 2, 3), row(id(9), userId, "step" to SqlValue.Int(3)).createModel("tutorialMarkEntry"))
        val cards = """{"name":"Ann","age":30}"""
        // cards is parsed from the json column, with 30 kept as an Int. changedKeys comes from a
        // JSON array string, in its original order.
        assertEquals(
            PeopleCardRecord(10, 2, cards, mapOf("name" to "Ann", "age" to 30), listOf("name", "age"), true, false),
            row(
                id(10), userId, "json" to SqlValue.String(cards), "changedKeys" to SqlValue.String("""["name","age"]"""),
                "updated" to SqlValue.Boolean(true), "cleared" to SqlValue.Boolean(false)
            ).createModel("peopleCards")
        )
        assertEquals(SdkTools(11, 1, "{}"), row(id(11), projectId, "json" to SqlValue.String("{}")).createModel("sdkTools"))
        assertEquals(ElteNixUuid(12, 2, "uuid-12"), row(id(12), userId, "uuid" to SqlValue.String("uuid-12")).createModel("elteNixUuid"))
        assertEquals(
            SubscriptionRecord(13, 1, true),
            row(id(13), projectId, "alreadySendRestoreEvent" to SqlValue.Boolean(true)).createModel("subscriptions")
        )
        // UserProperties is a plain class, so it compares by identity. The expected record
        // therefore reuses the parsed instance, and the next line checks its content.
        val project = row(id(14), projectId, "version" to SqlValue.Long(4), "userProperties" to SqlValue.StringOrNull("""{"level":5}"""))
            .createModel("abTestProject") as AbTestProjectRecord
        assertEquals(AbTestProjectRecord(14, 1, 4, project.userProperties), project)
        assertEquals(5, project.userProperties!!.json.getInt("level"))
        // JSONObject does not override equals, so conditions is compared through the parsed
        // instance and checked by key afterwards.
        val experiment = row(
            id(15), projectId, "experimentId" to SqlValue.Long(20), "creationDate" to SqlValue.Long(100),
            "updateDate" to SqlValue.Long(200), "completionDate" to SqlValue.Long(300), "isTesting" to SqlValue.Boolean(true),
            "parameters" to SqlValue.String("""["color","speed"]"""), "conditions" to SqlValue.String("""{"country":"DE"}""")
        ).createModel("abTestExperiments") as AbTestExperimentRecord
        assertEquals(AbTestExperimentRecord(15, 1, 20, 100, 200, 300, true, listOf("color", "speed"), experiment.conditions), experiment)
        assertEquals("DE", experiment.conditions["country"])
        // The involvement JSON {"id":5,"group":"A"} becomes AbTestInvolvement(5, "A").
        assertEquals(
            AbTestExperimentStateRecord(16, 2, 20, true, AbTestInvolvement(5, "A")),
            row(
                id(16), userId, "experimentId" to SqlValue.Long(20), "runAbility" to SqlValue.Boolean(true),
                "involvement" to SqlValue.StringOrNull("""{"id":5,"group":"A"}""")
            ).createModel("abTestExperimentsState")
        )
        // A table name with no mapping throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException::class.java) { row(id(17)).createModel("purchases") }
    }

    @Test
    fun `a reports package with missing or null fields gets their defaults, each logged, and no packagesJson gives none`() {
        // The second package has only appVersion set to null, so every one of its fields falls
        // back to a default.
        val packagesJson = """{"packages":[$fullPackageJson,{"appVersion":null}]}"""
        val report = reportsRow(packagesJson).createModel("reports") as ReportsModel
        // The defaults are "" for the required strings, 0 for sdkCodeVersion, and null for the
        // nullable fields, events included.
        assertEquals(listOf(fullPackage, PackageReport("", null, null, "", 0, null, "", "", null)), report.packages)
        // All but installationSource, whose absence is not an error.
        assertEquals(8, errorsLogged())
        // A null packagesJson gives an empty packages list, and the row is still built.
        assertEquals(ReportsModel(5, 2, null, emptyList(), "uuid-5"), reportsRow(null).createModel("reports"))
    }

    @Test
    fun `empty or null optional columns leave their fields empty while the row is still built`() {
        // Empty changedKeys text gives an empty list, and "{}" gives an empty cards map.
        val cards = row(
            "_id" to SqlValue.Long(10), "userId" to SqlValue.Long(2), "json" to SqlValue.String("{}"),
            "changedKeys" to SqlValue.String(""), "updated" to SqlValue.Boolean(false), "cleared" to SqlValue.Boolean(true)
        ).createModel("peopleCards")
        assertEquals(PeopleCardRecord(10, 2, "{}", emptyMap(), emptyList(), false, true), cards)

        val state = row(
            "_id" to SqlValue.Long(16), "userId" to SqlValue.Long(2), "experimentId" to SqlValue.Long(20),
            "runAbility" to SqlValue.Boolean(false), "involvement" to SqlValue.StringOrNull("group A")
        ).createModel("abTestExperimentsState")
        // "group A" is not valid JSON, so involvement becomes null while the rest of the row is
        // still built.
        assertEquals(AbTestExperimentStateRecord(16, 2, 20, false, null), state)
        // The single error comes from that involvement failure, which shows the empty changedKeys
        // logged nothing.
        assertEquals(1, errorsLogged())

        val project = row(
            "_id" to SqlValue.Long(14), "projectId" to SqlValue.Long(1), "version" to SqlValue.Long(4),
            "userProperties" to SqlValue.StringOrNull(null)
        ).createModel("abTestProject") as AbTestProjectRecord
        // A null userProperties column gives null, and the row is still built.
        assertNull(project.userProperties)
    }
}
