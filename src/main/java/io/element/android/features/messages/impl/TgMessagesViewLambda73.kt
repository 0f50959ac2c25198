/*
 * Emits a timeline view from the captured MessagesState as a composable body. It remembers a lazy
 * list state and takes the timeline and protection states from MessagesState. It passes them to
 * TgTimelineView_J_wp3Mo along with the captured callbacks, the scroll behavior's nested scroll
 * connection and the current Dp value. biConsumer1 is not passed directly; it is wrapped in a
 * remembered CallScreenViewLambda3 that is reused across recompositions. When the composer allows
 * skipping, none of this is rebuilt.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.core.net.UriKt
import io.element.android.features.call.impl.ui.CallScreenViewLambda3
import io.element.android.features.messages.impl.pinned.banner.TgExitOnScrollBehavior
import io.element.android.features.messages.impl.timeline.TimelineState
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState

class TgMessagesViewLambda73(
    val state: MessagesState,
    val exitOnScrollBehavior: TgExitOnScrollBehavior,
    val consumer1: (Any?) -> Unit,
    val biConsumer1: (Any?, Any?) -> Unit,
    val consumer2: (Any?) -> Unit,
    val biConsumer2: (Any?, Any?) -> Unit,
    val consumer3: (Any?) -> Unit,
    val consumer4: (Any?) -> Unit,
    val biConsumer3: (Any?, Any?) -> Unit,
    val biConsumer4: (Any?, Any?) -> Unit,
    val consumer5: (Any?) -> Unit,
    val consumer6: (Any?) -> Unit,
    val consumer7: (Any?) -> Unit,
    val dpState: MutableState<Dp>,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changedFlags: Int) {
        // With changedFlags 2, the first argument is false and the second is 0, so the composer
        // may skip. With 1 or 3, the first argument is true and the body runs.
        if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
            val lazyListState: LazyListState = LazyListStateKt.rememberLazyListState(0, composer, 3)
            val timelineState: TimelineState = state.timelineState
            val timelineProtectionState: TimelineProtectionState = state.timelineProtectionState
            val nestedScrollConnection = exitOnScrollBehavior.nestedScrollConnection
            // Reading dpState.value here subscribes this group to that state, so a new Dp value
            // triggers recomposition.
            val dpValue = dpState.value.value
            // The wrapper is only rebuilt when biConsumer1 changes
            val callbackChanged = composer.changed(biConsumer1)
            var remembered = composer.rememberedValue()
            // Composer.Empty marks a slot being filled for the first time, so the wrapper is also
            // created on first composition.
            if (callbackChanged || remembered === Composer.Empty) {
                remembered = CallScreenViewLambda3(2, biConsumer1)
                composer.updateRememberedValue(remembered)
            }
            val wrappedCallback = remembered as Function1<*, *>
            UriKt.TgTimelineView_J_wp3Mo(timelineState, timelineProtectionState, consumer1, wrappedCallback,
                consumer2, biConsumer2, consumer3, consumer4, biConsumer3, biConsumer4, consumer5, consumer6,
                consumer7, null, lazyListState, nestedScrollConnection, dpValue, composer, 0)
        } else {
            // Skipping leaves the previously emitted timeline in place.
            composer.skipToGroupEnd()
        }
    }
}
