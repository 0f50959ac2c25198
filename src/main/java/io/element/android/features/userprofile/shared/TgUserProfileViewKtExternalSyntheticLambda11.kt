/*
 * Wraps one of two profile composables in a (Composer, Int) function, so it can be run again later
 * with the state it captured.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.runtime.Composer
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.designsystem.utils.call

// Recomposition entry for the verification violation banner (variant 0) or the block user dialogs.
class TgUserProfileViewKtExternalSyntheticLambda11(
    val state: UserProfileState,
    @Suppress("UNUSED_PARAMETER") i: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The changed flags are not used. The state is fixed at construction, so a different state
     * needs a new instance.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> composer.call { VerificationViolation(state) }
            else -> composer.call { BlockUserDialogs(state) }
        }
    }
}
