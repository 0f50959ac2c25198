package io.element.android.features.userprofile.shared

import androidx.compose.foundation.ScrollState

// Tells whether the content has been scrolled past the given threshold.
class TgUserProfileViewKtExternalSyntheticLambda17(
    val scrollState: ScrollState,
    val threshold: Float,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        // The comparison is strict, so a scroll value exactly at the threshold gives false.
        return scrollState.value > threshold
    }
}
