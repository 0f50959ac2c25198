package io.element.android.tests

import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Stands in for the device's tag reader: Robolectric's MediaMetadataRetriever reads no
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
            if (id(at) == "id3 ") picture = id3Picture(bytes, at + 8)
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

    private var picture: ByteArray? = null

    /** The picture of the WAV's "id3 " chunk (its ID3v2.3 APIC frame), as the device reads embedded artwork. */
    @Implementation
    fun getEmbeddedPicture(): ByteArray? = picture

    private fun id3Picture(bytes: ByteArray, tag: Int): ByteArray? {
        // Frames after the 10-byte header: id, size (big-endian), flags; APIC holds encoding, mime, type, description, data.
        var at = tag + 10
        while (at + 10 <= bytes.size && bytes[at] != 0.toByte()) {
            val size = ByteBuffer.wrap(bytes, at + 4, 4).int
            if (String(bytes, at, 4, Charsets.US_ASCII) == "APIC") {
                val mimeEnd = (at + 11 until at + 10 + size).first { bytes[it] == 0.toByte() }
                val descriptionEnd = (mimeEnd + 2 until at + 10 + size).first { bytes[it] == 0.toByte() }
                return bytes.copyOfRange(descriptionEnd + 1, at + 10 + size)
            }
            at += 10 + size
        }
        return null
    }
}

/**
 * A [wavTone] of [seconds] with a LIST/INFO chunk naming its [title] and [artist], and an "id3 " chunk holding
 * [picture] (a PNG) as its artwork when given.
 */
fun wavTagged(seconds: Int, title: String, artist: String, picture: ByteArray? = null): ByteArray {
    fun field(id: String, value: String): ByteArray {
        val text = value.toByteArray() + 0
        val padded = text + ByteArray(text.size % 2)
        return ByteBuffer.allocate(8 + padded.size).order(ByteOrder.LITTLE_ENDIAN).put(id.toByteArray()).putInt(text.size).put(padded).array()
    }
    val info = "INFO".toByteArray() + field("INAM", title) + field("IART", artist)
    val tone = wavTone(seconds)
    val list = ByteBuffer.allocate(8 + info.size).order(ByteOrder.LITTLE_ENDIAN).put("LIST".toByteArray()).putInt(info.size).put(info).array()
    val art = picture?.let {
        val frame = ByteArray(1) + "image/png".toByteArray() + ByteArray(1) + byteArrayOf(3, 0) + it
        val id3 = ByteBuffer.allocate(20 + frame.size).put("ID3".toByteArray()).put(byteArrayOf(3, 0, 0))
            .put(ByteArray(4) { i -> ((10 + frame.size) shr (7 * (3 - i)) and 0x7f).toByte() })
            .put("APIC".toByteArray()).putInt(frame.size).putShort(0).put(frame).array()
        val padded = id3 + ByteArray(id3.size % 2)
        ByteBuffer.allocate(8 + padded.size).order(ByteOrder.LITTLE_ENDIAN).put("id3 ".toByteArray()).putInt(id3.size).put(padded).array()
    } ?: ByteArray(0)
    return (tone + list + art).also { ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN).putInt(4, it.size - 8) }
}
