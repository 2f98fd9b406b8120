package com.eltenix.analytics.internal.backend

/**
 * The identifiers sent with each request. Only deviceId is always known; the rest are null until
 * they are assigned.
 */
internal data class Identifiers(
    val deviceId: String,
    val previousDeviceId: String?,
    val userId: String?,
    val previousUserId: String?,
    val eltenixId: Long?,
    val crossPlatformEltenixId: Long?,
    val eltenixIdTimestamp: Long?
)
