package io.element.android.tests

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Taps the player sheet's share button (an icon with no label, issue 13 job 6): the right-most tappable
 * thing with no text in the row of the player panel's [title] (the lowest text [title] on the sheet).
 */
fun Screen.shareTrack(title: String) {
    val row = nodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } }.maxBy { it.boundsInRoot.top }.boundsInRoot
    nodes().filter { SemanticsActions.OnClick in it.config && it.boundsInRoot.center.y in row.top..row.bottom + row.height && it.boundsInRoot.left > row.right }
        .filter { it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
        .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!.invoke()
}
