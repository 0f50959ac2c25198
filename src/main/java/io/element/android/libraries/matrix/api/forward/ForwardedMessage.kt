package io.element.android.libraries.matrix.api.forward

import io.element.android.libraries.matrix.api.core.MatrixPatterns
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * Metadata about the original sender of a forwarded message.
 *
 * Stored as custom JSON in the event content under [CONTENT_KEY].
 */
@Serializable
data class ForwardedMessage(
    val name: String? = null,
    val userId: String? = null,
    val roomId: String? = null,
    val eventId: String? = null,
    val avatarUrl: String? = null,
    val isChannel: Boolean = false,
) {
    companion object {
        /**
         * Extra keys in the forward object don't fail the decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Parse a [ForwardedMessage] from a raw event JSON string.
         * The name is truncated, and ids or avatar urls that are malformed or too long are dropped.
         * @return null if the forward info is missing or malformed.
         */
        fun fromEventJson(eventJson: String?): ForwardedMessage? {
            // A cheap substring test skips parsing for most events. A match elsewhere in the JSON
            // still gets parsed fully.
            if (eventJson == null || !eventJson.contains(CONTENT_KEY)) return null
            // Any parse or decode failure, including a non-object "content", yields null. The
            // inner return null exits fromEventJson directly.
            return runCatching {
                val content = json.parseToJsonElement(eventJson)
                    .jsonObject["content"]?.jsonObject
                    ?.get(CONTENT_KEY) ?: return null

                val raw = json.decodeFromJsonElement<ForwardedMessage>(content)
                // Each invalid field is nulled on its own, so a bad avatar url still keeps a valid
                // name. isChannel passes through unchecked.
                raw.copy(
                    name = raw.name?.take(MAX_NAME_LENGTH),
                    userId = raw.userId?.takeIf { it.startsWith("@") && it.contains(':') && it.length <= MAX_ID_LENGTH },
                    roomId = raw.roomId?.takeIf { it.length <= MAX_ID_LENGTH && MatrixPatterns.isRoomId(it) },
                    eventId = raw.eventId?.takeIf { it.startsWith("$") && it.length <= MAX_ID_LENGTH },
                    avatarUrl = raw.avatarUrl?.takeIf { it.startsWith("mxc://") && it.length <= MAX_ID_LENGTH },
                )
            }.getOrNull()
        }

        private const val CONTENT_KEY = "example.larpgram.forwarded"
        private const val MAX_NAME_LENGTH = 256
        /**
         * One limit covers ids and avatar urls alike.
         */
        private const val MAX_ID_LENGTH = 1024
    }
}
