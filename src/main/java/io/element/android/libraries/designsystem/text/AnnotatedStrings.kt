/*
 * Builds AnnotatedStrings: one with a bold substring, and one plain.
 */
package io.element.android.libraries.designsystem.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/** [text] with its first occurrence of [boldText] set in bold. */
fun annotatedTextWithBold(text: String, boldText: String): AnnotatedString = buildAnnotatedString {
    append(text)
    // Only the first match is styled. If boldText is absent, the text stays plain. E.g. "Sent to
    // bob" with "bob" bolds characters 8 to 11.
    val start = text.indexOf(boldText)
    if (start >= 0) addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, start + boldText.length)
}

fun String.toAnnotatedString(): AnnotatedString = AnnotatedString(this)
