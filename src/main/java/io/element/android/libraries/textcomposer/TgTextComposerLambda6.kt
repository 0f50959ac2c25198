package io.element.android.libraries.textcomposer

import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent


// classId 0 sends Play to the player, any other value sends Pause.
internal class TgTextComposerLambda6(
    private val classId: Int,
    private val function: Function1<Any?, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            // Any classId other than 0 sends Pause, so an unknown value never starts playback.
            0 -> function.invoke(VoiceMessagePlayerEvent.Play)
            else -> function.invoke(VoiceMessagePlayerEvent.Pause)
        }
    }
}
