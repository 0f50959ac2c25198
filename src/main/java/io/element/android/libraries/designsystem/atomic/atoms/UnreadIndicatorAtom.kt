/*
 * Draws a 12 dp accent-coloured circle, with an optional ring drawn over its edge.
 */
package io.element.android.libraries.designsystem.atomic.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme

/** The dot that marks something unread, with an optional ring around it ([borderStroke]). */
@Composable
fun UnreadIndicatorAtom(
    modifier: Modifier = Modifier,
    borderStroke: BorderStroke? = null,
) {
    // Border and fill share one shape, so the ring follows the dot's outline.
    val shape = CircleShape
    // Size comes first, so the ring sits inside the 12 dp: a 2 dp stroke covers the outer 2 dp and
    // leaves an 8 dp accent centre.
    Box(
        modifier = modifier
            .size(12.dp)
            .then(if (borderStroke != null) Modifier.border(borderStroke, shape) else Modifier)
            .background(ElementTheme.colors.iconAccentTertiary, shape)
    )
}
