/*
 * A people-card row: the raw json, its parsed key-value map, the list of changed keys and two
 * flags.
 */
package com.eltenix.analytics.internal.domain.events.people

import com.eltenix.analytics.internal.domain.DbModel

internal data class PeopleCardRecord(
    val id: Long,
    val userId: Long,
    val json: String,
    val cards: Map<String, Any>,
    val changedKeys: List<String>,
    val updated: Boolean,
    val cleared: Boolean
) : DbModel
