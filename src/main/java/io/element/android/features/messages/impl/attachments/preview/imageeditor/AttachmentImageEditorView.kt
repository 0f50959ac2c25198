/*
 * Draws the editor's controls as two rows of text buttons stacked at the bottom of the screen:
 * rotate, mirror and undo above, cancel and confirm below. Each button hands its tap straight to
 * the matching callback. The view keeps no state of its own, so the caller's state decides what
 * each tap changes and whether the editor stays open.
 */
package io.element.android.features.messages.impl.attachments.preview.imageeditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.mangokokos.larpgram.R

/**
 * The image editor over the preview: rotate, mirror, undo, and cancel or apply. (The crop handles
 * and the sketch aren't drawn yet: [onCrop] and [onOpenSketch] are taken as passed.)
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AttachmentImageEditorView(
    state: AttachmentImageEditorState,
    onCrop: (NormalizedCropRect) -> Unit,
    onUndo: () -> Unit,
    onRotate: () -> Unit,
    onMirror: () -> Unit,
    onOpenSketch: () -> Unit,
    onCancelEdit: () -> Unit,
    onConfirmEdit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Bottom arrangement pushes both rows to the foot of the full-size column and leaves the
    // space above them empty.
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Bottom) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            TextButton(onClick = onRotate) { Text(stringResource(R.string.larpgram_image_edit_rotate)) }
            TextButton(onClick = onMirror) { Text(stringResource(R.string.larpgram_image_edit_mirror)) }
            TextButton(onClick = onUndo) { Text(stringResource(R.string.larpgram_image_edit_undo)) }
        }
        // SpaceBetween puts cancel at the start edge and confirm at the end edge.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = onCancelEdit) { Text(stringResource(R.string.action_cancel)) }
            TextButton(onClick = onConfirmEdit) { Text(stringResource(R.string.action_ok)) }
        }
    }
}
