/*
 * Feeds GalleryMediaStore.query a fixed two-row cursor from a provider registered under the media
 * authority, then checks how the rows map to GalleryMedia. The media_type 3 row becomes a video
 * under the video content path: its null mime type is replaced by video/mp4 and its duration is
 * kept. The media_type 1 row becomes an image under the images path with its own mime type, and
 * its null duration is read as 0. Row order is kept.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GalleryMediaStoreTest {
    /**
     * Answers every query with the same two rows, whatever the URI, projection or selection, and
     * ignores all writes.
     */
    class MediaProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("_id", "media_type", "mime_type", "duration")).apply {
                // A video row with no mime type and a duration of 1500, followed by an image row
                // with a mime type and no duration.
                addRow(arrayOf<Any?>(7L, 3, null, 1500L))
                addRow(arrayOf<Any?>(5L, 1, "image/png", null))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun `rows become videos and photos with per-type uris, a missing mime type falls back`() {
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        // query gets the application context, so it reads through the provider registered above.
        val media = GalleryMediaStore.query(RuntimeEnvironment.getApplication())
        assertEquals(
            listOf(
                GalleryMedia(7L, Uri.parse("content://media/external/video/media/7"), "video/mp4", true, 1500L),
                GalleryMedia(5L, Uri.parse("content://media/external/images/media/5"), "image/png", false, 0L),
            ),
            media,
        )
    }
}
