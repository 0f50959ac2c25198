package io.element.android.libraries.matrix.api.permalink

/** Parses Matrix permalinks. */
interface PermalinkParser {
    /** What [uriString] points at; a link that is no permalink is a [PermalinkData.FallbackLink]. */
    fun parse(uriString: String): PermalinkData
}
