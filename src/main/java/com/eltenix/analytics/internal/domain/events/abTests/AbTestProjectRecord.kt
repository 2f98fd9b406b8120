/*
 * A project's A/B test data with a version number. userProperties is null when the stored column
 * is null.
 */
package com.eltenix.analytics.internal.domain.events.abTests

import com.eltenix.analytics.internal.backend.repository.UserProperties
import com.eltenix.analytics.internal.domain.DbModel

internal data class AbTestProjectRecord(
    val id: Long,
    val projectId: Long,
    val version: Long,
    val userProperties: UserProperties?
) : DbModel
