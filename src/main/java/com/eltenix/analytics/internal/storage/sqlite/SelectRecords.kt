/*
 * Turns one database row, held as named EventParam values, into the domain model for the table it
 * came from. findValue looks up a column by name, and createModel picks a branch by table name.
 * Each branch either passes the whole row to a model's init or builds the record here by casting
 * each column to the SqlValue subtype it expects. Several columns hold JSON text that is parsed
 * here. A missing column or a column of another SqlValue type makes the cast throw, and a table
 * name that matches no branch throws UnsupportedOperationException.
 */
package com.eltenix.analytics.internal.storage.sqlite

import com.eltenix.analytics.external.analytics.getAccrualType
import com.eltenix.analytics.internal.backend.repository.UserProperties
import com.eltenix.analytics.internal.backend.repository.json.AbTestExperimentsJsonParser
import com.eltenix.analytics.internal.domain.DbModel
import com.eltenix.analytics.internal.domain.ElteNixUuid
import com.eltenix.analytics.internal.domain.DeviceIdentifiers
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
import com.eltenix.analytics.internal.domain.events.people.PeopleCardParser
import com.eltenix.analytics.internal.domain.events.people.PeopleCardRecord
import com.eltenix.analytics.internal.domain.events.reports.PackageReport
import com.eltenix.analytics.internal.domain.events.reports.ReportsModel
import com.eltenix.analytics.internal.domain.events.tutorial.TutorialMarkRecord
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.storage.EventParam
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * data holds the columns of a single row. Since branches are tested in order and matched by
 * containment, "abTestExperiments" lands in its own branch rather than "abTestExperimentsState",
 * and a fragment such as "s" already matches "projects".
 */
internal data class SelectRecords(val data: List<EventParam>) {

    /**
     * Returns the value of the first param whose name equals name, or null when there is none, so
     * a duplicated column name resolves to its first occurrence.
     */
    fun findValue(name: String) = data.find { it.name == name }?.value

