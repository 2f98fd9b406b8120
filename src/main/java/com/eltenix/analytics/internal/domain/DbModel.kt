package com.eltenix.analytics.internal.domain

/**
 * A model built from one stored row by SelectRecords.createModel.
 */
internal interface DbModel
