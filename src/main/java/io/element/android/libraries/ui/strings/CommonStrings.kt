package io.element.android.libraries.ui.strings

/** The app's common strings, as the screens name them. */
typealias CommonStrings = ru.mangokokos.larpgram.R.string
