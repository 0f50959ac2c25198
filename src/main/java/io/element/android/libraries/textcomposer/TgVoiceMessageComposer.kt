/*
 * Draws the voice-message part of the composer row and routes the record button's gestures. A
 * RecordModeButtonPointerInputHandler is remembered once and reads its callbacks through
 * MutableState holders that each recomposition refreshes, so gestures reach the current feedback
 * and callbacks. The body switches on voiceMessageState: Recording shows the elapsed time with a
 * slide hint while held or a stop button once locked, Preview shows playback, delete and send, and
 * Idle shows only the mic button. A LaunchedEffect keyed on the state gets the shared
 * autoSendVoiceMessage flag each time the state changes.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import kotlinx.coroutines.CoroutineScope
import ru.mangokokos.larpgram.R
import kotlin.time.Duration

/**
 * The composer's voice message, in the composer's row while its text is empty: the
 * record button (hold to record, slide left to cancel, slide up to lock, release to send; a short tap
 * switches the mode), the running recording, and a locked recording's preview with play, pause,
 * delete and send. The gestures and callbacks are the first commit's ([RecordModeButtonPointerInputHandler],
 * [TgTextComposerKtExternalSyntheticLambda27] start, [TgTextComposerKtExternalSyntheticLambda0] stop
 * (auto-send) and cancel, [TgTextComposerSendVoiceMessage] the auto-send, [TgTextComposerLambda6] play
 * and pause).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun TgVoiceMessageComposer(
    voiceMessageState: VoiceMessageState,
    onVoiceRecorderEvent: (VoiceMessageRecorderEvent) -> Unit,
    onVoicePlayerEvent: (VoiceMessagePlayerEvent) -> Unit,
    onSendVoiceMessage: () -> Unit,
    onDeleteVoiceMessage: () -> Unit,
    modifier: Modifier = Modifier,
    circleGestures: CircleRecordGestures? = null, // video circles: a hold in Circle mode records a circle
) {
    // Captured here because the start and stop lambdas take it as an argument.
    val feedback = LocalHapticFeedback.current
    val density = LocalDensity.current
    // The same callback typed as Function1<Any?, Any?>, the form the stop and cancel lambdas take;
    // the cast is unchecked, so nothing checks the argument types at this point.
    val recorderEvent = onVoiceRecorderEvent as Function1<Any?, Any?>
    // A release (not a lock) arms the auto-send of the recording it ends.
    val autoSendVoiceMessage = remember { mutableStateOf<Any?>(false) }
    // Keyed on voiceMessageState, the effect restarts whenever the state changes by value; since
    // Recording is a data class, each new duration restarts it.
    LaunchedEffect(voiceMessageState, block = TgTextComposerSendVoiceMessage(voiceMessageState, onSendVoiceMessage, autoSendVoiceMessage, null, 0) as suspend CoroutineScope.() -> Unit)
    // The handler gets this one holder as both currentMode and mode, so it reads and writes a
    // single state.
    val mode = remember { mutableStateOf(RecordMode.Voice) }
    // Read below: while true, Recording shows the slide hint and keeps the mic button; while
    // false, it shows the locked controls.
    val isHoldingVoice = remember { mutableStateOf(false) }
    // Starts as four no-op lambdas; a non-null circleGestures replaces the value on every
    // recomposition, and a null leaves whatever was last set.
    val currentCircleGestures = remember { mutableStateOf(CircleRecordGestures({}, {}, {}, {})) }.apply { circleGestures?.let { value = it } }
    // apply runs on every recomposition, so the remembered handler, built only once, still calls a
    // lambda over this composition's feedback and callback.
    val currentVoiceStart = remember { mutableStateOf<() -> Unit>({}) }.apply { value = TgTextComposerKtExternalSyntheticLambda27(feedback, onVoiceRecorderEvent) as () -> Unit }
    // Stop and cancel are built from the same class and differ only in their first argument, 0 and
    // -1; both share autoSendVoiceMessage.
    val currentVoiceStop = remember { mutableStateOf<() -> Unit>({}) }.apply { value = TgTextComposerKtExternalSyntheticLambda0(0, autoSendVoiceMessage, recorderEvent) as () -> Unit }
    val currentVoiceCancel = remember { mutableStateOf<() -> Unit>({}) }.apply { value = TgTextComposerKtExternalSyntheticLambda0(-1, autoSendVoiceMessage, recorderEvent) as () -> Unit }
    // Nothing here assigns this holder, so a lock from the handler runs its initial empty lambda.
    val currentVoiceLock = remember { mutableStateOf<() -> Unit>({}) }
    // Remembered without keys, so both thresholds are fixed at first composition: at density 2.75,
    // cancel is 100 × 2.75 = 275 px and lock is 80 × 2.75 = 220 px.
    val handler = remember {
        RecordModeButtonPointerInputHandler(
            cancelThresholdPx = with(density) { 100.dp.toPx() },
            lockThresholdPx = with(density) { 80.dp.toPx() },
            currentMode = mode,
            mode = mode,
            currentCircleGestures = currentCircleGestures,
            isHoldingVoice = isHoldingVoice,
            currentVoiceStart = currentVoiceStart,
            currentVoiceCancel = currentVoiceCancel,
            currentVoiceLock = currentVoiceLock,
            currentVoiceStop = currentVoiceStop,
        )
    }
    // Read here because stringResource is composable and the semantics block below is not.
    val recordLabel = stringResource(R.string.larpgram_voice_record)
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The record button stays at the row's end while the recording's texts come in before it.
        Row(if (voiceMessageState is VoiceMessageState.Idle) Modifier else Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
        when (voiceMessageState) {
            is VoiceMessageState.Recording -> {
                // The duration is shown as m:ss, for example 75 s gives "1:15".
                Text(stringResource(R.string.larpgram_voice_recording, voiceMessageState.duration.format()), style = MaterialTheme.typography.bodyMedium)
                if (isHoldingVoice.value) {
                    Text(stringResource(R.string.larpgram_voice_slide_to_cancel), style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(start = 8.dp))
                } else {
                    // Locked: recording goes on until stopped here.
                    Text(stringResource(R.string.larpgram_composer_lock_recording), style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(horizontal = 8.dp))
                    // A locked recording has no mic button, so this button is the only control
                    // shown that ends it.
                    TextButton(onClick = TgTextComposerKtExternalSyntheticLambda27(onVoiceRecorderEvent, feedback, 2) as () -> Unit) { Text(stringResource(R.string.larpgram_voice_stop)) }
                }
            }
            is VoiceMessageState.Preview -> {
                // The flag picks which lambda the click runs: 1 while playing and 0 otherwise; the
                // label below follows the same flag.
                val onPlayPause = TgTextComposerLambda6(if (voiceMessageState.isPlaying) 1 else 0, onVoicePlayerEvent as Function1<Any?, Unit>)
                TextButton(onClick = onPlayPause) {
                    Text(stringResource(if (voiceMessageState.isPlaying) R.string.larpgram_voice_pause else R.string.larpgram_voice_play))
                }
                Text(voiceMessageState.time.format(), style = MaterialTheme.typography.bodyMedium)
                // The indicator expects 0 to 1, the range VoiceMessageState.Preview's progress is
                // drawn in.
                LinearProgressIndicator(progress = { voiceMessageState.playbackProgress }, modifier = Modifier.padding(horizontal = 8.dp).size(width = 80.dp, height = 4.dp))
                // Delete and send are both disabled while isSending, so neither can be pressed
                // again during sending.
                TextButton(onClick = onDeleteVoiceMessage, enabled = !voiceMessageState.isSending) { Text(stringResource(R.string.action_delete)) }
                TextButton(onClick = onSendVoiceMessage, enabled = !voiceMessageState.isSending) { Text(stringResource(R.string.action_send)) }
            }
            VoiceMessageState.Idle -> Unit
        }
        }
        // The mic button shows when Idle, or while a recording is being held so the gesture that
        // is tracking the hold stays composed. It is hidden in Preview and in a locked recording.
        if (voiceMessageState !is VoiceMessageState.Preview && (voiceMessageState is VoiceMessageState.Idle || isHoldingVoice.value)) {
            // Keyed on Unit, the pointer coroutine is not restarted by recomposition; the
            // semantics supply the label, since the icon's description is null.
            Box(
                Modifier.size(48.dp).semantics { contentDescription = recordLabel }.pointerInput(Unit, handler),
                contentAlignment = Alignment.Center,
            ) {
                Icon(CompoundIcons.MicOn(), contentDescription = null)
            }
        }
    }
}

/** m:ss */
private fun Duration.format() = toComponents { minutes, seconds, _ -> "%d:%02d".format(minutes, seconds) }
