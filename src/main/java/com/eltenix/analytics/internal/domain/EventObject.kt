/*
 * Holds one stored event row: its _id, the owning userId and the event's JSON text. init builds it
 * from SelectRecords by casting each column it looks up. A column of another SqlValue type makes
 * the cast throw.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class EventObject(
    val id: Long,
    val userId: Long,
    val json: String
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = EventObject(
            id = (records.findValue("_id") as SqlValue.Long).value,
            userId = (records.findValue("userId") as SqlValue.Long).value,
            json = (records.findValue("json") as SqlValue.String).value
        )
    }
}
