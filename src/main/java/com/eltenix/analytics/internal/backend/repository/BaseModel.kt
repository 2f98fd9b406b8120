/*
 * Empty abstract base class with no members; UserProperties extends it.
 */
package com.eltenix.analytics.internal.backend.repository

internal abstract class BaseModel
