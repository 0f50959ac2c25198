package io.element.android.tests

import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Stands in for the device's tag reader (issue 13 job 6): Robolectric's MediaMetadataRetriever reads no
 * file, so this one reads a WAV file's LIST/INFO tags (INAM title, IART artist, IPRD album) and gives them
 * as Robolectric's shadow gives metadata added for that path. Used with `@Config(shadows = [...])`.
 */
@Implements(MediaMetadataRetriever::class)
class ShadowTaggedMediaMetadataRetriever : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun setDataSource(path: String) {
        val keys = mapOf(
            "INAM" to MediaMetadataRetriever.METADATA_KEY_TITLE,
            "IART" to MediaMetadataRetriever.METADATA_KEY_ARTIST,
            "IPRD" to MediaMetadataRetriever.METADATA_KEY_ALBUM,
        )
        val bytes = File(path).takeIf { it.isFile }?.readBytes() ?: ByteArray(0)
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        fun id(at: Int) = String(bytes, at, 4, Charsets.US_ASCII)
        // RIFF chunks after the 12-byte header: id, size, data (padded to an even length).
        var at = 12
        while (bytes.size >= 12 && id(0) == "RIFF" && at + 8 <= bytes.size) {
            val size = buffer.getInt(at + 4)
            if (id(at) == "LIST" && id(at + 8) == "INFO") {
                var sub = at + 12
                while (sub + 8 <= at + 8 + size) {
                    val length = buffer.getInt(sub + 4)
                    keys[id(sub)]?.let { addMetadata(path, it, String(bytes, sub + 8, length, Charsets.UTF_8).trimEnd('\u0000')) }
                    sub += 8 + length + length % 2
                }
            }
            at += 8 + size + size % 2
        }
        super.setDataSource(path)
    }
}

/** A [wavTone] of [seconds] with a LIST/INFO chunk naming its [title] and [artist] (issue 13 job 6). */
fun wavTagged(seconds: Int, title: String, artist: String): ByteArray {
    fun field(id: String, value: String): ByteArray {
        val text = value.toByteArray() + 0
        val padded = text + ByteArray(text.size % 2)
        return ByteBuffer.allocate(8 + padded.size).order(ByteOrder.LITTLE_ENDIAN).put(id.toByteArray()).putInt(text.size).put(padded).array()
    }
    val info = "INFO".toByteArray() + field("INAM", title) + field("IART", artist)
    val tone = wavTone(seconds)
    val list = ByteBuffer.allocate(8 + info.size).order(ByteOrder.LITTLE_ENDIAN).put("LIST".toByteArray()).putInt(info.size).put(info).array()
    return (tone + list).also { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).putInt(4, it.size - 8) }
}
