package io.element.android.libraries.matrix.ui.presence

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mangokokos.larpgram.R

/** A user's presence as the homeserver reports it; [isOnline] for "online", [isKnown] false before it is read. */
data class UserPresence(
    val isOnline: Boolean,
    val isKnown: Boolean = true,
)

/** The presence line under a profile's name. */
data class PresenceText(
    val text: String,
    val isOnline: Boolean,
)

@Composable
fun UserPresence.presenceText(): PresenceText? = when {
    !isKnown -> null
    isOnline -> PresenceText(stringResource(R.string.larpgram_presence_online), true)
    else -> PresenceText(stringResource(R.string.larpgram_presence_offline), false)
}
