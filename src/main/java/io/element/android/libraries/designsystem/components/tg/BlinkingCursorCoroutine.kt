/*
 * Runs one of several suspend effect bodies chosen by classId, all working on the single shared
 * state holder isVisible. Depending on the branch, the holder's value is a Boolean that is toggled
 * or set, a no-argument function retried in a loop, or a suspend function called once. In one
 * branch the holder itself is passed to the call chrome update. Every branch casts unchecked, so
 * callers must pair each classId with a holder of the matching type. Most branches return Unit,
 * one returns the first accepted snapshot value, and one never returns normally.
 */
package io.element.android.libraries.designsystem.components.tg

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import io.element.android.call.ui.CallTileKt
import io.element.android.call.ui.ElementCallChromeVisibility
import io.element.android.features.messages.impl.TgMessagesViewStateReader
import io.element.android.libraries.mediaviewer.impl.profile.ProfileSharedMediaViewsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import me.saket.telephoto.zoomable.`RealZoomableState$awaitUntilIsReadyForInteraction$3`

// Coroutine bodies of several effects sharing one state holder, selected by classId.
class BlinkingCursorCoroutine(
    val isVisible: MutableState<Any?>,
    val classId: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val state = this.isVisible
        when (classId) {
            0 -> {
                delay(500L)
                // A null or non-Boolean value makes this cast throw; each run flips the value
                // once, after 500 ms.
                state.value = !(state.value as Boolean)
                return Unit
            }
            1 -> {
                delay(2000L)
                // Because delay is cancellable, the chrome update happens only if this coroutine
                // survives the full two seconds.
                CallTileKt.`rememberElementCallScreenState$applyStageChrome`(
                    state,
                    ElementCallChromeVisibility.Event.ScrollIdleElapsed
                )
                return Unit
            }
            2 -> {
                val flow = Updater.snapshotFlow(TgMessagesViewStateReader(state, 2))
                // Suspends until the snapshot flow emits a value the predicate accepts and returns
                // that value instead of Unit.
                return flow.first(`RealZoomableState$awaitUntilIsReadyForInteraction$3`(2, null, 4))
            }
            3 -> {
                delay(500L)
                state.value = !(state.value as Boolean)
                return Unit
            }
            4 -> {
                delay(2000L)
                // Sets true instead of toggling, so repeated runs leave it true.
                state.value = true
                return Unit
            }
            5 -> {
                delay(2000L)
                state.value = true
                return Unit
            }
            6 -> {
                // Retries forever until the coroutine is cancelled.
                while (true) {
                    (state.value as Function0<*>).invoke()
                    // The stored function runs once at once and again after each interval, and
                    // only cancellation observed by delay ends the loop.
                    delay(ProfileSharedMediaViewsKt.LOAD_MORE_RETRY_INTERVAL)
                }
            }
            7 -> {
                (state.value as suspend () -> Any?).invoke()
                return Unit
            }
            else -> {
                (state.value as suspend () -> Any?).invoke()
                return Unit
            }
        }
    }
}
