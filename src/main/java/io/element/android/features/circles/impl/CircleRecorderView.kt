/*
 * Draws nothing while the recorder is Hidden. Otherwise it asks once for any missing permissions,
 * binds the camera to the current lifecycle owner and feeds the frames into a remembered
 * PreviewView. Below the preview it shows the elapsed time as minutes and seconds. The flip,
 * cancel and send buttons take their click handlers from TgMessagesViewRecorderLambda instances
 * built over the state, cast to no-argument functions.
 */
package io.element.android.features.circles.impl

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import io.element.android.features.messages.impl.TgMessagesViewRecorderLambda
import ru.mangokokos.larpgram.R
import timber.log.Timber

/**
 * The circle recorder over the chat while it is open: the round camera preview (bound through
 * [CircleRecorder.bind] with the front or back lens), the recording's time, and once locked its
 * flip, cancel and send buttons. The camera and microphone are asked for when not granted.
 */
@Composable
fun CircleRecorderView(state: CircleRecorderState) {
    // Returning early while Hidden removes the preview, the launcher and both effects from
    // composition. Each reopening therefore starts them afresh.
    if (state.mode == CircleRecorderMode.Hidden) return
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered, so the same view and its surface provider survive recompositions and lens
    // rebinds.
    val previewView = remember { PreviewView(context) }
    // The result callback is empty. A grant is seen only when state.needsPermission is next
    // computed.
    val permissions = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}
    // Keyed on Unit, so the request fires once per opening rather than on every recomposition.
    LaunchedEffect(Unit) {
        if (state.needsPermission) permissions.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    }
    // Runs again whenever isFrontCamera changes, so FlipCamera binds the preview to the other
    // lens.
    LaunchedEffect(state.isFrontCamera) {
        // As the QR scanner's camera, a failure to bind is only logged.
        runCatching { state.recorder.bind(lifecycleOwner, state.isFrontCamera).surfaceProvider = previewView.surfaceProvider }
            .onFailure { Timber.w(it, "circle camera not bound") }
    }
    Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        AndroidView({ previewView }, Modifier.size(200.dp).clip(CircleShape))
        // Integer division drops the fraction. For example, 75400 ms gives 75 s, which the format
        // shows as 1:15.
        val seconds = state.elapsedMillis / 1000
        Text(stringResource(R.string.larpgram_circle_recording, "%d:%02d".format(seconds / 60, seconds % 60)), style = MaterialTheme.typography.bodyMedium)
        // The button row appears only after LockRecording has set isLocked.
        if (state.isLocked) Row {
            TextButton(onClick = TgMessagesViewRecorderLambda(state, 2) as () -> Unit) { Text(stringResource(R.string.larpgram_circle_flip)) }
            TextButton(onClick = TgMessagesViewRecorderLambda(state, 3) as () -> Unit) { Text(stringResource(R.string.action_cancel)) }
            TextButton(onClick = TgMessagesViewRecorderLambda(state, 4) as () -> Unit) { Text(stringResource(R.string.action_send)) }
        }
    }
}
