/*
 * Tests the Content that IdentifierHeadersBuilder produces. It checks which identifiers become
 * headers, how encodeHeaders base64-encodes them into a separate map, how toContent compresses the
 * body with zstd, and the fallback to plain JSON when compression throws. Robolectric supplies the
 * Android framework classes so the test runs on the JVM.
 */
package com.eltenix.analytics.internal.backend.repository.contentbuilder

import com.eltenix.analytics.internal.backend.Identifiers
import com.eltenix.analytics.internal.datacompression.IDataCompressor
import com.eltenix.analytics.internal.datacompression.ZstdDataCompressor
import com.github.luben.zstd.Zstd
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class RequestContentTest {
    /**
     * The shared JSON text. It is all ASCII, so its length in chars equals its byte count, which
     * the zstd test relies on when it passes the decompressed size.
     */
    private val json = """{"events":[{"name":"level_up","level":3}]}"""
    /**
     * Only deviceId is set; every optional identifier is null.
     */
    private val deviceOnly = Identifiers("device-1", null, null, null, null, null, null)

    /**
     * Defaults to the real zstd compressor and the shared JSON, so each test overrides only what
     * it varies.
     */
    private fun build(ids: Identifiers, compressor: IDataCompressor = ZstdDataCompressor(), text: String = json) =
        IdentifierHeadersBuilder(compressor).build(text, ids)

    @Test
    fun `headers hold DeviceId always and each other identifier only when it is set`() {
        // All seven identifiers are set. The Long ids appear in the headers as the decimal strings
        // "7", "8" and "9".
        val all = build(Identifiers("device-1", "device-0", "player", "guest", 7L, 8L, 9L))
        assertEquals(
            mapOf(
                "DeviceId" to "device-1", "PreviousDeviceId" to "device-0", "UserId" to "player",
                "PreviousUserId" to "guest", "EltenixId" to "7", "CrossPlatformEltenixId" to "8",
                "EltenixIdTimestamp" to "9", "X-Id-Encoding" to "base64"
            ),
            all.headers
        )
        // With only deviceId set, a null identifier adds no header at all rather than an empty
        // one.
        assertEquals(mapOf("DeviceId" to "device-1", "X-Id-Encoding" to "base64"), build(deviceOnly).headers)
    }

    @Test
    fun `encodeHeaders gives base64 of the identifier names alone, on one line, in a new map`() {
        // Longer than the 57 bytes after which Android's base64 breaks the line.
        val longUserId = "player-".repeat(12)
        // "abc" encodes to "YWJj". The user id is 84 bytes ("player-" is 7 bytes, times 12), so
        // comparing against java.util.Base64, which never breaks lines, checks that the output
        // stays on one line.
        val content = build(Identifiers("abc", null, longUserId, null, 7L, null, null))
        val encoded = content.encodeHeaders()
        assertEquals("YWJj", encoded["DeviceId"])
        assertEquals(Base64.getEncoder().encodeToString(longUserId.toByteArray()), encoded["UserId"])
        // The numeric EltenixId stays "7", and the X-Id-Encoding marker stays "base64": neither is
        // encoded.
        assertEquals("7", encoded["EltenixId"])
        assertEquals("base64", encoded["X-Id-Encoding"])
        // The original headers still hold the raw "abc", which shows encodeHeaders returned a new
        // map.
        assertEquals("abc", content.headers["DeviceId"])
    }

    @Test
    fun `toContent compresses the JSON text with zstd`() {
        val body = build(deviceOnly).toContent()
        assertEquals("application/zstd", body.contentType)
        assertNull(body.error)
        // Zstd.decompress needs the original size; json.length serves because the text is ASCII.
        assertEquals(json, String(Zstd.decompress(body.data, json.length)))
    }

    @Test
    fun `a failed compression keeps the JSON bytes, typed as JSON, and records the error`() {
        // A compressor that always throws, to exercise the fallback path in toContent.
        val failing = object : IDataCompressor {
            override fun compressData(data: ByteArray, level: Int): ByteArray = throw IllegalStateException("no zstd")
        }
        val body = build(deviceOnly, failing).toContent()
        // After the failure, the body is the raw UTF-8 JSON bytes with the JSON content type.
        assertEquals("application/json", body.contentType)
        assertArrayEquals(json.toByteArray(), body.data)
        assertEquals("Failed to compress JSON object", body.error)
    }

    @Test
    fun `isEmpty is true only for empty JSON text`() {
        // Empty text makes isEmpty true; the shared non-empty JSON makes it false.
        assertTrue(build(deviceOnly, text = "").isEmpty())
        assertFalse(build(deviceOnly).isEmpty())
    }
}
