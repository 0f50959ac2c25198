/*
 * Builds the dialog that confirms removing rooms from a space, as a composable body taking the
 * confirming state, the composer and a change bitmask. When the composer lets the body run, it
 * reads three strings and shows a destructive ConfirmationDialog bound to the stored callbacks.
 * Otherwise it skips the group.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.value
import kotlin.Unit
import kotlin.jvm.functions.Function3
import ru.mangokokos.larpgram.R

class RemoveRoomsConfirmation(
    private val spaceName: String,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val count: Int,
) : Function3<AsyncAction.Confirming, Composer, Int, Unit> {
    override operator fun invoke(it: AsyncAction.Confirming, composer: Composer, changed: Int) {
        // The first argument is false only when bit 16 is set and bit 1 is clear. So 16 gives
        // false, while 17 or 0 give true.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // count picks the plural form and, with spaceName, fills the title's format arguments.
            // The confirming argument is never read.
            val title = composer.value { pluralStringResource(
                R.plurals.screen_space_remove_rooms_confirmation_title,
                count,
                *arrayOf<Any>(count, spaceName),
            ) }
            val content = composer.value { stringResource(R.string.screen_space_remove_rooms_confirmation_content) }
            val submitText = composer.value { stringResource(R.string.action_remove) }
            composer.call { ConfirmationDialog(
                content,
                onConfirm,
                onDismiss,
                title = title,
                submitText = submitText,
                destructiveSubmit = true,
                icon = `_lambda$_771646453`,
            ) }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
