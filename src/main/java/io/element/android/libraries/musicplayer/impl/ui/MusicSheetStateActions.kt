package io.element.android.libraries.musicplayer.impl.ui

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.ActivityResultLauncher
import io.element.android.libraries.architecture.AsyncAction
import kotlinx.coroutines.coroutineScope

// The sheet's taps, as the view calls them on its state; each goes to eventSink as its MusicSheetEvent (the
// transport, share and profile buttons through the first commit's MusicSheetViewKtExternalSyntheticLambda4).

fun MusicSheetState.onTrackClick(track: MusicSheetTrack) = eventSink(MusicSheetEvent.Play(track.id))

fun MusicSheetState.onTrackRemove(track: MusicSheetTrack) = eventSink(MusicSheetEvent.RemoveFromProfile(track.id))

/** Seeks to [fraction] of the current track's duration. */
fun MusicSheetState.onSeek(fraction: Float) = eventSink(MusicSheetEvent.Seek((fraction * durationMs).toLong()))

fun MusicSheetState.onPlayPauseClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 5).invoke() }

fun MusicSheetState.onNextClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 6).invoke() }

fun MusicSheetState.onPreviousClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 4).invoke() }

fun MusicSheetState.onOrderClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 3).invoke() }

fun MusicSheetState.onRepeatClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 7).invoke() }

fun MusicSheetState.onSpeedClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 2).invoke() }

fun MusicSheetState.onShareClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 0).invoke() }

fun MusicSheetState.onProfileClick() { MusicSheetViewKtExternalSyntheticLambda4(this, 8).invoke() }

/** Saves the current track to the device's music (the export runs in the event handler). */
fun MusicSheetState.onSaveClick(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>) = eventSink(MusicSheetEvent.SaveToMusic)

/** The system's answer to a write confirmation; the export does not ask for one yet, so there is nothing to do. */
fun MusicSheetState.onSaveResult(context: Context, result: ActivityResult) = Unit

/** Toasts the profile ([isProfile]) or save result of [action], then clears it. */
suspend fun MusicSheetState.onProfileActionFeedback(context: Context, action: AsyncAction<*>, isProfile: Boolean) =
    coroutineScope { MusicSheetViewKtSaveActionFeedback11(action, context, this@onProfileActionFeedback, if (isProfile) 1 else 0).invoke(this) }

suspend fun MusicSheetState.onSaveActionFeedback(context: Context, action: AsyncAction<*>, isProfile: Boolean) =
    onProfileActionFeedback(context, action, isProfile)
