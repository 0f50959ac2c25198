package io.element.android.libraries.matrix.api.permalink

/** Parses Matrix permalinks; no member is called yet. */
interface PermalinkParser
