/*
 * Turns a JSON string and a set of identifiers into a JsonContent whose headers carry those
 * identifiers. DeviceId is always present. Every other identifier becomes a header only when
 * non-null, and the last three are converted with toString.
 */
package com.eltenix.analytics.internal.backend.repository.contentbuilder

import com.eltenix.analytics.internal.backend.Identifiers
import com.eltenix.analytics.internal.datacompression.IDataCompressor

internal class IdentifierHeadersBuilder(
    var compressor: IDataCompressor
) : ContentBuilder {
    override fun build(json: String, ids: Identifiers): Content {
        val headers = mutableMapOf(
            "DeviceId" to ids.deviceId
        )

        ids.previousDeviceId?.let {
            headers["PreviousDeviceId"] = it
        }

        ids.userId?.let {
            headers["UserId"] = it
        }

        ids.previousUserId?.let {
            headers["PreviousUserId"] = it
        }

        ids.eltenixId?.let {
            headers["EltenixId"] = it.toString()
        }

        ids.crossPlatformEltenixId?.let {
            headers["CrossPlatformEltenixId"] = it.toString()
        }

        ids.eltenixIdTimestamp?.let {
            headers["EltenixIdTimestamp"] = it.toString()
        }

        // Added unconditionally. The base64 encoding itself happens later in
        // JsonContent.encodeHeaders and covers only the header names listed there.
        headers["X-Id-Encoding"] = "base64"

        return JsonContent(json, headers, compressor)
    }
}
