/*
 * Runs the request-building path and the row-mapping path end to end with sample data. It prints
 * the results instead of asserting them, so a reader can inspect headers, body size and the
 * rebuilt models by eye.
 */
package com.eltenix.analytics

import com.eltenix.analytics.internal.backend.Identifiers
import com.eltenix.analytics.internal.backend.repository.contentbuilder.IdentifierHeadersBuilder
import com.eltenix.analytics.internal.datacompression.ZstdDataCompressor
import com.eltenix.analytics.internal.storage.EventParam
import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

/**
 * Does a caller's part: builds the content of a request for a few events, then turns two stored
 * rows back into their models. Run it as the README says.
 */
fun main() {
    // Only deviceId, userId and eltenixId are set. Identifiers left null produce no header, so the
    // request carries these three plus the X-Id-Encoding marker.
    val ids = Identifiers(
        deviceId = "device-42", previousDeviceId = null, userId = "player-7", previousUserId = null,
        eltenixId = 1001L, crossPlatformEltenixId = null, eltenixIdTimestamp = null
    )
    // Builds {"events":[...]} around five objects joined by commas. The first is
    // {"name":"ticket_scratched","ticket":1} and the last has ticket 5.
    val json = (1..5).joinToString(",", """{"events":[""", "]}") { """{"name":"ticket_scratched","ticket":$it}""" }
    val content = IdentifierHeadersBuilder(ZstdDataCompressor()).build(json, ids)
    // encodeHeaders returns a new map with the identifier values base64-encoded. content.headers
    // itself keeps the raw values.
    content.encodeHeaders().forEach { (name, value) -> println("$name: $value") }
    // toContent compresses the JSON with zstd. If compression throws, it falls back to the raw
    // JSON bytes typed application/json and sets error.
    val body = content.toContent()
    println("body: ${body.contentType}, ${body.data.size} bytes from ${json.toByteArray().size} bytes of JSON")

    // A row for the currencyAccrualResources table. Its type column holds 0, which createModel
    // resolves to CurrencyAccrualType.Earned.
    val accrual = SelectRecords(
        listOf(
            EventParam("_id", SqlValue.Long(1)), EventParam("userId", SqlValue.Long(7)),
            EventParam("type", SqlValue.Long(0)), EventParam("name", SqlValue.String("coins")),
            EventParam("amount", SqlValue.Long(250)), EventParam("source", SqlValue.String("daily_bonus")),
            EventParam("timestamp", SqlValue.Long(1765929600000))
        )
    )
    // createModel picks the model from the table name. A name with no mapping throws
    // UnsupportedOperationException.
    println(accrual.createModel("currencyAccrualResources"))
    // One package that sets all nine fields, so no field falls back to a default and nothing is
    // logged.
    val packagesJson = """{"packages":[{"language":"en","appVersion":"1.5.5","appBuildVersion":"2001980",""" +
        """"sdkVersion":"3.1","sdkCodeVersion":31,"bundle":"com.zenvidor.scratchtickets","engine":"native",""" +
        """"installationSource":"store","events":["launch"]}]}"""
    // packagesJson is a StringOrNull column. Passing null here would give a ReportsModel with an
    // empty packages list.
    val report = SelectRecords(
        listOf(
            EventParam("_id", SqlValue.Long(2)), EventParam("userId", SqlValue.Long(7)),
            EventParam("packagesJson", SqlValue.StringOrNull(packagesJson)), EventParam("uuid", SqlValue.String("report-2"))
        )
    )
    println(report.createModel("reports"))
}
