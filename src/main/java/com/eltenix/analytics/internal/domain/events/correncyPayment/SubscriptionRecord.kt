/*
 * A per-project subscription row. Its flag is read from the alreadySendRestoreEvent boolean
 * column.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.DbModel

internal data class SubscriptionRecord(
    val id: Long,
    val projectId: Long,
    val alreadySendRestoreEvent: Boolean
) : DbModel
