package io.element.android.libraries.matrix.impl.permalink

import android.net.Uri
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomAlias
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.permalink.PermalinkParser

/**
 * Parses Matrix permalinks; the intent resolver and the timeline hold it. A matrix.to link
 * (`https://matrix.to/#/<@user, !roomId or #alias>[/<$eventId>][?via=…]`) names a user or a room and
 * maybe one of its events; any other link is a fallback link.
 */
class DefaultPermalinkParser : PermalinkParser {
    override fun parse(uriString: String): PermalinkData {
        val uri = Uri.parse(uriString)
        val isMatrixToUri = uri.host == "matrix.to"
        val parts = if (isMatrixToUri) uri.fragment.orEmpty().substringBefore('?').split('/').filter { it.isNotEmpty() }.map { Uri.decode(it) } else emptyList()
        val identifier = parts.firstOrNull()
        val eventId = parts.getOrNull(1)?.takeIf { it.startsWith("$") }?.let(::EventId)
        return when {
            identifier == null -> PermalinkData.FallbackLink(uri, isMatrixToUri)
            identifier.startsWith("@") -> PermalinkData.UserLink(UserId(identifier))
            identifier.startsWith("!") -> PermalinkData.RoomLink(RoomIdOrAlias.Id(RoomId(identifier)), eventId)
            identifier.startsWith("#") -> PermalinkData.RoomLink(RoomIdOrAlias.Alias(RoomAlias(identifier)), eventId)
            else -> PermalinkData.FallbackLink(uri, isMatrixToUri)
        }
    }
}
