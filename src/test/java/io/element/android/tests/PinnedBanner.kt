package io.element.android.tests

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Taps the pinned banner's end button (an image with no description), which opens the pinned messages list. */
fun Screen.openPinnedList() {
    bannerEndButton().config[SemanticsActions.OnClick].action!!.invoke()
}

/** The tappable thing inside the banner (the tappable row holding its "Pinned message" header) with no text. */
private fun Screen.bannerEndButton(): SemanticsNode {
    val header = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("Pinned message") } }.boundsInRoot
    val clickable = nodes().filter { SemanticsActions.OnClick in it.config }
    val banner = clickable.filter { it.boundsInRoot.intersect(header) == header }.minBy { it.boundsInRoot.width * it.boundsInRoot.height }
    return clickable.first { it.id != banner.id && banner.boundsInRoot.intersect(it.boundsInRoot) == it.boundsInRoot && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
}

