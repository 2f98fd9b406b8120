package com.eltenix.analytics.internal.backend.repository.contentbuilder

/**
 * The content of one request: the JSON text and its headers, before they are encoded.
 */
internal interface Content {
    val input: String
    var headers: MutableMap<String, String>

    fun encodeHeaders(): MutableMap<String, String>

    fun toContent(): EncodedBody

    fun isEmpty(): Boolean
}
