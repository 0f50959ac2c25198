/*
 * Builds the settings root's state from the homeserver profile, the user-status presenter and the
 * build metadata, and counts version-footer taps to reveal the developer options.
 */
package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.MatrixUser

/**
 * The settings root screen's presenter: the signed-in user's profile as the homeserver has it (the
 * user id alone until it comes), and the version footer, whose [DEVELOPER_MODE_CLICKS]th tap shows
 * the developer options.
 */
class PreferencesRootPresenter(
    private val matrixClient: MatrixClient,
    private val buildMeta: BuildMeta,
) : Presenter<PreferencesRootState> {
    /**
     * Made once per presenter, so its present() runs inside this presenter's composition on every
     * recomposition.
     */
    private val userStatusPresenter = io.element.android.features.preferences.impl.userstatus.UserStatusPresenter(matrixClient)

    @Composable
    override fun present(): PreferencesRootState {
        // Starts with a user holding only the session id; a failed profile fetch leaves it that
        // way.
        val myUser by produceState(MatrixUser(matrixClient.sessionId.value)) {
            matrixClient.getUserProfile().onSuccess { value = it }
        }
        // Remember keeps the count across recompositions; it starts again from zero once this
        // composition leaves.
        var versionClicks by remember { mutableIntStateOf(0) }
        return PreferencesRootState(
            myUser = myUser,
            userStatusState = userStatusPresenter.present(), // the user status
            snackbarMessage = null,
            showDeveloperSettings = versionClicks >= DEVELOPER_MODE_CLICKS,
            version = "${buildMeta.applicationName} (${buildMeta.versionName})",
            eventSink = { event ->
                when (event) {
                    // Taps keep counting past the threshold: the seventh makes versionClicks 7, 7
                    // >= 7 shows the developer settings, and later taps keep them shown.
                    PreferencesRootEvents.OnVersionInfoClick -> versionClicks++
                }
            },
        )
    }

    private companion object {
        const val DEVELOPER_MODE_CLICKS = 7
    }
}
