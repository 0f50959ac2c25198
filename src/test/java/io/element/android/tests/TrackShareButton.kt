package io.element.android.tests

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Taps the player sheet's share button (an icon with no label): the right-most tappable
 * thing with no text beside the player panel's [line], its title or artist (the lowest text [line] on the sheet).
 */
fun Screen.shareTrack(line: String) {
    val row = nodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == line } }.maxBy { it.boundsInRoot.top }.boundsInRoot
    nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y in row.top - 2 * row.height..row.bottom + 2 * row.height && it.boundsInRoot.left > row.right }
        .filter { it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
        .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
}
