/*
 * Turns each element of a JSON array into its string form and keeps the array's order.
 */
package com.eltenix.analytics.internal.backend.repository.json

import org.json.JSONArray

internal class AbTestExperimentsJsonParser {
    fun parse(array: JSONArray): List<String> = List(array.length()) { array[it].toString() }
}
