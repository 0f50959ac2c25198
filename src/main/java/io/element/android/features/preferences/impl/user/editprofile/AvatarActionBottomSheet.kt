/*
 * Shows a modal bottom sheet with one full-width text row per avatar action, in list order.
 * Tapping a row reports that action, and dismissal is reported separately.
 */
package io.element.android.features.preferences.impl.user.editprofile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.ui.media.AvatarAction
import ru.mangokokos.larpgram.R

/** The avatar's sheet: one row for each of the [avatarAction]s; a tap picks it ([onSelectAction]). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AvatarActionBottomSheet(
    avatarAction: List<AvatarAction>,
    onSelectAction: (AvatarAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // A row tap calls only onSelectAction, not onDismiss, so the sheet stays until the caller
    // stops composing it.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // An empty list gives an empty sheet, and a repeated action gives repeated rows.
        avatarAction.forEach { action ->
            Text(
                text = stringResource(
                    when (action) {
                        // This when has no else, so a new AvatarAction fails to compile until it
                        // gets a label here.
                        AvatarAction.TakePhoto -> R.string.action_take_photo
                        AvatarAction.ChoosePhoto -> R.string.action_choose_photo
                        AvatarAction.Remove -> R.string.action_remove
                    },
                ),
                modifier = Modifier.fillMaxWidth().clickable { onSelectAction(action) }.padding(16.dp),
            )
        }
    }
}
