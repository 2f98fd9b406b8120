/*
 * Wraps a request body and its content type and compresses it in place. Each step returns the same
 * instance so calls can be chained. Once error is set, every later step returns without changing
 * anything.
 */
package com.eltenix.analytics.internal.backend.repository.contentbuilder

import com.eltenix.analytics.internal.datacompression.IDataCompressor

internal class CompressedBody(
    val compressor: IDataCompressor,
    override var data: ByteArray,
    override var contentType: String
) : EncodedBody {
    override var error: String? = null

    fun compress(): CompressedBody {
        if (error != null) {
            return this
        }
        try {
            // On failure, data and contentType stay as they were and only error records the
            // problem.
            val compressedContent = compressor.compressData(data, 4)
            contentType = "application/zstd"
            data = compressedContent
        } catch (e: Exception) {
            error = "Failed to compress JSON object"
        }
        return this
    }

    fun markAsJson(): CompressedBody {
        if (error != null) {
            return this
        }

        try {
            contentType = "application/json"
        } catch (e: Exception) {
            error = "Failed to encrypt JSON object"
        }
        return this
    }
}
