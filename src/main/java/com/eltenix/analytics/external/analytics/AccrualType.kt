package com.eltenix.analytics.external.analytics

import com.eltenix.analytics.internal.domain.events.currencyAccrual.CurrencyAccrualType

/**
 * The accrual type with this id; an unknown id throws NoSuchElementException.
 */
internal fun getAccrualType(id: Long): CurrencyAccrualType = CurrencyAccrualType.values().first { it.id == id }
