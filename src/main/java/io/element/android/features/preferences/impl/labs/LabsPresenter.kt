package io.element.android.features.preferences.impl.labs

import androidx.compose.runtime.Composable
import io.element.android.libraries.architecture.Presenter

/**
 * The labs screen's presenter. What the screen holds is not in the tree yet, so its state is
 * empty.
 */
class LabsPresenter : Presenter<LabsState> {
    @Composable
    override fun present(): LabsState = LabsState()
}