    // A table matches when tableName is contained in one of the known table names, checked in this order.
    fun createModel(tableName: String): DbModel = when {
        "projects".contains(tableName) -> Project.init(this)
        "users".contains(tableName) -> User.init(this)
        "deviceIdentifiers".contains(tableName) -> DeviceIdentifiers.init(this)
        "events".contains(tableName) -> EventObject.init(this)
        "reports".contains(tableName) -> {

            // packagesJson must be a JSON object with a "packages" array, and each entry becomes
            // one PackageReport. When the column is null, packages stays empty. Malformed JSON or
            // a missing "packages" key is not caught here and throws out of createModel.
            val packages = arrayListOf<PackageReport>()
            (findValue("packagesJson") as SqlValue.StringOrNull).value?.let { obj ->
                val jsonArray = JSONObject(obj).getJSONArray("packages")
                // The array length is read once, before the loop.
                val count = jsonArray.length()
                for (i in 0 until count) {
                    // Each entry must be a JSON object. Any other element type throws
                    // ClassCastException, which nothing here catches.
                    val jsonObject = jsonArray[i] as JSONObject
                    // Each field has its own try, so a missing or wrongly typed field is logged
                    // and replaced by a fallback without dropping the package. Required strings
                    // fall back to "" and optional ones to null. A JSON null also fails the String
                    // cast, so it gives the fallback too.
                    val language = try { jsonObject["language"] as String } catch (e: Exception) { Logger.error("", e); "" }
                    val appVersion = try { jsonObject["appVersion"] as String? } catch (e: Exception) { Logger.error("", e); null }
                    val appBuildVersion = try { jsonObject["appBuildVersion"] as String? } catch (e: Exception) { Logger.error("", e); null }
                    val sdkVersion = try { jsonObject["sdkVersion"] as String } catch (e: Exception) { Logger.error("", e); "" }
                    // A missing or non-numeric sdkCodeVersion becomes 0.
                    val sdkCodeVersion = try { jsonObject.getLong("sdkCodeVersion") } catch (e: Exception) { Logger.error("", e); 0L }
                    val engine = try { jsonObject["engine"] as String } catch (e: Exception) { Logger.error("", e); "" }
                    // isNull is true for both an absent key and a JSON null, so both give ""
                    // without logging. Only a value that is present but not a string reaches the
                    // catch.
                    val installationSource = try { if (!jsonObject.isNull("installationSource")) jsonObject["installationSource"] as String else "" } catch (e: Exception) { Logger.error("", e); "" }
                    val bundle = try { jsonObject["bundle"] as String? } catch (e: Exception) { Logger.error("", e); null }
                    // Every element is stored as its toString text, so a number 3 becomes "3". A
                    // missing or non-array "events" makes the whole list null rather than empty.
                    val events = try {
                        val eventsArray = jsonObject.getJSONArray("events")
                        val eventList = ArrayList<String>()
                        for (j in 0 until eventsArray.length()) {
                            eventList.add(eventsArray.get(j).toString())
                        }
                        eventList
                    } catch (e: Exception) {
                        Logger.error("", e)
                        null
                    }
                    // These arguments are positional, so their order must follow PackageReport's
                    // parameters. Here bundle is passed before engine and installationSource,
                    // unlike the order in which they were read.
                    packages.add(
                        PackageReport(
                            language,
                            appVersion,
                            appBuildVersion,
                            sdkVersion,
                            sdkCodeVersion,
                            bundle,
                            engine,
                            installationSource,
                            events
                        )
                    )
                }
            }

            // The model keeps both the raw packagesJson text and the list parsed from it above.
            ReportsModel(
                id = (findValue("_id") as SqlValue.Long).value,
                userId = (findValue("userId") as SqlValue.Long).value,
                packagesJson = (findValue("packagesJson") as SqlValue.StringOrNull).value,
                packages = packages,
                uuid = (findValue("uuid") as SqlValue.String).value
            )
        }
        "currencyAccrualResources".contains(tableName) -> CurrencyAccrualRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            userId = (findValue("userId") as SqlValue.Long).value,
            type = getAccrualType((findValue("type") as SqlValue.Long).value),
            name = (findValue("name") as SqlValue.String).value,
            amount = (findValue("amount") as SqlValue.Long).value,
            source = (findValue("source") as SqlValue.String).value,
            timestamp = (findValue("timestamp") as SqlValue.Long).value
        )
        "levelResource".contains(tableName) -> LevelResourceRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            userId = (findValue("userId") as SqlValue.Long).value,
            type = (findValue("type") as SqlValue.Long).value.let { typeId ->
                CurrencyAccrualType.values().first { t -> t.id == typeId }
            },
            name = (findValue("name") as SqlValue.String).value,
            amount = (findValue("amount") as SqlValue.Long).value
        )
        "paymentMarks".contains(tableName) -> PaymentMarkRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            projectId = (findValue("projectId") as SqlValue.Long).value,
            orderId = (findValue("orderId") as SqlValue.String).value
        )
        "tutorialMarkEntry".contains(tableName) -> TutorialMarkRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            userId = (findValue("userId") as SqlValue.Long).value,
            step = (findValue("step") as SqlValue.Int).value
        )
        "peopleCards".contains(tableName) -> PeopleCardRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            userId = (findValue("userId") as SqlValue.Long).value,
            json = (findValue("json") as SqlValue.String).value,
            cards = PeopleCardParser.parse((findValue("json") as SqlValue.String).value),
            changedKeys = (findValue("changedKeys") as SqlValue.String).value.let { keys ->
                val list = arrayListOf<String>()
                // An empty changedKeys column gives an empty list without parsing. Any other text
                // must be a JSON array whose elements are all strings, and a non-string element
                // throws ClassCastException.
                if (keys != "") {
                    JSONArray(keys).also { jsonArray ->
                        repeat(jsonArray.length()) {
                            list.add(jsonArray[it] as String)
                        }
                    }
                }
                // The list is built fresh for each row.
                list
            },
            updated = (findValue("updated") as SqlValue.Boolean).value,
            cleared = (findValue("cleared") as SqlValue.Boolean).value
        )
        "sdkTools".contains(tableName) -> SdkTools.init(this)
        "elteNixUuid".contains(tableName) -> ElteNixUuid.init(this)
        "subscriptions".contains(tableName) -> SubscriptionRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            projectId = (findValue("projectId") as SqlValue.Long).value,
            alreadySendRestoreEvent = (findValue("alreadySendRestoreEvent") as SqlValue.Boolean).value
        )
        "abTestProject".contains(tableName) -> AbTestProjectRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            projectId = (findValue("projectId") as SqlValue.Long).value,
            version = (findValue("version") as SqlValue.Long).value,
            userProperties = (findValue("userProperties") as SqlValue.StringOrNull).value?.let {
                // A null userProperties column stays null, so fromString only ever receives
                // non-null text.
                UserProperties.fromString(it)
            }
        )
        "abTestExperiments".contains(tableName) -> AbTestExperimentRecord(
                id = (findValue("_id") as SqlValue.Long).value,
                projectId = (findValue("projectId") as SqlValue.Long).value,
                experimentId = (findValue("experimentId") as SqlValue.Long).value,
                creationDate = (findValue("creationDate") as SqlValue.Long).value,
                updateDate = (findValue("updateDate") as SqlValue.Long).value,
                completionDate = (findValue("completionDate") as SqlValue.Long).value,
                isTesting = (findValue("isTesting") as SqlValue.Boolean).value,
                parameters = (findValue("parameters") as SqlValue.String).value.let {
                    // A new parser is created for each row. The parameters column must be a JSON
                    // array, and malformed text throws JSONException out of createModel.
                    AbTestExperimentsJsonParser()
                        .parse(JSONArray(it))
                },
                conditions = (findValue("conditions") as SqlValue.String).value.let {
                    // Parsing of the conditions text is left entirely to AbTestExperimentRecord.
                    AbTestExperimentRecord.parseConditions(it)
                },
        )
        "abTestExperimentsState".contains(tableName) -> AbTestExperimentStateRecord(
            id = (findValue("_id") as SqlValue.Long).value,
            userId = (findValue("userId") as SqlValue.Long).value,
            experimentId = (findValue("experimentId") as SqlValue.Long).value,
            runAbility = (findValue("runAbility") as SqlValue.Boolean).value,
            involvement = (findValue("involvement") as SqlValue.StringOrNull).value?.let {
                // A null involvement column gives null without logging. Otherwise the text must be
                // an object with "id" and "group", for example {"id":5,"group":"B"} gives
                // AbTestInvolvement(5, "B").
                try {
                    val jUserInvolvement = JSONObject(it)
                    AbTestInvolvement(
                        id = jUserInvolvement.getLong("id"),
                        group = jUserInvolvement.getString("group")
                    )
                } catch (e: JSONException) {
                    // Only JSONException is caught. It is logged, and involvement becomes null so
                    // that the row still loads.
                    Logger.error("EventExperiment", e)
                    null
                }
            }
        )
        else -> throw UnsupportedOperationException("DbModel with tableName $tableName has no associated object")
    }

}
