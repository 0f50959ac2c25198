/*
 * Holds a video's width, height and duration; each may be absent.
 */
package io.element.android.libraries.mediaviewer.impl.viewer

data class VideoMetadata(val width: Long?, val height: Long?, val duration: Long?)
