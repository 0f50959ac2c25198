package io.element.android.libraries.mediaviewer.impl.profile

/**
 * Extracts the host of a URL.
 * Input: "https://soundcloud.com/artist/track?ref=foo" →
 * Output: "soundcloud.com". Inputs already lacking a scheme still
 * parse (treat the first path segment as host).
 */
internal fun hostOf(url: String): String? {
    // Without "://" the whole string is kept. For example, "example.com/a" gives "example.com".
    val stripped = url.substringAfter("://", url)
    val firstSlash = stripped.indexOf('/')
    val beforeSlash = if (firstSlash < 0) stripped else stripped.substring(0, firstSlash)
    // Strip query/fragment.
    val cleaned = beforeSlash.substringBefore('?').substringBefore('#')
    // Strip userinfo (anything before @), then port.
    val withoutUser = cleaned.substringAfter('@', cleaned).substringBefore(':')
    return withoutUser.takeIf { it.isNotEmpty() }
}
