package io.element.android.libraries.matrix.impl.permalink

import io.element.android.libraries.matrix.api.permalink.PermalinkParser

/** Parses Matrix permalinks; the intent resolver and the timeline hold it. Nothing calls it yet. */
class DefaultPermalinkParser : PermalinkParser
