/*
 * Supplies many small one-argument functions from a single class: each instance holds a selector
 * fixed at construction, and invoke branches on it, casting the argument to the type that branch
 * expects. A few branches compute a value: an item identifier or content type, a pair of event id
 * and mirrored comment id, user permissions, or a media preview value. Some set accessibility
 * semantics on a receiver, one turns on skipping of unknown JSON keys, and the rest only cast and
 * return Unit.
 */
package io.element.android.features.messages.impl.timeline

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.core.os.HandlerCompat
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.channelcomments.ChannelDiscussion
import io.element.android.libraries.matrix.api.media.MediaPreviewConfig
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.room.powerlevels.RustRoomPermissions
import io.element.android.libraries.ui.common.layout.ContentAvoidingLayoutData
import io.element.android.wysiwyg.link.Link
import kotlin.jvm.functions.Function1
import kotlinx.serialization.json.JsonBuilder

// Shared function object; classId selects which lambda body runs.
internal class TgTimelineViewSelector(classId: Int) : Function1<Any?, Any?> {
    private val classId = classId

    /**
     * Every branch casts its argument first, so an argument of another type, or null, throws at
     * the cast. Callers must pair each selector with the type its branch expects.
     */
    override fun invoke(any: Any?): Any? {
        val obj = any
        // Selectors 0 through 28 have their own branches; any other value, including a negative
        // one, reads mediaPreviewValue from a MediaPreviewConfig.
        return when (classId) {
            0 -> (obj as TimelineItem).identifier()
            1 -> {
                // Many branches, this one among them, only check the argument's type and return
                // Unit, so they act as callbacks that do nothing else.
                obj as MatrixUser
                Unit
            }
            2 -> {
                obj as Boolean
                Unit
            }
            3 -> {
                obj as TimelineItem.Event
                Unit
            }
            4 -> {
                obj as TimelineEvent.TimelineItemEvent
                Unit
            }
            5 -> (obj as TimelineItem).contentType()
            6 -> {
                // Returns a pair of event id and comment id only when three things hold: the debug
                // info holds original JSON, ChannelDiscussion finds a mirrored comment id in it,
                // and the event has an id. A miss at any step, say JSON with no mirrored comment
                // id, yields null.
                val event = obj as MatrixTimelineItem.Event
                val originalJson = event.event.timelineItemDebugInfoProvider.invoke().originalJson
                if (originalJson != null) {
                    val commentIdFromMirror = ChannelDiscussion.commentIdFromMirror(originalJson)
                    if (commentIdFromMirror != null) {
                        val eventId = event.event.eventId
                        if (eventId != null) {
                            // return leaves invoke directly, skipping the null below.
                            return Pair(eventId, commentIdFromMirror)
                        }
                    }
                }
                null
            }
            7 -> HandlerCompat.userEventPermissions(obj as RustRoomPermissions)
            8 -> {
                // Selectors 8, 9, 18 and 26 all hide the receiver's node from accessibility
                // services.
                SemanticsPropertiesKt.hideFromAccessibility(obj as SemanticsPropertyReceiver)
                Unit
            }
            9 -> {
                SemanticsPropertiesKt.hideFromAccessibility(obj as SemanticsPropertyReceiver)
                Unit
            }
            10 -> {
                obj as SemanticsPropertyReceiver
                Unit
            }
            11 -> {
                val receiver = obj as SemanticsPropertyReceiver
                // Grouping with index -1 makes assistive traversal visit this group before
                // siblings left at the default index 0.
                SemanticsPropertiesKt.setTraversalGroup(receiver, true)
                SemanticsPropertiesKt.setTraversalIndex(receiver, -1.0f)
                Unit
            }
            12 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            13 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            14 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            15 -> {
                obj as Boolean
                Unit
            }
            16 -> {
                obj as TimelineItem.Event
                Unit
            }
            17 -> {
                obj as Int
                Unit
            }
            18 -> {
                SemanticsPropertiesKt.hideFromAccessibility(obj as SemanticsPropertyReceiver)
                Unit
            }
            19 -> {
                obj as Int
                Unit
            }
            20 -> {
                obj as Link
                Unit
            }
            21 -> {
                obj as Link
                Unit
            }
            22 -> {
                (obj as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            23 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            24 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            25 -> {
                obj as ContentAvoidingLayoutData
                Unit
            }
            26 -> {
                SemanticsPropertiesKt.hideFromAccessibility(obj as SemanticsPropertyReceiver)
                Unit
            }
            27 -> {
                obj as SemanticsPropertyReceiver
                Unit
            }
            28 -> {
                // Marks the node as a heading for accessibility navigation.
                SemanticsPropertiesKt.heading(obj as SemanticsPropertyReceiver)
                Unit
            }
            else -> (obj as MediaPreviewConfig).mediaPreviewValue
        }
    }
}
