package androidx.compose.animation.core

import androidx.compose.runtime.DisposableEffectResult

/**
 * Shared [DisposableEffectResult] for several `onDispose` blocks; [classId] tells which block it
 * stands for. Disposing does nothing.
 */
public class TransitionAnimateToOnDispose(val classId: Int) : DisposableEffectResult {
    private fun disposeTransitionAnimateTo() {
    }
    private fun disposeElementCallOnCreateLambda0() {
    }
    private fun disposeElementCallOnCreateLambda3() {
    }
    private fun disposeDefaultNativeCallHostRender() {
    }
    /**
     * Disposal is the same for every classId; the id is read but nothing branches on it.
     */
    override fun dispose() {
        val id = classId
    }
}
