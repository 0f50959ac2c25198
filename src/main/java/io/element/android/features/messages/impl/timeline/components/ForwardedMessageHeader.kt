package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import ru.mangokokos.larpgram.R

/** How a forwarded message's author links to their profile: [privacy] says whom it may, [onAuthorClick] opens it. */
class ForwardedAuthorLinks(val privacy: ForwardingPrivacy, val onAuthorClick: (UserId) -> Unit)

/** The chat's author links; none, and so no links, until the messages node provides them. */
val LocalForwardedAuthorLinks = compositionLocalOf<ForwardedAuthorLinks?> { null }

/**
 * "Forwarded from <name>" over a forwarded message's body. The name links to the author's profile only
 * when their forwarding privacy allows it (read through [ForwardingPrivacy]); otherwise it is plain text.
 */
@Composable
fun ForwardedMessageHeader(forwardedMessage: ForwardedMessage, modifier: Modifier = Modifier) {
    val links = LocalForwardedAuthorLinks.current
    val userId = forwardedMessage.userId?.let(::UserId)
    val isLinkAllowed by produceState(false, links, userId) {
        value = links != null && userId != null && links.privacy.allowed(userId)
    }
    val text = stringResource(R.string.larpgram_forwarded_from, forwardedMessage.name ?: forwardedMessage.userId.orEmpty())
    if (isLinkAllowed && links != null && userId != null) {
        Text(
            text,
            modifier = modifier.clickable { links.onAuthorClick(userId) },
            style = MaterialTheme.typography.labelMedium.copy(textDecoration = TextDecoration.Underline),
            color = MaterialTheme.colorScheme.primary,
        )
    } else {
        Text(text, modifier = modifier, style = MaterialTheme.typography.labelMedium)
    }
}
