/*
 * Supplies ConstraintLayout constraints for one element of a timeline event row, choosing one of
 * three placements from an integer kind fixed at construction. The room-info constructor always
 * yields kind 2, which pins the bubble to the parent's top and to one side. The reference
 * constructor takes its kind from the caller and places the element relative to another reference.
 * The anchor field holds either the reference or the room info and is cast according to the kind.
 * So kind 0 or 1 needs a reference and any other kind needs a TimelineRoomInfo, or the cast throws
 * ClassCastException.
 */
package io.element.android.features.messages.impl.timeline.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo

class TimelineItemEventRowLayoutConstraints private constructor(
    private val kind: Int,
    private val anchor: Any,
    private val isMineLayout: Boolean,
) : (ConstrainScope) -> Unit {

    constructor(isMineLayout: Boolean, timelineRoomInfo: TimelineRoomInfo) : this(2, timelineRoomInfo, isMineLayout)

    /**
     * Callers pass 0 or 1 here; any other value reaches the room-info branch with a reference as
     * anchor.
     */
    constructor(reference: ConstrainedLayoutReference, isMineLayout: Boolean, kind: Int) : this(kind, reference, isMineLayout)

    override fun invoke(scope: ConstrainScope) {
        when (kind) {
            0 -> {
                // Next to the reference, aligned with its bottom.
                val reference = anchor as ConstrainedLayoutReference
                scope.bottom.linkTo(reference.bottom)
                if (isMineLayout) {
                    scope.end.linkTo(reference.start, margin = 8.dp)
                } else {
                    scope.start.linkTo(reference.end, margin = 8.dp)
                }
            }
            1 -> {
                // Below the reference, against the row edge of the sender's side.
                val reference = anchor as ConstrainedLayoutReference
                scope.top.linkTo(reference.bottom)
                if (isMineLayout) {
                    scope.end.linkTo(scope.parent.end)
                } else {
                    scope.start.linkTo(scope.parent.start)
                }
            }
            else -> {
                // Outgoing bubbles sit against the end edge, incoming ones against the
                // start edge. Group (non-channel) chats use a larger incoming indent;
                // DMs and channels use 16dp.
                val timelineRoomInfo = anchor as TimelineRoomInfo
                if (isMineLayout) {
                    scope.end.linkTo(scope.parent.end, margin = 16.dp)
                } else {
                    val horizontalOffset = if (timelineRoomInfo.isDm || timelineRoomInfo.isChannel) {
                        16.dp
                    } else {
                        BUBBLE_INCOMING_OFFSET
                    }
                    scope.start.linkTo(scope.parent.start, margin = horizontalOffset)
                }

                scope.top.linkTo(scope.parent.top)
            }
        }
    }
}
