/*
 * Turns call-screen events into work on the controller and into local chrome-visibility state.
 * Media, hang-up, hand and video-constraint actions are launched on the controller's scope,
 * snapshot-only flags are flipped in place on controller._state, and tile layout choices are
 * written both to the controller and to the active call when there is one. Fullscreen and stage
 * chrome live in the three MutableStates passed in. Two JobRefs hold delayed coroutines on
 * chromeScope that later taps or scrolls cancel. Toggles read the `current` snapshot given at
 * construction, so each decision is made against that snapshot rather than live state.
 */
package io.element.android.call.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager

import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.ui.ElementCallChromeVisibility.Event
import io.element.android.call.ui.ElementCallChromeVisibility.Reason

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Handles an [ElementCallScreenEvent] emitted by the call screen, including any [StageChromeEvent]
 * or [SmallCallEvent], by driving the controller and the local [ElementCallChromeVisibility] state.
 */
internal class ElementCallScreenEventHandler(
    private val controller: DefaultElementCallController,
    private val current: ElementCallSnapshot?,
    private val navigator: ElementCallNavigator,
    private val heroes: List<String>,
    private val spotlightMemory: CallSpotlightMemory,
    private val pendingTap: JobRef,
    private val isRinging: Boolean,
    private val pendingReturn: JobRef,
    private val chromeScope: CoroutineScope,
    private val fullscreenTileId: MutableState<String?>,
    private val isFullscreenChromeVisible: MutableState<Boolean>,
    private val stageChrome: MutableState<ElementCallChromeVisibility>,
) : (ElementCallScreenEvent) -> Unit {
    /**
     * Each branch returns at once; controller work that suspends is launched rather than awaited,
     * so its effect shows up later through the controller's state.
     */
    override fun invoke(screenEvent: ElementCallScreenEvent) {
        when (screenEvent) {
            ElementCallScreenEvent.HangUp -> controller.scope.launch { controller.hangUp() }
            ElementCallScreenEvent.ToggleCamera -> {
                // With a null snapshot, or one not yet showing the grant, this falls through to a
                // live system check. That path enables the camera outright instead of flipping,
                // because the snapshot's isCameraEnabled cannot be relied on there.
                if (current?.isCameraPermissionGranted == true) {
                    // Permission is already held → just toggle.
                    val enable = !current.isCameraEnabled
                    controller.scope.launch { controller.toggleCamera(enable) }
                } else if (
                    ContextCompat.checkSelfPermission(navigator.context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Already granted but the state hasn't caught up yet.
                    navigator.controller.scope.launch { navigator.controller.toggleCamera(enable = true) }
                } else {
                    // Ask for the camera permission.
                    navigator.cameraLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            ElementCallScreenEvent.SwitchCamera ->
                controller.scope.launch { controller.switchCamera() }
            // A null snapshot stays null, so before the first snapshot exists this event has no
            // effect.
            ElementCallScreenEvent.ToggleTileStats ->
                controller._state.update { snapshot ->
                    snapshot?.copy(isTileStatsVisible = !snapshot.isTileStatsVisible)
                }
            is ElementCallScreenEvent.SetVideoConstraints ->
                controller.scope.launch {
                    controller.setVideoConstraints(screenEvent.memberId, screenEvent.kind, screenEvent.constraints)
                }
            is ElementCallScreenEvent.SetComposedTiles -> {
                // The value is stored on the controller even when no call is active; with a null
                // call, only that field changes.
                controller.composedTiles = screenEvent.tileIds
                controller.call?.let { it.composedTiles.value = screenEvent.tileIds }
            }
            is ElementCallScreenEvent.SetDetailWindow -> {
                // Same pattern as composed tiles: the controller field is always set, and the call
                // is updated only if present.
                controller.detailWindow = screenEvent.window
                controller.call?.setDetailWindow(screenEvent.window)
            }
            is ElementCallScreenEvent.ShowHero -> {
                // Only commit a tap that still names a current hero, so a tap that raced a
                // hero leaving the screen must not stick.
                if (screenEvent.tileId in heroes) spotlightMemory.shownHeroId = screenEvent.tileId
            }
            is ElementCallScreenEvent.ToggleFullscreen -> {
                // Toggle: cancel any pending single-tap reveal so this second tap stays a
                // double-tap (doesn't flash the chrome), then enter / switch / exit.
                pendingTap.cancel()
                // Example: with tile "a" in fullscreen, a toggle for "a" yields null (exit), while
                // a toggle for "b" yields "b" (switch without leaving fullscreen).
                fullscreenTileId.value =
                    if (fullscreenTileId.value == screenEvent.tileId) null else screenEvent.tileId
                // Enter or exit fullscreen → start from a hidden overlay.
                isFullscreenChromeVisible.value = false
                // Exiting → resume the stage's chrome.
                if (fullscreenTileId.value == null) {
                    // Orientation is always reported as portrait here, whatever the stage's real
                    // orientation.
                    applyStageChrome(
                        stageChrome,
                        Event.FullscreenEnded(isStageLandscape = false),
                    )
                }
            }
            // Unlike the toggle, this exits unconditionally and leaves any pending single-tap job
            // running.
            ElementCallScreenEvent.ExitFullscreen -> {
                fullscreenTileId.value = null
                isFullscreenChromeVisible.value = false
                applyStageChrome(
                    stageChrome,
                    Event.FullscreenEnded(isStageLandscape = false),
                )
            }
            StageChromeEvent.TapStage -> {
                // Ringing owns chrome visibility, so a tap under it does nothing.
                if (!isRinging) {
                    // Any tap is an interaction → kill a pending "return to full" reveal.
                    pendingReturn.cancel()
                    // The first tap schedules a job; a second tap while it is still active cancels
                    // it. Example: taps at 0 ms and 150 ms, with 150 ms inside
                    // DOUBLE_TAP_WINDOW_MS, change no chrome.
                    val alreadyDecided = pendingTap.job?.isActive == true
                    if (alreadyDecided) {
                        // A second tap in the window is a double-tap: drop the pending single-tap action.
                        pendingTap.cancel()
                    } else {
                        // Wait out the double-tap window, then act on the single tap.
                        pendingTap.job = chromeScope.launch {
                            delay(DOUBLE_TAP_WINDOW_MS)
                            // Fullscreen is checked after the delay, so whatever mode is current
                            // when the job fires decides which overlay reacts.
                            if (fullscreenTileId.value != null) {
                                isFullscreenChromeVisible.value = !isFullscreenChromeVisible.value
                            } else {
                                stageChrome.blink()
                            }
                        }
                    }
                }
            }
            is StageChromeEvent.StageAppeared ->
                applyStageChrome(stageChrome, Event.StageAppeared(screenEvent.isLandscape))
            is StageChromeEvent.StageRotated ->
                applyStageChrome(stageChrome, Event.Rotated(screenEvent.isLandscape))
            is StageChromeEvent.UserScrolled -> {
                // Cancelling first keeps an earlier scroll-idle timer from bringing the chrome
                // back in the middle of a new scroll.
                pendingReturn.cancel()
                applyStageChrome(stageChrome, Event.UserScrolled(screenEvent.towardEnd))
            }
            StageChromeEvent.ScrollIdle -> {
                // Only restore a scroll-initiated hide.
                if (stageChrome.value.hiddenBy == Reason.SCROLL) {
                    // Each idle restarts the timer, so only the last idle in a burst brings the
                    // chrome back.
                    pendingReturn.cancel()
                    // Wait a moment, then bring the chrome back.
                    pendingReturn.job = chromeScope.launch {
                        delay(SCROLL_RETURN_DELAY_MS)
                        stageChrome.blink()
                    }
                }
            }
            is StageChromeEvent.ScreenReaderChanged ->
                applyStageChrome(stageChrome, Event.ScreenReader(screenEvent.isRunning))
            is SmallCallEvent.MoveOwnTile ->
                spotlightMemory.ownTileCorner = screenEvent.corner
            ElementCallScreenEvent.ToggleScreenShare -> {
                // A null snapshot counts as not sharing, so the event starts the capture-consent
                // flow.
                if (current?.isScreenSharing == true) {
                    controller.scope.launch { controller.setScreenShareEnabled(false) }
                } else {
                    val manager =
                        navigator.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                    if (manager == null) {
                        // Without a MediaProjectionManager the screen can't be captured.
                        Timber.w("ElementCall: no MediaProjectionManager, cannot share the screen")
                    } else {
                        // The standard capture intent shows the system consent prompt; the result
                        // arrives through the navigator's launcher.
                        navigator.screenCaptureLauncher.launch(manager.createScreenCaptureIntent())
                    }
                }
            }
            ElementCallScreenEvent.ToggleMicrophoneMuted -> {
                // A null snapshot reads as unmuted, so the request becomes muted = true.
                val nowMuted = current?.isMicrophoneMuted == true
                controller.scope.launch { controller.toggleMicrophoneMuted(muted = !nowMuted) }
            }
            ElementCallScreenEvent.ToggleAudioTestTone -> {
                // A null snapshot yields true. With no active call the event is dropped without a
                // log line.
                val next = current?.isAudioTestToneEnabled != true
                val activeCall = controller.call
                if (activeCall != null) {
                    // The exposed flag and the capture-side flag are set together so the UI and
                    // the generated audio agree.
                    activeCall._isAudioTestToneEnabled.value = next
                    activeCall.audioCapture.testTone.set(next)
                    Timber.i("MatrixRTC: audio test tone enabled=$next")
                }
            }
            is ElementCallScreenEvent.SelectAudioDevice ->
                controller.audioDeviceController.select(screenEvent.device)
            // Runs synchronously, unlike the launched controller calls.
            ElementCallScreenEvent.Minimize -> controller.setMaximized(false)
            ElementCallScreenEvent.ToggleRaisedHand -> {
                // A null handRaisedAtMs means the hand is down, so this raises it. A missing
                // snapshot or own tile also counts as down.
                val raised = current?.ownTile?.handRaisedAtMs == null
                controller.scope.launch { controller.setHandRaised(raised) }
            }
            // Clears only the failure field; a null snapshot stays null.
            ElementCallScreenEvent.DismissHandRequestFailure ->
                controller._state.update { snapshot ->
                    snapshot?.copy(handRequestFailure = null)
                }
        }
    }
}
