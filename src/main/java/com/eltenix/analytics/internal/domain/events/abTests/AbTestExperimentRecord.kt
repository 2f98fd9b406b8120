package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel
import org.json.JSONObject

internal data class AbTestExperimentRecord(
    val id: Long,
    val projectId: Long,
    val experimentId: Long,
    val creationDate: Long,
    val updateDate: Long,
    val completionDate: Long,
    val isTesting: Boolean,
    val parameters: List<String>,
    val conditions: JSONObject
) : DbModel {
    companion object {
        // The conditions column holds a JSON object; other text throws and aborts the row.
        fun parseConditions(json: String) = JSONObject(json)
    }
}
