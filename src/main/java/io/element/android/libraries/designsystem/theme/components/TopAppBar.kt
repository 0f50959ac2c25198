/*
 * Wraps material3's top app bar so callers pass a plain string title. The title is drawn with this
 * package's Text in the large medium body style. The container uses the canvas colour, and the
 * bar's other colours keep Material's defaults.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.compound.theme.ElementTheme

/** A material3 top app bar titled [title], in the app's colours (R8 parks its compiled form in TextKt). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The title's colour comes from Text's fallback: the style's colour if it has one, else
    // textPrimary.
    androidx.compose.material3.TopAppBar(
        title = { Text(text = title, style = ElementTheme.typography.fontBodyLgMedium) },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ElementTheme.colors.bgCanvasDefault),
    )
}
