/*
 * Private suspend extension helpers that scroll a list, await a torch-off request and run a cursor
 * animation. Each acts only on its receiver and the index or mode passed in, and they share no
 * state.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.camera.camera2.impl.DeferredUseCaseCameraRequestControl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode
import kotlinx.coroutines.coroutineScope
import kotlin.math.abs

private suspend fun LazyListState.scrollBackOneItem(currentIndex: Int) {
    // Index 0 has no earlier item, so nothing scrolls; negative indices are skipped as well.
    if (currentIndex > 0) {
        scrollToItem(index = currentIndex - 1)
    }
}

/**
 * Suspends until the deferred result of the torch-off call completes, then returns that value.
 */
private suspend fun DeferredUseCaseCameraRequestControl.awaitTorchOff(mode: Int): Any? =
    getOrCreateImpl().setTorchOffAsync_MtizInI(mode).await()

private suspend fun LazyLayoutSemanticsModifierNode.scrollToTrackItem(currentIndex: Int) {
    // Uses the node's own state, so the index is passed on unchanged.
    state.scrollToItem(currentIndex)
}

private suspend fun TextFieldCoreModifierNode.animateCursorForAdjacentTrack(currentIndex: Int) {
    // abs lets both 1 and -1 through: -1 animates, while 0 and 2 do not.
    if (abs(currentIndex) == 1) {
        // With no cursor animation the function returns without doing anything.
        val cursorAnimation = cursorAnimation ?: return
        coroutineScope { cursorAnimation.snapToVisibleAndAnimate() }
    }
}
