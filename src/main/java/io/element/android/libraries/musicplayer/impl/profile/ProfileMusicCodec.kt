package io.element.android.libraries.musicplayer.impl.profile

import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.ProfileMusicTrack
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.security.MessageDigest

/**
 * The JSON <-> [ProfileMusicTrack] codec used to store the profile playlist.
 * Only entries with an `mxc://` url and a non-blank title are kept when
 * decoding.
 */
internal object ProfileMusicCodec {
    private const val ACCOUNT_DATA_KEY = "ru.mangokokos.music"

    private val json = Json {
        // Never let an extra field abort decoding of an otherwise-valid list.
        ignoreUnknownKeys = true
    }

    /**
     * Best-effort decode of a response body into the list of valid track entries.
     *
     * The body is a JSON object whose [ACCOUNT_DATA_KEY] value is the track
     * array, either as an already-parsed array or as a JSON-encoded string.
     * Malformed entries are skipped, not fatal; a wholly unparseable body
     * yields an empty list. Duplicate urls are dropped, keeping the first entry.
     */
    fun decodeResponse(body: String): List<ProfileMusicTrack> {
        // Invalid JSON gives null here, so the result is an empty list rather than an exception.
        val root = runCatching { json.parseToJsonElement(body) }.getOrNull()
        val wrapper = root as? JsonObject ?: return emptyList()
        val tracksElement = wrapper[ACCOUNT_DATA_KEY] ?: return emptyList()
        val array = when (tracksElement) {
            is JsonArray -> tracksElement
            // Double-encoded: the value is the JSON string of the array.
            is JsonPrimitive -> tracksElement.takeIf { it !is JsonNull }
                ?.content
                ?.let { runCatching { json.parseToJsonElement(it) }.getOrNull() }
                as? JsonArray
            else -> null
        } ?: return emptyList()
        // Entries are decoded one by one, so a bad entry drops alone. The blank check runs before
        // trimming, and duplicates are removed after mapping, so the first valid entry for a url
        // wins.
        return array
            .mapNotNull { element -> runCatching { json.decodeFromJsonElement(StoredTrack.serializer(), element) }.getOrNull() }
            .filter { it.url.startsWith("mxc://") && it.title.isNotBlank() }
            .map { it.toModel() }
            .distinctBy { it.url }
    }

    /**
     * Encode [tracks] as a [JsonArray] of serialized track entries.
     */
    fun encodeValue(tracks: List<ProfileMusicTrack>): JsonArray =
        JsonArray(tracks.map { json.encodeToJsonElement(StoredTrack.serializer(), it.toStored()) })

    /**
     * Deterministic origin id for a track: the first 16 bytes of the SHA-256
     * of the media source's safe url, as hex.
     */
    fun originOf(track: MusicTrack): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(track.mediaSource.safeUrl.toByteArray(Charsets.UTF_8))
        // Each byte gives two lowercase hex digits, so the id is always 32 characters.
        return digest.take(16).joinToString("") { "%02x".format(it) }
    }

    /**
     * A title of "  Song " becomes "Song". A blank artist, a zero or negative duration or size,
     * becomes null. A null or blank filename falls back to the untrimmed title.
     */
    private fun StoredTrack.toModel() = ProfileMusicTrack(
        url = url,
        title = title.trim(),
        artist = artist?.trim()?.takeIf { it.isNotEmpty() },
        durationMs = durationMs?.takeIf { it > 0 },
        mimeType = mimeType,
        size = size?.takeIf { it > 0 },
        filename = filename?.takeIf { it.isNotBlank() } ?: title,
        origin = origin,
    )

    /**
     * Fields are written as they are; normalisation happens only on decode.
     */
    private fun ProfileMusicTrack.toStored() = StoredTrack(
        url = url,
        title = title,
        artist = artist,
        durationMs = durationMs,
        mimeType = mimeType,
        size = size,
        filename = filename,
        origin = origin,
    )
}
