/*
 * The accrual kinds with the numeric ids stored in rows; getAccrualType maps an id back to its
 * kind.
 */
package com.eltenix.analytics.internal.domain.events.currencyAccrual

internal enum class CurrencyAccrualType(val id: Long) {
    Earned(0),
    Bought(1)
}
