package io.element.android.features.userprofile.shared

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.matrix.ui.presence.UserPresence

// Restarts TgUserProfileView with the same arguments on recomposition.
class TgUserProfileViewKtExternalSyntheticLambda21(
    val state: UserProfileState,
    val firstAction: () -> Unit,
    val firstResultCallback: (Any?) -> Unit,
    val firstPairCallback: (Any?, Any?) -> Unit,
    val secondAction: () -> Unit,
    val secondPairCallback: (Any?, Any?) -> Unit,
    val secondResultCallback: (Any?) -> Unit,
    val modifier: Modifier,
    val thirdAction: () -> Unit,
    val fourthAction: () -> Unit,
    val presence: UserPresence,
    val showOwnActions: Boolean,
    val extraContent: Function3<Modifier, GapComposer, Int, Unit>?,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
) : Function2<GapComposer, Int, Unit> {

    override fun invoke(composer: GapComposer, flags: Int) {
        // Adding 1 sets the force bit, so the restarted call runs its body instead of skipping it.
        // The flags argument is not used.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        val updateChangedFlags1 = Updater.updateChangedFlags(changedFlags1)
        CollapsingAvatarKt.TgUserProfileView(
            state,
            firstAction,
            firstResultCallback,
            firstPairCallback,
            secondAction,
            secondPairCallback,
            secondResultCallback,
            modifier,
            thirdAction,
            fourthAction,
            presence,
            showOwnActions,
            extraContent,
            composer,
            updateChangedFlags,
            updateChangedFlags1,
            defaultFlags,
        )
    }
}
