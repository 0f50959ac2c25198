/*
 * Material3's scaffold with the canvas colour as its default container, taking only a top bar, a
 * snackbar host and the content.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.element.android.compound.theme.ElementTheme

/** A material3 scaffold on the app's canvas colour. */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    containerColor: Color = ElementTheme.colors.bgCanvasDefault,
    content: @Composable (PaddingValues) -> Unit,
) {
    // The content receives the padding taken by the top bar and must apply it itself, or it draws
    // under the bar.
    androidx.compose.material3.Scaffold(
        modifier = modifier,
        topBar = topBar,
        snackbarHost = snackbarHost,
        containerColor = containerColor,
        content = content,
    )
}
