/*
 * A report row: packagesJson as stored, plus the packages parsed from it. packages is empty when
 * packagesJson is null.
 */
package com.eltenix.analytics.internal.domain.events.reports

import com.eltenix.analytics.internal.domain.DbModel

internal data class ReportsModel(
    val id: Long,
    val userId: Long,
    val packagesJson: String?,
    val packages: List<PackageReport>,
    val uuid: String
) : DbModel
