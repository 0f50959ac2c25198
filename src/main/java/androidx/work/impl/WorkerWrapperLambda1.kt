/*
 * Holds three stored values, a flag and a classId, and implements Function1. Each invoke casts the
 * stored values and its argument to the types its branch expects. A classId paired with values of
 * the wrong types fails with ClassCastException. The secondary constructors only reorder their
 * parameters into the primary slots, so each branch reads first, second and third consistently.
 * The branches cover worker-failure handling, image drawing, SheetState creation, slider thumb
 * sizing, accessibility semantics and lazy-list content.
 */
package androidx.work.impl

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SliderState
import androidx.compose.material3.`TabKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.tracing.Trace
import androidx.work.ListenableWorker
import io.element.android.call.ui.ElementCallScreenKtLambda8
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.home.impl.search.RoomListSearchViewItemsLambda
import io.element.android.features.location.api.LocationServiceLambda0
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachAction
import io.element.android.features.messages.impl.chatcleanup.ChatCleanupDialogType
import io.element.android.features.messages.impl.chatcleanup.ChatCleanupState
import kotlin.math.roundToInt
import okhttp3.`Handshake$$ExternalSyntheticLambda0`

// classId selects which of the merged lambda bodies runs
class `WorkerWrapper$$ExternalSyntheticLambda1`(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val classId: Int,
) : Function1<Any?, Any?> {

    /* SheetState */
    constructor(
        set: Set<*>,
        function: Function0<*>,
        unusedFunction: Function0<*>,
        callback: Function1<*, *>,
        flag: Boolean,
    ) : this(set, flag, function, callback, 2)

    /**
     * The label goes into first and the description into second. This is the order branches 8 and
     * else read them back.
     */
    constructor(description: String?, flag: Boolean, label: String?, extra: Any?, classId: Int) :
        this(label as Any?, flag, description as Any?, extra, classId)

    /**
     * Only moves flag ahead of the three values; the slot order stays the same.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, third: Any?, classId: Int) :
        this(first, flag, second, third, classId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (classId) {

            // Receives the Throwable a worker finished with.
            0 -> {
                val worker   = first as ListenableWorker
                val section  = second as String?
                val wrapper  = third as WorkerWrapper
                val error    = arg as Throwable

                if (error is WorkerStoppedException) {
                    val stopReason = error.reason
                    // compareAndSet writes the exception's reason only while mStopReason still
                    // holds -256, so a reason recorded earlier is never overwritten.
                    worker.mStopReason.compareAndSet(-256, stopReason)
                }

                // The async trace section is closed only when flag is set and a section name
                // exists. It is keyed by the workSpec's hashCode.
                if (flag && section != null) {
                    val tracer = wrapper.configuration.tracer
                    Trace.endAsyncSection(section, wrapper.workSpec.hashCode())
                }
                Unit
            }

            1 -> {
                val shouldDraw = first as Function0<*>
                val image      = second as AndroidImageBitmap
                val filter     = third as BlendModeColorFilter
                val draw       = arg as LayoutNodeDrawScope

                // Content is drawn first so the image lands on top of it. shouldDraw is evaluated
                // on every draw pass, so the image can appear or disappear without rebuilding this
                // lambda.
                draw.drawContent()
                val canvasDrawScope = draw.canvasDrawScope

                if (shouldDraw() as Boolean) {
                    if (flag) {
                        // Mirrored horizontally around the center
                        draw.scale(-1f, 1f, canvasDrawScope.center) {
                            drawImage(image, colorFilter = filter)
                        }
                    } else {
                        draw.drawImage(image, colorFilter = filter)
                    }
                }
                Unit
            }

            2 -> {
                val set      = first as Set<Any>
                val function = second as Function0<Boolean>
                val callback = third as Function1<SheetValue, Boolean>
                val value    = arg as SheetValue

                // Each call builds a fresh SheetState, with the argument as its initial value and
                // flag passed through.
                SheetState(set, function, value, callback, flag)
            }

            3 -> {
                val density = first as Density
                val thumb   = second as SliderState
                val track   = third as MutableState<*>
                val size    = arg as IntSize

                // The 8.dp inset applies only when flag is set and the stored state holds true. At
                // density 2 it rounds to 16px, so a 100x40 size gives a 84x24 thumb; otherwise the
                // thumb takes the full size.
                val inset = if (flag && track.value as Boolean) {
                    with(density) { 8.dp.roundToPx() }
                } else {
                    0
                }

                thumb.thumbWidth = size.width - inset
                thumb.thumbHeight = size.height - inset
                Unit
            }

            4 -> {
                val state    = first as SliderState
                val function = second as Function1<*, *>
                val finished = third as Function0<*>
                val receiver = arg as SemanticsPropertyReceiver

                // When flag is false the node is marked disabled, but the state description and
                // progress action are still set.
                if (!flag) {
                    receiver.disabled()
                }

                // Rounds to two decimals. For example, 0.4567 becomes 45.67, rounds to 46 and is
                // shown as "0.46".
                receiver.stateDescription =
                    ((state.valueState * 100f).roundToInt() / 100f).toString()

                // The SetProgress action has no label and hands the state and both callbacks to
                // the stored lambda.
                receiver[SemanticsActions.SetProgress] = AccessibilityAction(
                    null,
                    `AppBarKt$$ExternalSyntheticLambda2`(state, function, finished, 19)
                )
                Unit
            }

            5 -> {
                val state    = first as RoomListSearchState
                val function = second as Function1<*, *>
                val callback = third as Function1<*, *>
                val content  = arg as LazyListIntervalContent

                // The item count is the size of the results read at this call, and the content
                // type is derived from the same list.
                val results     = state.results
                val typeLambda  = LocationServiceLambda0(3)
                val count       = results.size
                val contentType = `Latch$await$2$2`(typeLambda, results, 20)
                val itemLambda  = RoomListSearchViewItemsLambda(results, flag, function, callback)

                content.items(
                    count,
                    null,
                    contentType,
                    ComposableLambdaImpl(
                        802480018,
                        itemLambda,
                        true
                    )
                )
                Unit
            }

            6 -> {
                val fn        = first as Function1<Any?, Any?>
                val text      = second as MutableState<*>
                val confirm   = third as MutableState<*>

                var action    = arg as TgAttachAction

                // Only Preview actions are rebuilt, taking flag, the current text and the checkbox
                // state while keeping media and restoreSelection. Every other action reaches fn
                // unchanged.
                if (action is TgAttachAction.Preview) {
                    val value = text.value as String
                    val checked = confirm.value as Boolean
                    action = TgAttachAction.Preview(
                        action.media,
                        flag,
                        checked,
                        value,
                        action.restoreSelection
                    )
                }

                fn(action)
                Unit
            }

            7 -> {
                val dialogType = first as ChatCleanupDialogType
                val state      = second as ChatCleanupState
                val group      = third as MutableState<*>
                val content    = arg as LazyListIntervalContent

                val titleCompose = `TabKt$$ExternalSyntheticLambda0`(dialogType, state, 29)
                // The title item is always added.
                content.item(
                    content = ComposableLambdaImpl(
                        -1875741703,
                        titleCompose,
                        true
                    )
                )

                // The body item, which also gets the group state, is added only when flag is true.
                if (flag) {
                    val bodyCompose = ElementCallScreenKtLambda8(dialogType, state, group, 13)
                    content.item(
                        content = ComposableLambdaImpl(
                            948522900,
                            bodyCompose,
                            true
                        )
                    )
                }
                Unit
            }

            8 -> {
                val description = second as String
                val onState     = first as String
                val offState    = third as String
                val receiver    = arg as SemanticsPropertyReceiver

                receiver.contentDescription = description

                // flag picks which of the two stored strings becomes the state description.
                receiver.stateDescription = if (!flag) offState else onState
                Unit
            }

            else -> {
                val description = second as String
                val label       = first as String?
                val callback    = third as Function0<*>
                val receiver    = arg as SemanticsPropertyReceiver

                receiver.contentDescription = description

                // Without flag only the content description is set and no click action is exposed.
                if (flag) {
                    receiver.onClick(
                        label,
                        `Handshake$$ExternalSyntheticLambda0`(1, callback)
                    )
                }
                Unit
            }
        }
}
