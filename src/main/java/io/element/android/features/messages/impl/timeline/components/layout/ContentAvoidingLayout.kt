package io.element.android.features.messages.impl.timeline.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp

/** The size of a content's last text line, so the timestamp can sit beside it. */
data class ContentAvoidingLayoutData(
    val contentWidth: Int,
    val contentHeight: Int,
)

object ContentAvoidingLayout {
    /** Reports the width of the text's last line plus [extraWidth], and the text's height. */
    @Composable
    fun measureLastTextLine(onContentLayoutChange: (ContentAvoidingLayoutData) -> Unit, extraWidth: Dp): (TextLayoutResult) -> Unit {
        val extraPx = with(LocalDensity.current) { extraWidth.roundToPx() }
        return remember(onContentLayoutChange, extraPx) {
            { layout ->
                val lastLine = layout.lineCount - 1
                val lineWidth = (layout.getLineRight(lastLine) - layout.getLineLeft(lastLine)).toInt()
                onContentLayoutChange(ContentAvoidingLayoutData(lineWidth + extraPx, layout.size.height))
            }
        }
    }
}
