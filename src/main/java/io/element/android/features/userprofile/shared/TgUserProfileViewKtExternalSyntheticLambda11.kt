package io.element.android.features.userprofile.shared

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.work.Data
import io.element.android.features.userprofile.api.UserProfileState

// Recomposition entry for the verification violation banner (variant 0) or the block user dialogs.
class TgUserProfileViewKtExternalSyntheticLambda11(
    val state: UserProfileState,
    @Suppress("UNUSED_PARAMETER") i: Int,
    val variant: Int,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (variant) {
            // The incoming changed value is not used. Both branches pass the same fixed flags, so
            // the callee gets identical change bits on every restart.
            0 -> CollapsingAvatarKt.VerificationViolation(state, composer, Updater.updateChangedFlags(9))
            else -> Data.Companion.BlockUserDialogs(state, composer, Updater.updateChangedFlags(9))
        }
    }
}
