/*
 * Combines a request's JSON text and its identifiers into one Content, ready for encoding.
 */
package com.eltenix.analytics.internal.backend.repository.contentbuilder

import com.eltenix.analytics.internal.backend.Identifiers

internal interface ContentBuilder {
    fun build(json: String, ids: Identifiers): Content
}
