package io.element.android.features.space.impl.root

import androidx.compose.runtime.GapComposer
import androidx.tracing.Trace
import io.element.android.libraries.architecture.AsyncAction
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.reflect.jvm.KCallablesJvm
import ru.mangokokos.larpgram.R

/**
 * Dialog content for a pending room removal. The Confirming argument is never read; only the
 * constructor values reach the dialog.
 */
class RemoveRoomsConfirmation(
    private val spaceName: String,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val count: Int,
) : Function3<AsyncAction.Confirming, GapComposer, Int, Unit> {
    override operator fun invoke(it: AsyncAction.Confirming, composer: GapComposer, changed: Int) {
        // Composes unless bits 0 and 4 of changed read as 16. For example, changed 16 passes
        // false, while 17 or 0 pass true.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // count both selects the plural form and fills the first format argument, with
            // spaceName as the second.
            val title = Trace.pluralStringResource(
                R.plurals.screen_space_remove_rooms_confirmation_title,
                count,
                arrayOf<Any>(count, spaceName),
                composer,
            )
            val content = Trace.stringResource(R.string.screen_space_remove_rooms_confirmation_content, composer)
            val submitText = Trace.stringResource(R.string.action_remove, composer)
            KCallablesJvm.ConfirmationDialog(
                content,
                onConfirm,
                onDismiss,
                null,
                title,
                submitText,
                null,
                true,
                null,
                null,
                null,
                SpaceViewKt.`_lambda$_771646453`,
                composer,
                12582912,
                48,
                1864,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
