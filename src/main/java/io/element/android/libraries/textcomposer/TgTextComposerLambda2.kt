/*
 * Runs one of several small actions on a single MutableState, chosen by classId. Most actions
 * write true, false, null, a toggled Boolean or an incremented number; others read the value as a
 * function or as a player controller state.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.runtime.MutableState
import io.element.android.libraries.mediaviewer.impl.local.PlayableState
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState
import io.element.android.libraries.mediaviewer.impl.viewer.`TgMediaViewerTopBar$lambda$1$0$4`
import timber.log.Timber

class TgTextComposerLambda2(
    @JvmField val state: MutableState<Any?>,
    @JvmField val classId: Int
) : Function0<Any> {

    override fun invoke(): Any {
        // Ids 7 and 9 return a PlayableState and every other id returns Unit; any id outside 0 to
        // 26 falls through to setFalse.
        when (classId) {
            0 -> setTrue()
            1 -> toggle()
            2 -> clear()
            3 -> clear()
            4 -> clear()
            5 -> clear()
            6 -> increment()
            7 -> return playable()
            8 -> onAudioFocusLost()
            9 -> return playable()
            10 -> updateTopBar()
            11 -> setFalse()
            12 -> setTrue()
            13 -> invokeListener(false)
            14 -> invokeListener(true)
            15 -> setFalse()
            16 -> setFalse()
            17 -> setTrue()
            18 -> setFalse()
            19 -> setTrue()
            20 -> setFalse()
            21 -> setTrue()
            22 -> setFalse()
            23 -> setTrue()
            24 -> setFalse()
            25 -> clear()
            26 -> toggle()
            else -> setFalse()
        }
        return Unit
    }

    private fun setTrue() {
        state.value = true
    }

    private fun setFalse() {
        state.value = false
    }

    private fun toggle() {
        // Throws if the value is null or not a Boolean.
        state.value = !(state.value as Boolean)
    }

    private fun clear() {
        state.value = null
    }

    private fun increment() {
        // Any Number is read as Int and stored as Int, so 4 becomes 5.
        state.value = (state.value as Number).toInt() + 1
    }

    private fun playable(): Any {
        // The state must hold a MediaPlayerControllerState, and only its isVisible flag is used.
        return PlayableState.Playable((state.value as MediaPlayerControllerState).isVisible)
    }

    private fun onAudioFocusLost() {
        // Logs first, so the warning appears even if the cast below throws.
        Timber.w("Audio focus lost")
        (state.value as Function0<*>).invoke()
    }

    private fun updateTopBar() {
        `TgMediaViewerTopBar$lambda$1$0$4`(state, true)
    }

    private fun invokeListener(value: Boolean) {
        // Ids 13 and 14 pass false and true to the same stored listener.
        @Suppress("UNCHECKED_CAST")
        (state.value as Function1<Boolean, *>).invoke(value)
    }
}
