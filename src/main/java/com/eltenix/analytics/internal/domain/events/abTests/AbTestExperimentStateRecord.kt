/*
 * One user's state in one experiment. involvement is null when its stored text is not valid JSON;
 * the row is still built.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.domain.DbModel

internal data class AbTestExperimentStateRecord(
    val id: Long,
    val userId: Long,
    val experimentId: Long,
    val runAbility: Boolean,
    val involvement: AbTestInvolvement?
) : DbModel
