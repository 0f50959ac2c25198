package io.element.android.libraries.matrix.api.permalink

/** Parses Matrix permalinks; its members are not in the tree. */
interface PermalinkParser
