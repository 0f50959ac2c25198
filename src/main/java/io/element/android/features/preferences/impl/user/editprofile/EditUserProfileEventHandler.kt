// The profile editor's variant (classId 1) of MusicSheetEventHandler, which R8 merged with the music
// sheet's handler: moved here out of libraries/musicplayer/impl/ui/MusicSheetEventHandler.kt. Not in the
// build: it needs the media pickers (PickerLauncher) and EditUserProfilePresenter members that no file
// holds (reduxStore, pendingPermissionRequest, temporaryUriDeleter, navigator.callback), and
// AsyncAction.ConfirmingCancellation.
package io.element.android.libraries.musicplayer.impl.ui // (as in the handler's file)

import android.net.Uri
import androidx.compose.runtime.MutableState
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileEvent
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncAction.Confirming
import io.element.android.libraries.architecture.AsyncAction.ConfirmingCancellation
import io.element.android.libraries.architecture.AsyncAction.Failure
import io.element.android.libraries.architecture.AsyncAction.Loading
import io.element.android.libraries.architecture.AsyncAction.Success
import io.element.android.libraries.architecture.AsyncAction.Uninitialized
import io.element.android.libraries.matrix.ui.media.AvatarAction
import io.element.android.libraries.mediapickers.api.PickerLauncher
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicPlayerState
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.permissions.api.PermissionsEvent
import io.element.android.libraries.permissions.api.PermissionsState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


// Its constructor:
    constructor(
        presenter: EditUserProfilePresenter,
        scope: CoroutineScope,
        saveAction: MutableState<Any?>,
        galleryLauncher: PickerLauncher<*, *>,
        permissionsState: PermissionsState,
        cameraLauncher: PickerLauncher<*, *>,
        hasChanges: Boolean,
        displayName: MutableState<Any?>,
        avatarUri: MutableState<Any?>,
        bio: MutableState<Any?>,
        extraField: MutableState<Any?>
    ) : this(
        1,
        "present\$handleEvent(Lio/element/android/features/preferences/impl/user/editprofile/EditUserProfilePresenter;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Lio/element/android/libraries/mediapickers/api/PickerLauncher;Lio/element/android/libraries/permissions/api/PermissionsState;Lio/element/android/libraries/mediapickers/api/PickerLauncher;ZLandroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/State;Lio/element/android/features/preferences/impl/user/editprofile/EditUserProfileEvent;)V",
        presenter,
        scope,
        saveAction,
        galleryLauncher,
        permissionsState,
        cameraLauncher,
        hasChanges,
        displayName,
        avatarUri,
        bio,
        extraField
    )


// Its branch of invoke:
        else -> {
            // The event arrives untyped, and the presenter, the two launchers and the permission
            // state are taken from the handler's own fields by cast. A field holding another type
            // throws ClassCastException here, before any branch runs.
            val event = obj as EditUserProfileEvent
            val presenter = currentTrack as EditUserProfilePresenter
            val navigator = presenter.navigator
            val galleryLauncher = owner as PickerLauncher<*, *>
            val permissionsState = saveActionDelegate as PermissionsState
            val cameraLauncher = profileButton as PickerLauncher<*, *>
            
            // The branches are checked top to bottom and only the first match runs. An event that
            // matches none falls through to Unit and has no effect.
            when {
                event is EditUserProfileEvent.Save -> {
                    // Save reads every holder at the moment of the tap. The display name comes
                    // from profileActionDelegate, the avatar from tagsDelegate, the bio from
                    // canShareDelegate and the extra field from shareTrackDelegate. A null avatar
                    // string stays null rather than becoming a Uri.
                    val initialName = profileActionDelegate!!.value as String?
                    val value = tagsDelegate!!.value as String?
                    val uri = if (value != null) Uri.parse(value) else null
                    val matrixUser = presenter.matrixUser
                    val bio = canShareDelegate!!.value as String?
                    val extra = shareTrackDelegate!!.value as String?
                    scope!!.launch {
                        // The call runs in a coroutine of scope, so handling the event returns at
                        // once. playerDelegate goes in first: it is the same holder that the Exit
                        // and CloseDialog branches read and reset.
                        presenter.reduxStore(playerDelegate, initialName, matrixUser, uri, bio, extra)
                    }
                }
                event is EditUserProfileEvent.HandleAvatarAction -> when (event.action) {
                    AvatarAction.ChoosePhoto -> {
                        // Choosing from the gallery asks for no permission, so the launcher opens
                        // directly.
                        galleryLauncher.launch()
                    }
                    AvatarAction.TakePhoto -> {
                        // The camera opens only when permissionsState already reports the
                        // permission as granted. Otherwise the presenter's
                        // pendingPermissionRequest is set and the request is sent through the
                        // permission state's eventSink, so nothing opens in this call.
                        if (permissionsState.permissionGranted) {
                            cameraLauncher.launch()
                        } else {
                            presenter.pendingPermissionRequest = true
                            permissionsState.eventSink(PermissionsEvent.RequestPermissions)
                        }
                    }
                    AvatarAction.Remove -> {
                        // The current avatar Uri is passed to temporaryUriDeleter before the
                        // holder is cleared. It is null when no avatar is set. Clearing first
                        // would hand the deleter null.
                        presenter.temporaryUriDeleter.delete((tagsDelegate!!.value as String?)?.let { Uri.parse(it) })
                        tagsDelegate.value = null
                    }
                }
                event is EditUserProfileEvent.UpdateDisplayName -> {
                    // Editing the name or the bio only updates its holder. Nothing is saved until
                    // a Save event reads it.
                    profileActionDelegate!!.value = event.name
                }
                event is EditUserProfileEvent.UpdateBio -> {
                    canShareDelegate!!.value = event.bio
                }
                event == EditUserProfileEvent.Exit -> {
                    // Exit depends on the save action's state. In Confirming, the state resets to
                    // Uninitialized and the navigator's callback gets onDone.
                    when (val state = playerDelegate!!.value as AsyncAction<*>) {
                        is Confirming -> {
                            playerDelegate.value = Uninitialized
                            navigator.callback.onDone()
                        }
                        // An Exit while saving, or after a failure or success, is ignored here.
                        Loading, is Failure, is Success -> Unit
                        Uninitialized -> {
                            // From Uninitialized, isOwnPlaylist decides the outcome. When it is
                            // true, the first Exit moves to ConfirmingCancellation and stays on
                            // screen. When it is false, onDone runs at once.
                            if (isOwnPlaylist) {
                                playerDelegate.value = ConfirmingCancellation
                            } else {
                                navigator.callback.onDone()
                            }
                        }
                    }
                }
                event == EditUserProfileEvent.CloseDialog -> {
                    // CloseDialog resets the save action to Uninitialized whatever it held, so the
                    // next Exit takes the Uninitialized branch again.
                    playerDelegate!!.value = Uninitialized
                }
            }
            
            // Unit is the invoke result for every profile event, matched or not.
            Unit
        }
