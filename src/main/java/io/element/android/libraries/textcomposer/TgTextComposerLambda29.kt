package io.element.android.libraries.textcomposer

import androidx.compose.runtime.GapComposer
import io.element.android.libraries.textcomposer.model.MessageComposerMode

// Both branches render the send button icon; classId only tells the call sites apart.
internal class TgTextComposerLambda29(
    private val mode: MessageComposerMode,
    private val classId: Int,
) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Both arguments come from the low bits of changed. When those two bits equal 2
                // the first argument is false, and the composer may skip to the group end.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Both branches pass identical arguments, so only mode's editing flag differs
                    // from one call to the next.
                    SendButtonIcon(true, mode.isEditing(), null, 44f, composer, 6, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    SendButtonIcon(true, mode.isEditing(), null, 44f, composer, 6, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
