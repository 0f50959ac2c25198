/*
 * Draws the content of a call-notification bubble. On the left is a column with a title string
 * from a resource. Under it is a line with a small arrow and the event's sent time. The arrow's
 * rotation depends on whether the event is the user's own, and its colour on whether the call was
 * missed. On the right, after a gap, is a round 40dp button showing a voice or video icon. Tapping
 * the button reports the call type back through onCallClick.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text

import ru.mangokokos.larpgram.R

class TgCallNotifyBoxContent(
    private val onCallClick: (Boolean) -> Unit,
    private val isVoiceCall: Boolean,
    private val titleRes: Int,
    private val event: TimelineItem.Event,
    private val isMissed: Boolean,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Vertical centring keeps the single 40dp button level with the middle of the two-line
        // text column beside it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(start = 12.dp, top = 8.dp, end = 6.dp, bottom = 8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(titleRes),
                    color = ElementTheme.colors.textPrimary,
                    style = TypographyTokens.fontBodyLgMedium
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_arrow_right),
                        contentDescription = null,
                        modifier = Modifier
                            .size(14.dp)
                            .rotate(if (event.isMine) -45f else 135f),
                        tint = if(isMissed){ElementTheme.colors.iconCriticalPrimary} else {ElementTheme.colors.iconSuccessPrimary}
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = event.sentTime,
                        color = ElementTheme.colors.textSecondary,
                        style = TypographyTokens.fontBodySmRegular
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Keyed on both inputs, so the same click lambda is reused across recompositions and
            // is rebuilt only when the callback or call type changes. The lambda passes
            // isVoiceCall so the handler knows which kind of call to start.
            val onCallClickLambda = remember(onCallClick, isVoiceCall) { { onCallClick(isVoiceCall) } }
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onCallClickLambda),
                contentAlignment = Alignment.Center
            ) {
                // The button icon follows the same isVoiceCall flag that the click reports, so the
                // icon and the action stay consistent.
                val iconRes =
                    if (isVoiceCall) R.drawable.ic_compound_voice_call_solid else R.drawable.ic_compound_video_call_solid
                Icon(
                    ImageVector.vectorResource(iconRes),
                    contentDescription = stringResource(R.string.action_call),
                    tint = ElementTheme.colors.iconAccentPrimary
                )
            }
        }
    }
}
