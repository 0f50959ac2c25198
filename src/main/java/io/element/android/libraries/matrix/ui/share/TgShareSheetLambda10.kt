/*
 * Picks one of three row views by kind and draws it, casting the stored values to the types that
 * view needs.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.components.MessagePreviewAndIndicatorRow
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.libraries.roomselect.impl.RoomSummaryView

class TgShareSheetLambda10(private val first: Any, private val flag1: Boolean, private val flag2: Boolean, private val second: Any, changed: Int, private val kind: Int) {

    @Composable
    operator fun invoke() {
        // A kind of 0 or 1 picks one of the first two views, and any other value picks
        // RoomSummaryView. first and second must match the types of the chosen branch, or the cast
        // throws.
        when (kind) {
            0 -> ShareRecipientView(first as ShareRecipient, flag1, flag2, second as () -> Unit)
            1 -> MessagePreviewAndIndicatorRow(first as RoomListRoomSummary, flag1, flag2, second as Modifier)
            else -> RoomSummaryView(first as SelectRoomInfo, flag1, flag2, second as (SelectRoomInfo) -> Unit)
        }
    }
}
