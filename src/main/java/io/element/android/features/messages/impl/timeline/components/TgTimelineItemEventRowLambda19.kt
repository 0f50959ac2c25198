/*
 * Captures the arguments of a MessageEventBubbleContent call, including the outgoing and
 * highlighted flags and the bubble and footer slots, and replays that call with the Composer given
 * to invoke. Neither the constructor's changed value nor invoke's own changed argument feeds the
 * call.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.libraries.matrix.api.timeline.Timeline

class TgTimelineItemEventRowLambda19(
  @JvmField val `$event`: TimelineItem.Event,
  @JvmField val `$mode`: Timeline.Mode,
  @JvmField val `$protectionState`: TimelineProtectionState,
  @JvmField val `$onClick`: () -> Unit,
  @JvmField val `$onLongClick`: () -> Unit,
  @JvmField val `$onSwipe`: (Float) -> Unit,
  @JvmField val `$isOutgoing`: Boolean,
  @JvmField val `$isHighlighted`: Boolean,
  @JvmField val `$onDismiss`: () -> Unit,
  @JvmField val `$onLinkClick`: (String) -> Unit,
  @JvmField val `$modifier`: Modifier,
  @JvmField val `$bubbleContent`: @Composable () -> Unit,
  @JvmField val `$footerContent`: @Composable RowScope.() -> Unit,
  @JvmField val `$content`: ComposableLambdaImpl,
  // Accepted but not kept: the flags are recomputed when invoked.
  @Suppress("UNUSED_PARAMETER") changed: Int
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) {
    // Any Composer other than a GapComposer makes this cast throw ClassCastException.
    val gapComposer = composer as GapComposer
    // The flag word comes from the constant 1 alone, so each replay sends the same value no matter
    // how the lambda was created or called.
    val changedFlags: Int = Updater.updateChangedFlags(1)
    // Arguments go in captured order with the composer and flag word last; unlike the row content
    // call, no default mask follows.
    MessageEventBubbleContent(`$event`, `$mode`, `$protectionState`, `$onClick`, `$onLongClick`,
        `$onSwipe`, `$isOutgoing`, `$isHighlighted`, `$onDismiss`, `$onLinkClick`, `$modifier`,
        `$bubbleContent`, `$footerContent`, `$content`, gapComposer, changedFlags)
  }
}
