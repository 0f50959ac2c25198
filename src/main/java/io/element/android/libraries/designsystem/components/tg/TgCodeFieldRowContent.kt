package io.element.android.libraries.designsystem.components.tg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Draws count code cells in one row. text supplies the characters, and focused says whether a
 * cursor is shown at all.
 */
class TgCodeFieldRowContent(
    val count: Int,
    val text: String,
    val focused: Boolean,
    val enabled: Boolean,
) {
    // The inner text field passed as content is not drawn: the row shows the cells only.
    @Composable
    operator fun invoke(
        content: @Composable () -> Unit,
    ) {
        cardRow()
    }

    @Composable
    private fun cardRow() {
        Row(Modifier, Arrangement.spacedBy(8.dp, Alignment.Start), Alignment.Top) {
            var i = 0
            // count, not text.length, sets the number of cells. With count 6 and text "12", cells
            // 2 to 5 get a null char and show empty.
            while (i < count) {
                compose(i)
                i += 1
            }
        }
    }

    // One cell per position; the cursor is drawn on the cell right after the entered text.
    @Composable
    private fun compose(index: Int) {
        val char: Char? = text.getOrNull(index)
        // Only the cell at index text.length gets the cursor. With count 6 and text "123456" that
        // index is 6, which is never drawn, so a full code shows no cursor.
        val focused2: Boolean = focused && index == text.length
        CodeCell(
            char,
            focused2,
            enabled,
        )
    }
}
