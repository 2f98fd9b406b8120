/*
 * Holds one stored user row. userId is read as a SqlValue.StringOrNull, so a null user id stays
 * null. _id and projectId must be SqlValue.Long, or the cast throws.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class User(
    val id: Long,
    val projectId: Long,
    val userId: String?
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = User(
            id = (records.findValue("_id") as SqlValue.Long).value,
            projectId = (records.findValue("projectId") as SqlValue.Long).value,
            userId = (records.findValue("userId") as SqlValue.StringOrNull).value
        )
    }
}
