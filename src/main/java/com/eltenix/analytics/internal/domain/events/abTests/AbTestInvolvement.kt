/*
 * A user's group in an experiment. It is parsed from JSON such as {"id":5,"group":"A"}.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel

internal data class AbTestInvolvement(
    val id: Long,
    val group: String
) : DbModel
