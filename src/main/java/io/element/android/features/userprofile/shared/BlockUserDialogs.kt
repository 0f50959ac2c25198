/*
 * Shows at most one confirmation dialog for the profile's user, chosen by the state's
 * displayConfirmationDialog: nothing when it is null, a destructive block dialog, or an unblock
 * dialog. Each button's callback is built by TgUserProfileViewKtExternalSyntheticLambda1 over the
 * same state, so the dialog's actions go back through that state.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import ru.mangokokos.larpgram.R

/**
 * The dialog confirming a block or an unblock of the profile's user (R8 parks it in
 * androidx.work.Data.Companion in compiled form).
 */
@Composable
fun BlockUserDialogs(state: UserProfileState) {
    // A null value draws nothing, so the caller can keep this composable in the tree at all times.
    when (state.displayConfirmationDialog) {
        null -> Unit
        UserProfileState.ConfirmationDialog.Block -> ConfirmationDialog(
            title = stringResource(R.string.larpgram_profile_block_user_title),
            content = stringResource(R.string.larpgram_profile_block_user_description),
            submitText = stringResource(R.string.screen_roomlist_block_user),
            onSubmitClick = TgUserProfileViewKtExternalSyntheticLambda1(state, 5),
            onDismiss = TgUserProfileViewKtExternalSyntheticLambda1(state, 6),
            destructiveSubmit = true,
        )
        // Dismiss is built with the same argument, 6, in both dialogs, while the submit argument
        // differs (5 for block, 7 for unblock). Unlike block, this submit is not marked
        // destructive.
        UserProfileState.ConfirmationDialog.Unblock -> ConfirmationDialog(
            title = stringResource(R.string.larpgram_profile_unblock_user_title),
            content = stringResource(R.string.larpgram_profile_unblock_user_description),
            submitText = stringResource(R.string.larpgram_profile_unblock),
            onSubmitClick = TgUserProfileViewKtExternalSyntheticLambda1(state, 7),
            onDismiss = TgUserProfileViewKtExternalSyntheticLambda1(state, 6),
        )
    }
}
