/*
 * Like a currency accrual without source or timestamp: user, type, currency name and amount.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

import com.eltenix.analytics.internal.domain.DbModel

internal data class LevelResourceRecord(
    val id: Long,
    val userId: Long,
    val type: CurrencyAccrualType,
    val name: String,
    val amount: Long
) : DbModel
