/*
 * Holds one stored device-identifier row. init reads _id as a SqlValue.Long and deviceId as a
 * SqlValue.String from SelectRecords. A column of any other SqlValue type makes the cast throw.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class DeviceIdentifiers(
    val id: Long,
    val deviceId: String
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = DeviceIdentifiers(
            id = (records.findValue("_id") as SqlValue.Long).value,
            deviceId = (records.findValue("deviceId") as SqlValue.String).value
        )
    }
}
