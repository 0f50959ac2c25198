package io.element.android.libraries.matrix.api.media

/**
 * How much space the Matrix SDK's media cache takes, as the media storage setting shows it.
 */
class MediaCacheUsage
