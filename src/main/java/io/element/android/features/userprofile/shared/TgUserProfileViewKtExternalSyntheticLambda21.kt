/*
 * Keeps every argument of one TgUserProfileView call so that invoke can run the view again with
 * the same values under a new Composer. The class holds thirteen view arguments and three integer
 * flag fields, all fixed at construction. Because every field is a val, different arguments need a
 * new instance.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.ui.presence.PresenceText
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
    val extraContent: Function3<Modifier, Composer, Int, Unit>?,
    val changedFlags: Int,
    val changedFlags1: Int,
    val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is not used.
        composer.call {
            // Arguments are passed in field declaration order. The three flag fields are stored
            // but are not passed on here. extraContent is cast to a nullable composable taking
            // PresenceText? before the call.
            TgUserProfileView(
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
                extraContent as (@Composable (PresenceText?) -> Unit)?,
            )
        }
    }
}
