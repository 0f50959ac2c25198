/*
 * Wraps the sheet's shared close routine as a no-argument function. It holds the remembered sheet
 * state handed over by the content body and, when invoked, passes all of it to the close routine
 * with a final true.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import kotlinx.coroutines.CoroutineScope

class TgAttachSheetCloseAction(
    val maxHeightPx: Float,
    val justClosed: MutableState<*>,
    val currentOnDismiss: MutableState<*>,
    val currentOnExpand: MutableState<*>,
    val scope: CoroutineScope,
    val lastClosable: MutableState<*>,
    val offsetY: ParcelableSnapshotMutableFloatState,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        // Both branches make the same call with the same arguments. So kind 0 (the back handler)
        // and kind 1 (the header close button) close the sheet the same way.
        when (kind) {
            0 -> {
                TgAttachSheetKt.`TgAttachSheetContent$lambda$25$close`(
                    maxHeightPx, justClosed, currentOnDismiss, currentOnExpand, scope, lastClosable, offsetY, true
                )
            }
            else -> {
                TgAttachSheetKt.`TgAttachSheetContent$lambda$25$close`(
                    maxHeightPx, justClosed, currentOnDismiss, currentOnExpand, scope, lastClosable, offsetY, true
                )
            }
        }
    }
}
