/*
 * Coroutine body that reacts to voice message state, in two variants selected by classId that
 * share one MutableState slot. In variant 0 the slot holds a Boolean flag. When the flag is true
 * and the state is a Preview that is not already sending, the flag is cleared and then the send
 * callback runs, so later runs do nothing until the flag is set again. In variant 1 the slot holds
 * the previous state, and the callback runs only on a change into Idle. The suppression allows
 * extending SuspendLambda, which is internal to the Kotlin coroutines runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.libraries.textcomposer

import androidx.compose.runtime.MutableState

import io.element.android.libraries.textcomposer.model.VoiceMessageState

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

// classId 0: auto-send a finished voice message preview once.
// classId 1: invoke the callback when the state returns to Idle, then remember the state.
internal class TgTextComposerSendVoiceMessage(
    private val voiceMessageState: VoiceMessageState,
    private val onSendVoiceMessage: Function0<Unit>,
    private val autoSendVoiceMessage: MutableState<Any?>,
    continuation: Continuation<*>?,
    private val classId: Int,
) : SuspendLambda(2, continuation as Continuation<Any?>?),
    Function2<CoroutineScope, Continuation<*>, Any?> {
    /**
     * Builds a fresh instance with the same captures and the new completion. Both branches differ
     * only in the constant classId they pass on.
     */
    override fun create(p1: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (classId) {
            0 -> return TgTextComposerSendVoiceMessage(
                voiceMessageState = voiceMessageState,
                onSendVoiceMessage = onSendVoiceMessage,
                autoSendVoiceMessage = autoSendVoiceMessage,
                continuation = completion,
                classId = 0,
            ) as Continuation<Unit>
            else -> return TgTextComposerSendVoiceMessage(
                voiceMessageState = voiceMessageState,
                onSendVoiceMessage = onSendVoiceMessage,
                autoSendVoiceMessage = autoSendVoiceMessage,
                continuation = completion,
                classId = 1,
            ) as Continuation<Unit>
        }
    }

    /**
     * Every start goes through create, so each run has its own instance. invokeSuspend never
     * suspends, so its result is dropped and Unit is returned.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
        val unit = Unit
        val completion = p2
        when (classId) {
            0 -> {
                val completion0 = create(p1, completion) as TgTextComposerSendVoiceMessage
                completion0.invokeSuspend(Result.success(unit))
                return unit
            }
            else -> {
                val completion0 = create(p1, completion) as TgTextComposerSendVoiceMessage
                completion0.invokeSuspend(Result.success(unit))
                return unit
            }
        }
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {
        val unit = Unit
        val function0 = onSendVoiceMessage
        val state = voiceMessageState
        val state0 = autoSendVoiceMessage
        when (classId) {
            0 -> {
                // The slot's value is cast to Boolean, so a non-Boolean value here throws.
                if (state0.value as Boolean) {
                    val preview = state as? VoiceMessageState.Preview
                    if (preview != null) {
                        if (preview.isSending.not()) {
                            // The flag is cleared before the callback runs, so a rerun started
                            // during or after sending finds it false and does not send twice.
                            state0.value = false
                            function0.invoke()
                        }
                    }
                }
                return unit
            }
            else -> {
                if (state is VoiceMessageState.Idle) {
                    // Previous Preview then current Idle calls the callback; Idle followed by Idle
                    // does not. On the first run, a slot holding null counts as not Idle.
                    if (state0.value !is VoiceMessageState.Idle) {
                        function0.invoke()
                    }
                }
                // The slot is written on every run, including non-Idle states, so the next run
                // compares against the latest state.
                state0.value = state
                return unit
            }
        }
    }
}
