/*
 * Returns the stored drag distance negated and divided by 120, so 60 gives -0.5.
 */
package io.element.android.features.messages.impl.timeline.components

class TgTimelineItemEventRowLambda10(
  @JvmField val `$dragDistance`: Float
) : Function0<Float> {
  override operator fun invoke(): Float = -`$dragDistance` / 120f
}
