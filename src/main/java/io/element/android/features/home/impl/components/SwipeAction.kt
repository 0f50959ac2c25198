/*
 * Holds one swipe action's icon, label, background colour and the callback it invokes.
 */
package io.element.android.features.home.impl.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class SwipeAction(
    val icon: ImageVector,
    val label: String,
    val background: Color,
    val onClick: () -> Unit,
)
