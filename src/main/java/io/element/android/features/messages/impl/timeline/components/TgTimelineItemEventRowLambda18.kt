/*
 * Stores every argument of one TimelineItemEventRowContent call so that the call can be replayed
 * later against whatever Composer is passed in. Only the two changed words are reworked on each
 * replay. The default mask and all captured values and callbacks go through exactly as stored, and
 * invoke's own changed argument is ignored.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.timeline.Timeline

class TgTimelineItemEventRowLambda18(
  @JvmField val `$event`: TimelineItem.Event,
  @JvmField val `$mode`: Timeline.Mode,
  @JvmField val `$protectionState`: TimelineProtectionState,
  @JvmField val `$roomInfo`: TimelineRoomInfo,
  @JvmField val `$interactionSource`: MutableInteractionSourceImpl,
  @JvmField val `$onClick`: () -> Unit,
  @JvmField val `$onLongClick`: () -> Unit,
  @JvmField val `$onReply`: () -> Unit,
  @JvmField val `$onDismiss`: () -> Unit,
  @JvmField val `$onSwipe`: (Float) -> Unit,
  @JvmField val `$onLinkClick`: (String) -> Unit,
  @JvmField val `$onUserClick`: (UserId) -> Unit,
  @JvmField val `$onMediaClick`: (String) -> Unit,
  @JvmField val `$onEmojiClick`: (String) -> Unit,
  @JvmField val `$modifier`: Modifier,
  @JvmField val `$content`: ComposableLambdaImpl,
  @JvmField val `$changed`: Int,
  @JvmField val `$changed1`: Int,
  @JvmField val `$default`: Int
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    // The cast throws ClassCastException if the composer is not a GapComposer.
    val gapComposer = composer as GapComposer
    // Bit 0 is set before conversion, which Compose reads as forcing the content to recompose; a
    // stored 4 becomes 5.
    val changedFlags: Int = Updater.updateChangedFlags(`$changed` or 1)
    // The second word is converted without adding any bit.
    val changedFlags1: Int = Updater.updateChangedFlags(`$changed1`)
    // The composer and the two derived words follow the captured values, and the stored default
    // mask comes last.
    TimelineItemEventRowContent(`$event`, `$mode`, `$protectionState`, `$roomInfo`,
        `$interactionSource`, `$onClick`, `$onLongClick`, `$onReply`, `$onDismiss`, `$onSwipe`,
        `$onLinkClick`, `$onUserClick`, `$onMediaClick`, `$onEmojiClick`, `$modifier`, `$content`,
        gapComposer, changedFlags, changedFlags1, `$default`)
  }
}
