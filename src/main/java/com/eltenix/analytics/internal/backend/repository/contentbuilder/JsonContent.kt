/*
 * Holds a JSON payload and its headers and produces the sent form of both. encodeHeaders returns a
 * new map in which the device and user id headers are base64 text and all others pass through
 * unchanged. toContent marks the payload as JSON and then compresses it.
 */
package com.eltenix.analytics.internal.backend.repository.contentbuilder

import android.util.Base64

import com.eltenix.analytics.internal.datacompression.IDataCompressor
import com.eltenix.analytics.internal.logger.Logger

import java.io.UnsupportedEncodingException

internal class JsonContent(
    override val input: String,
    override var headers: MutableMap<String, String>,
    val compressor: IDataCompressor
) : Content {
    // Headers whose values are sent base64-encoded
    val base64HeaderNames = listOf(
        "DeviceId",
        "PreviousDeviceId",
        "UserId",
        "PreviousUserId"
    )

    override fun encodeHeaders(): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()
        headers.forEach { (key, value) ->
            if (base64HeaderNames.contains(key)) {
                val base64Encoded = try {
                    // Base64.DEFAULT inserts line breaks, which are stripped so the header value
                    // stays on one line. The bytes come from UTF-8 through toByteArray.
                    Base64.encodeToString(
                        value.toByteArray(),
                        Base64.DEFAULT
                    ).replace("\n", "")
                } catch (e: UnsupportedEncodingException) {
                    Logger.error("", e)
                    null
                }
                if (base64Encoded != null) {
                    result[key] = base64Encoded
                } else {
                    Logger.error("Can't encode header to base64 string [$value]")
                    // Falls back to the raw value so the header is still sent.
                    result[key] = value
                }
            } else {
                result[key] = value
            }
        }
        return result
    }

    override fun toContent(): EncodedBody {
        // If compression fails, the body keeps the application/json type and the uncompressed
        // bytes, with error set.
        return CompressedBody(compressor, input.toByteArray(), "application/json")
            .markAsJson()
            .compress()
    }

    override fun isEmpty(): Boolean {
        return input.isEmpty()
    }
}
