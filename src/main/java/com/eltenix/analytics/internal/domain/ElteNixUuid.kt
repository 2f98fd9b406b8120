/*
 * Holds one stored uuid row tied to a user. init looks up _id, userId and uuid through
 * SelectRecords.findValue and casts each one to the SqlValue type it expects. A column typed
 * otherwise makes the cast throw.
 */
package com.eltenix.analytics.internal.domain

import com.eltenix.analytics.internal.storage.sqlite.SelectRecords
import com.eltenix.analytics.internal.storage.sqlite.SqlValue

internal data class ElteNixUuid(
    val id: Long,
    val userId: Long,
    val uuid: String
) : DbModel {
    companion object {
        fun init(records: SelectRecords) = ElteNixUuid(
            id = (records.findValue("_id") as SqlValue.Long).value,
            userId = (records.findValue("userId") as SqlValue.Long).value,
            uuid = (records.findValue("uuid") as SqlValue.String).value
        )
    }
}
