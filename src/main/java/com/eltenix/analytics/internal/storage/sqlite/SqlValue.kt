package com.eltenix.analytics.internal.storage.sqlite

/**
 * A column value as read from SQLite, typed by the column it comes from.
 */
internal sealed class SqlValue {
    data class Long(val value: kotlin.Long) : SqlValue()
    data class Int(val value: kotlin.Int) : SqlValue()
    data class String(val value: kotlin.String) : SqlValue()
    data class StringOrNull(val value: kotlin.String?) : SqlValue()
    data class Boolean(val value: kotlin.Boolean) : SqlValue()
}
