/*
 * A user's tutorial step, read from an Int column.
 */
package com.eltenix.analytics.internal.domain.events.tutorial

import com.eltenix.analytics.internal.domain.DbModel

internal data class TutorialMarkRecord(
    val id: Long,
    val userId: Long,
    val step: Int
) : DbModel
