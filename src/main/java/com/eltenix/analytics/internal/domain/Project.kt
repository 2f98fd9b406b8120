/*
 * Holds one stored project row. init takes _id as a SqlValue.Long and appId as a SqlValue.String
 * from the row. Any other type makes the cast throw.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class Project(
    val id: Long,
    val appId: String
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = Project(
            id = (records.findValue("_id") as SqlValue.Long).value,
            appId = (records.findValue("appId") as SqlValue.String).value
        )
    }
}
