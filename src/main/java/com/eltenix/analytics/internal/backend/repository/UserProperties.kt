/*
 * Wraps one parsed JSON object. fromString parses the text with org.json and throws JSONException
 * if the text is malformed.
 */
package com.eltenix.analytics.internal.backend.repository

import org.json.JSONObject

internal class UserProperties(val json: JSONObject) : BaseModel() {
    companion object {
        fun fromString(json: String) = UserProperties(JSONObject(json))
    }
}
