package io.element.android.call.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Reports the stage orientation to [eventSink]: [StageChromeEvent.StageAppeared] on the first
 * composition, then [StageChromeEvent.StageRotated] on every later orientation change.
 *
 * [eventSink] is read through [rememberUpdatedState] so a new sink does not restart the effect.
 */
@Composable
private fun ReportStageOrientation(
    isLandscape: Boolean,
    eventSink: (StageChromeEvent) -> Unit,
) {
    val currentEventSink by rememberUpdatedState(eventSink)
    // The flag is kept with remember, so recompositions keep it, but leaving and re-entering
    // composition resets it and reports StageAppeared again.
    val hasAppeared = remember { mutableStateOf(false) }
    // Keyed only on isLandscape, so the effect runs again only when orientation flips, not on
    // every recomposition.
    LaunchedEffect(isLandscape) {
        currentEventSink(
            if (hasAppeared.value) StageChromeEvent.StageRotated(isLandscape)
            else StageChromeEvent.StageAppeared(isLandscape),
        )
        // Set only after the send, so the first run reports StageAppeared and every later run
        // reports StageRotated.
        hasAppeared.value = true
    }
}
