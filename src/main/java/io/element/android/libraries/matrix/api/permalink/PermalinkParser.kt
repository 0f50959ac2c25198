package io.element.android.libraries.matrix.api.permalink

/** Parses Matrix permalinks; the intent resolver uses it for links the app is opened with. */
interface PermalinkParser
