/*
 * Compresses bytes with zstd through the zstd-jni library, at the level the caller passes.
 */
package com.eltenix.analytics.internal.datacompression

import com.github.luben.zstd.Zstd

internal class ZstdDataCompressor : IDataCompressor {
    override fun compressData(data: ByteArray, level: Int): ByteArray = Zstd.compress(data, level)
}
