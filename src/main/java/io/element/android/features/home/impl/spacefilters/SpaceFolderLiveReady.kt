package io.element.android.features.home.impl.spacefilters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.first

/**
 * Waits until the live page reports ready, then lets two more frames pass.
 */
internal suspend fun awaitSpaceFolderLiveReady(liveReady: MutableState<Boolean>) {
    // The current value is emitted first, so an already-ready page goes straight to the frame
    // wait.
    snapshotFlow { liveReady.value }
        .first { it }
    repeat(2) { withFrameNanos { } }
}
