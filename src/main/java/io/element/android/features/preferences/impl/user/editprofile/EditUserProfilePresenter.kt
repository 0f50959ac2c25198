package io.element.android.features.preferences.impl.user.editprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.media.AvatarAction
import io.element.android.libraries.permissions.api.PermissionsState
import kotlinx.coroutines.launch

/**
 * The edit profile screen's presenter, over the signed-in [matrixUser]: Save sets the display name on
 * the homeserver and, once it is set, closes the screen ([navigator]); Exit closes it. The bio is
 * edited but not saved (the public bio's calls are not in the build), nor is an avatar chosen.
 */
class EditUserProfilePresenter(
    private val matrixUser: MatrixUser,
    private val navigator: EditUserProfileNavigator,
    private val matrixClient: MatrixClient,
) : Presenter<EditUserProfileState> {
    @Composable
    override fun present(): EditUserProfileState {
        var displayName by rememberSaveable { mutableStateOf(matrixUser.displayName.orEmpty()) }
        var bio by rememberSaveable { mutableStateOf("") }
        var isSaving by remember { mutableStateOf(false) }
        var avatarAction by remember { mutableStateOf<List<AvatarAction>?>(null) }
        val localCoroutineScope = rememberCoroutineScope()

        fun handleEvent(event: EditUserProfileEvent) {
            when (event) {
                is EditUserProfileEvent.UpdateDisplayName -> displayName = event.name
                is EditUserProfileEvent.UpdateBio -> bio = event.bio
                is EditUserProfileEvent.HandleAvatarAction -> avatarAction = null
                EditUserProfileEvent.CloseDialog -> avatarAction = null
                EditUserProfileEvent.Exit -> navigator.close()
                EditUserProfileEvent.Save -> localCoroutineScope.launch {
                    isSaving = true
                    matrixClient.setDisplayName(displayName.trim())
                        .onSuccess { navigator.close() }
                    isSaving = false
                }
            }
        }

        return EditUserProfileState(
            displayName = displayName,
            bio = bio,
            isSaving = isSaving,
            avatarAction = avatarAction,
            cameraPermissionState = PermissionsState(permissionGranted = false, showDialog = false, eventSink = {}),
            eventSink = ::handleEvent,
        )
    }

    /** Metro's assisted factory: the presenter for a user, with the session's client. */
    interface Factory {
        fun create(matrixUser: MatrixUser, navigator: EditUserProfileNavigator): EditUserProfilePresenter

        /** The assisted factory the node factories read from the graph. */
        class Impl(private val delegateFactory: MetroFactory) : Factory {
            override fun create(matrixUser: MatrixUser, navigator: EditUserProfileNavigator) =
                EditUserProfilePresenter(matrixUser, navigator, delegateFactory.matrixClient() as MatrixClient)
        }
    }

    /** The graph's holder of the presenter's injected provider. */
    class MetroFactory(@JvmField val matrixClient: Provider<*>)
}

/** Where the edit profile screen goes when it is done. */
fun interface EditUserProfileNavigator {
    fun close()
}
