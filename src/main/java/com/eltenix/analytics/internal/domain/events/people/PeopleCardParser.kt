package com.eltenix.analytics.internal.domain.events.people

import org.json.JSONObject

internal object PeopleCardParser {
    /**
     * Maps each key of the JSON object text to its value; malformed text throws JSONException.
     */
    fun parse(json: String): Map<String, Any> {
        val jsonObject = JSONObject(json)
        return jsonObject.keys().asSequence().associateWith { jsonObject[it] }
    }
}
