package io.element.android.libraries.matrix.api.timeline.item.event

/** A text's formatted (HTML) form. */
data class FormattedBody(val body: String)
