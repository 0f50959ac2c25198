package io.element.android.libraries.designsystem.theme.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme

// A settings list's section header, its supporting text, and the slider the settings pages use.

/** A list section's title ([text]), after a divider when [hasDivider], with its [description] under it. */
@Composable
fun ListSectionHeader(text: String, hasDivider: Boolean, description: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        if (hasDivider) HorizontalDivider()
        Text(
            text = text,
            style = ElementTheme.typography.fontBodyLgMedium,
            color = ElementTheme.colors.textPrimary,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 8.dp),
        )
        description()
    }
}

/** The small text under a list's items. */
@Composable
fun ListSupportingText(text: AnnotatedString, contentPadding: PaddingValues, modifier: Modifier = Modifier) {
    androidx.compose.material3.Text(
        text = text,
        style = ElementTheme.typography.fontBodySmRegular,
        color = ElementTheme.colors.textSecondary,
        modifier = modifier.padding(contentPadding),
    )
}

object ListSupportingTextDefaults {
    object Padding {
        /** The list items' own start and end inset. */
        val Default = PaddingValues(start = 16.dp, end = 16.dp, bottom = 8.dp)
    }
}

/** A slider over [valueRange]; [onValueChangeFinished] when the finger lifts. */
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    onValueChangeFinished: (() -> Unit)? = null,
    colors: SliderColors = SliderDefaults.colors(),
) {
    androidx.compose.material3.Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        valueRange = valueRange,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors,
    )
}
