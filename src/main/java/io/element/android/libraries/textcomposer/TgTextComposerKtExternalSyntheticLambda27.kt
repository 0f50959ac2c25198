/*
 * Wraps a haptic pulse and a voice-recorder event into a no-argument callback. Each call first
 * performs HapticFeedbackType(0) on the held feedback and then passes an event to the held
 * function. Class ids 0 and 1 send Start, and any other id sends Stop.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent

class TgTextComposerKtExternalSyntheticLambda27(
    function: Function1<VoiceMessageRecorderEvent, Unit>,
    feedback: HapticFeedback,
    classId: Int,
) : Function0<Any?> {
    // Selects which of the merged lambda bodies invoke() runs.
    @JvmField
    val `$r8$classId`: Int = classId

    /**
     * The feedback used for the haptic pulse before each event is sent.
     */
    @JvmField
    val `f$1`: HapticFeedback = feedback

    /**
     * Receives the single event sent on each invoke().
     */
    @JvmField
    val `f$0`: Function1<VoiceMessageRecorderEvent, Unit> = function

    /**
     * Takes the same two values in swapped order and always selects case 1, so it sends Start.
     */
    constructor(feedback: HapticFeedback, function: Function1<VoiceMessageRecorderEvent, Unit>) : this(function, feedback, 1)

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                this.`f$1`.performHapticFeedback(HapticFeedbackType(0))
                this.`f$0`.invoke(VoiceMessageRecorderEvent.Start)
                return Unit
            }
            1 -> {
                this.`f$1`.performHapticFeedback(HapticFeedbackType(0))
                this.`f$0`.invoke(VoiceMessageRecorderEvent.Start)
                return Unit
            }
            else -> {
                // Any id other than 0 or 1 lands here and sends Stop.
                this.`f$1`.performHapticFeedback(HapticFeedbackType(0))
                this.`f$0`.invoke(VoiceMessageRecorderEvent.Stop)
                return Unit
            }
        }
    }
}
