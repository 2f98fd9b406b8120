/*
 * Writes error messages to Android's log under one fixed tag, with an optional throwable attached.
 */
package com.eltenix.analytics.internal.logger

import android.util.Log

internal object Logger {
    private const val TAG = "EltenixAnalytics"

    fun error(message: String, throwable: Throwable? = null) {
        Log.e(TAG, message, throwable)
    }
}
