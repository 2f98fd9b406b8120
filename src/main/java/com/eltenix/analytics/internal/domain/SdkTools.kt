/*
 * Holds one row of JSON text kept per project. init reads _id, projectId and json from
 * SelectRecords and casts each to the SqlValue type it expects. A mismatch makes the cast throw.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class SdkTools(
    val id: Long,
    val projectId: Long,
    val json: String
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = SdkTools(
            id = (records.findValue("_id") as SqlValue.Long).value,
            projectId = (records.findValue("projectId") as SqlValue.Long).value,
            json = (records.findValue("json") as SqlValue.String).value
        )
    }
}
