/*
 * Profile presenter whose state lives entirely in Compose state remembered by present(). A single
 * effect at first composition loads the profile and, for another user, the DM, the blocked status
 * and the identity state. Events change that state directly or launch work in the composition's
 * coroutine scope, and the new values show up on the next recomposition. Identity reading and
 * withdrawing work only when the client is a RustMatrixClient; otherwise the state stays UNKNOWN.
 */
package io.element.android.features.userprofile.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * The profile of [userId]: their name and avatar, whether we block them, the DM with them; it starts
 * the DM (opening the one there is or creating it), blocks and unblocks them and copies their id. It reads
 * whether we verified their identity (and whether they replaced it since), and withdraws that verification.
 */
class UserProfilePresenter(
    private val userId: UserId,
    private val matrixClient: MatrixClient,
) {
    @Composable
    fun present(): UserProfileState {
        val scope = rememberCoroutineScope()
        val clipboard = LocalClipboardManager.current
        // Whether this is our own profile is computed once, from the session id.
        val isCurrentUser = remember { userId == matrixClient.sessionId }
        var userName by remember { mutableStateOf<String?>(null) }
        var avatarUrl by remember { mutableStateOf<String?>(null) }
        var dmRoomId by remember { mutableStateOf<RoomId?>(null) }
        var isBlocked by remember { mutableStateOf<AsyncData<Boolean>>(AsyncData.Uninitialized) }
        var startDmActionState by remember { mutableStateOf<AsyncAction<RoomId>>(AsyncAction.Uninitialized) }
        var confirmationDialog by remember { mutableStateOf<UserProfileState.ConfirmationDialog?>(null) }
        var snackbarMessage by remember { mutableStateOf<SnackbarMessage?>(null) }
        var verificationState by remember { mutableStateOf(UserProfileVerificationState.UNKNOWN) }
        // Null for any client that is not a RustMatrixClient. Every verification call below is
        // then skipped.
        val encryptionService = remember { (matrixClient as? RustMatrixClient)?.innerClient?.let(::RustEncryptionService) }

        suspend fun loadBlocked() {
            // Blocked means the user id appears in the ignored-user list; a failing lookup becomes
            // Failure.
            isBlocked = matrixClient.ignoredUsers().fold({ AsyncData.Success(userId in it) }, { AsyncData.Failure(it) })
        }

        suspend fun loadVerificationState() {
            // No service, a failed lookup or no identity all map to UNKNOWN.
            verificationState = when (encryptionService?.getUserIdentity(userId)?.getOrNull()) {
                null -> UserProfileVerificationState.UNKNOWN
                IdentityState.Verified -> UserProfileVerificationState.VERIFIED
                IdentityState.Unverified -> UserProfileVerificationState.UNVERIFIED
                IdentityState.VerificationViolation -> UserProfileVerificationState.VERIFICATION_VIOLATION
            }
        }

        // Runs once per composition lifetime, not again when events change the state.
        LaunchedEffect(Unit) {
            // If the profile cannot be fetched, the name and avatar stay null.
            matrixClient.getProfile(userId).onSuccess {
                userName = it.displayName
                avatarUrl = it.avatarUrl
            }
            // On your own profile the DM, the blocked status and verification are never loaded.
            // isBlocked stays Uninitialized and verification stays UNKNOWN.
            if (!isCurrentUser) {
                // A failed DM lookup counts as having no DM, which leaves canCall false.
                dmRoomId = matrixClient.findDM(userId).getOrNull()
                loadBlocked()
                loadVerificationState()
            }
        }

        fun setBlocked(block: Boolean) {
            // The confirmation dialog is closed first, whichever dialog led here.
            confirmationDialog = null
            // Loading keeps the last known value, so the row does not disappear while the request
            // runs.
            isBlocked = AsyncData.Loading(isBlocked.dataOrNull())
            scope.launch {
                val result = if (block) matrixClient.ignoreUser(userId) else matrixClient.unignoreUser(userId)
                // On success the status is read back from the ignored users rather than flipped
                // locally. On failure the previous value is carried inside Failure.
                result.fold({ loadBlocked() }, { isBlocked = AsyncData.Failure(it, isBlocked.dataOrNull()) })
            }
        }

        fun handleEvent(event: UserProfileEvent) {
            when (event) {
                UserProfileEvent.StartDM -> {
                    startDmActionState = AsyncAction.Loading
                    scope.launch {
                        // An existing DM is reused; null means none, so one is created. A failure
                        // from createDM is rethrown by getOrThrow, caught by mapCatching and ends
                        // as Failure.
                        val result = matrixClient.findDM(userId).mapCatching { it ?: matrixClient.createDM(userId).getOrThrow() }
                        startDmActionState = result.fold({ AsyncAction.Success(it) }, { AsyncAction.Failure(it) })
                        // Remembering the new room turns canCall on without a reload.
                        result.onSuccess { dmRoomId = it }
                    }
                }
                UserProfileEvent.ClearStartDMState -> startDmActionState = AsyncAction.Uninitialized
                is UserProfileEvent.BlockUser -> if (event.needsConfirmation) {
                    confirmationDialog = UserProfileState.ConfirmationDialog.Block
                } else {
                    setBlocked(true)
                }
                is UserProfileEvent.UnblockUser -> if (event.needsConfirmation) {
                    confirmationDialog = UserProfileState.ConfirmationDialog.Unblock
                } else {
                    setBlocked(false)
                }
                UserProfileEvent.ClearConfirmationDialog -> confirmationDialog = null
                // The state is re-read after withdrawing. Without an encryption service this only
                // sets UNKNOWN again.
                UserProfileEvent.WithdrawVerification -> scope.launch {
                    encryptionService?.withdrawVerification(userId)
                    loadVerificationState()
                }
                is UserProfileEvent.CopyToClipboard -> {
                    // Copies the id carried by the event, which need not be the profile's own
                    // userId.
                    clipboard.setText(AnnotatedString(event.userId.value))
                    snackbarMessage = SnackbarMessage(R.string.larpgram_profile_user_id_copied)
                }
            }
        }

        // about is always null, and dmRoomId is passed on as its raw string value.
        return UserProfileState(
            userId = userId,
            userName = userName,
            avatarUrl = avatarUrl,
            about = null,
            isBlocked = isBlocked,
            verificationState = verificationState,
            startDmActionState = startDmActionState,
            displayConfirmationDialog = confirmationDialog,
            isCurrentUser = isCurrentUser,
            dmRoomId = dmRoomId?.value,
            // A call with the user is held in the DM with them: there is none to call in without it.
            canCall = dmRoomId != null,
            snackbarMessage = snackbarMessage,
            eventSink = ::handleEvent,
        )
    }

    /** The graph's holder for the presenter's injected values. */
    class MetroFactory(
        @JvmField val matrixClient: Provider<*>,
        @JvmField val startDMAction: Provider<*>,
        @JvmField val sessionEnterpriseService: Provider<*>,
        @JvmField val publicBio: Provider<*>,
    )

    interface Factory {
        fun create(userId: UserId): UserProfilePresenter

        /** The assisted factory the graph hands out, over [metroFactory]. */
        class Impl(
            @JvmField val metroFactory: MetroFactory,
        ) : Factory {
            /**
             * Only the client provider is used; its value is cast to MatrixClient, which throws if
             * it holds another type.
             */
            override fun create(userId: UserId) = UserProfilePresenter(userId, metroFactory.matrixClient() as MatrixClient)
        }
    }
}
