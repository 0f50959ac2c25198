package io.element.android.libraries.designsystem.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/** Width and height, both 24 dp, packed into one long. */
val maxCompactSize = DpSize(24.dp, 24.dp)

/** What a list item shows at its leading or trailing end. */
sealed interface ListItemContent {
    /** Any composable [content]. */
    data class Custom(val content: @Composable () -> Unit) : ListItemContent

    @Composable
    fun View() {
        when (this) {
            is Custom -> content()
        }
    }
}
