/*
 * Compresses a byte array at the level the caller gives; ZstdDataCompressor implements it.
 */
package com.eltenix.analytics.internal.datacompression

internal interface IDataCompressor {
    fun compressData(data: ByteArray, level: Int): ByteArray
}
