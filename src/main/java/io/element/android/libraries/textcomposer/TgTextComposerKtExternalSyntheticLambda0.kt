/*
 * Bundles eight zero-argument callbacks into one class, where classId picks a branch that reads or
 * writes the captured MutableState and passes a value to the captured one-argument function.
 * Branch 0 and the default branch set the state before they send VoiceMessageRecorderEvent.Stop or
 * Cancel, so the listener already sees the updated flag.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import io.element.android.libraries.preferences.api.store.VideoCompressionPreset
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import kotlin.Unit

/**
 * Shared no-argument callback; [classId] selects which of the captured actions runs
 * against [state] and [function].
 */
class TgTextComposerKtExternalSyntheticLambda0(
    val classId: Int,
    val state: MutableState<Any?>,
    val function: Function1<Any?, Any?>,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val i = classId
        val unit = Unit
        // Any classId outside 0 to 6, including negative values, falls to the else branch, which
        // clears the flag and cancels the recording.
        return when (i) {
            0 -> {
                state.value = true
                function.invoke(VoiceMessageRecorderEvent.Stop)
                unit
            }
            1 -> {
                val b = false
                state.value = b
                function.invoke(b)
                unit
            }
            2 -> {
                // The cast is non-null, so a null state or a value of any other type throws
                // ClassCastException.
                function.invoke(state.value as VideoCompressionPreset)
                unit
            }
            // Branches 3 and 4 behave the same: each forwards the stored Boolean, and a
            // non-Boolean value throws.
            3 -> {
                val value = state.value as Boolean
                function.invoke(value)
                unit
            }
            4 -> {
                val value = state.value as Boolean
                function.invoke(value)
                unit
            }
            5 -> {
                // This is the only branch that returns the function's own result instead of Unit,
                // and that result must be a Boolean or the cast fails.
                val b = function.invoke((state.value as TextFieldValue).annotatedString.text) as Boolean
                b
            }
            6 -> {
                function.invoke((state.value as TextFieldValue).annotatedString.text)
                unit
            }
            else -> {
                state.value = false
                function.invoke(VoiceMessageRecorderEvent.Cancel)
                unit
            }
        }
    }
}
