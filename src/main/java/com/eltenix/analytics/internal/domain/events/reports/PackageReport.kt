/*
 * One package entry of a report. When a field is missing or null, SelectRecords substitutes an
 * empty string, 0 or null and logs each substitution, except for installationSource.
 */
package com.eltenix.analytics.internal.domain.events.reports

import com.eltenix.analytics.internal.domain.DbModel

internal data class PackageReport(
    val language: String,
    val appVersion: String?,
    val appBuildVersion: String?,
    val sdkVersion: String,
    val sdkCodeVersion: Long,
    val bundle: String?,
    val engine: String,
    val installationSource: String,
    val events: List<String>?
) : DbModel
