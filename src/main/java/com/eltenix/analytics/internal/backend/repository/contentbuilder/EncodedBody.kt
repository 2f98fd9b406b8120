package com.eltenix.analytics.internal.backend.repository.contentbuilder

/**
 * A request body as it is sent. error is set when a step of the encoding failed.
 */
internal interface EncodedBody {
    var data: ByteArray
    var contentType: String
    var error: String?
}
