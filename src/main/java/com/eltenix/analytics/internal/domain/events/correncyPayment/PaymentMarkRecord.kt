/*
 * A stored row that pairs a project with a payment order id.
 */
package com.eltenix.analytics.internal.domain.events.correncyPayment

import com.eltenix.analytics.internal.domain.DbModel

internal data class PaymentMarkRecord(
    val id: Long,
    val projectId: Long,
    val orderId: String
) : DbModel
