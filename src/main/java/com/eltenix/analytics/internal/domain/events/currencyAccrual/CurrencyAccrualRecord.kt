/*
 * One currency accrual for a user: type, currency name, amount, source and timestamp. type is
 * resolved from the numeric id stored in the row, so 1 gives Bought.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.internal.domain.DbModel

internal data class CurrencyAccrualRecord(
    val id: Long,
    val userId: Long,
    val type: CurrencyAccrualType,
    val name: String,
    val amount: Long,
    val source: String,
    val timestamp: Long
) : DbModel
