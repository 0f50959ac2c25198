/*
 * Three overloads over material3's Text: for plain strings, for annotated strings and for strings
 * whose layout is reported back. Each defaults to the theme's medium body style. All of them
 * resolve the colour through the private takeOrElse. An explicit colour wins over the style's, and
 * the theme's primary text colour fills in when neither gives one.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import io.element.android.compound.theme.ElementTheme

/** Material3 text in the theme's primary text colour and body style unless told otherwise. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = ElementTheme.typography.fontBodyMdRegular,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
) {
    // Only this overload passes minLines through.
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = color.takeOrElse(style),
        style = style,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        minLines = minLines,
    )
}

/** [Text] for styled text. */
@Composable
fun Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = ElementTheme.typography.fontBodyMdRegular,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // There is no minLines here, so material3's default of one line applies.
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = color.takeOrElse(style),
        style = style,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
    )
}

/** The given colour, else the style's, else the theme's primary text colour. */
@Composable
private fun Color.takeOrElse(style: TextStyle): Color = when {
    // Example: an explicit red with a style coloured grey gives red; the style's colour is
    // ignored.
    isSpecified -> this
    // Example: Color.Unspecified with a grey style gives grey. With neither specified, the next
    // branch reads the theme, which is why this function must be composable.
    style.color.isSpecified -> style.color
    else -> ElementTheme.colors.textPrimary
}

/** [Text] that reports its layout to [onTextLayout] (the audio item's last line). */
@Composable
fun Text(
    text: String,
    onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = ElementTheme.typography.fontBodyMdRegular,
) {
    // In this overload, overflow, line limits and alignment keep material3's defaults.
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        color = color.takeOrElse(style),
        style = style,
        onTextLayout = onTextLayout,
    )
}
