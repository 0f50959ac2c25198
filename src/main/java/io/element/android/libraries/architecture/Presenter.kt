package io.element.android.libraries.architecture

import androidx.compose.runtime.Composable

/** Computes a screen's state in composition. */
interface Presenter<State> {
    @Composable
    fun present(): State
}
