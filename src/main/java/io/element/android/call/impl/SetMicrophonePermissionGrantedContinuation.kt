/*
 * Runs one of several suspend tasks, chosen by classId, inside a single SuspendLambda: declining
 * an invite, turning a picked URI into an attachment preview, toggling hidden invite avatars,
 * capturing a blurred bitmap, or enabling or disabling a server key under a mutex. Each
 * constructor fixes classId and stores its arguments in l0, l1, z0, granted and thisRef. create
 * copies them into a fresh instance, and invoke starts that instance at label 0. invokeSuspend
 * runs again after every suspension, so values needed later are written back into those fields,
 * and label tells it which step to resume. classId 0 always throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.call.impl

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.text.font.AndroidFontLoader
import coil3.network.`NetworkFetcher$doFetch$2`
import coil3.util.BitmapsKt
import com.google.firebase.datastorage.`JavaDataStorage$putSync$1$1`
import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
import dev.chrisbanes.haze.`HazeStyleKt$$ExternalSyntheticLambda0`
import io.element.android.appnav.root.RootPresenter
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.impl.services.ElementCallForegroundService
import io.element.android.features.invite.api.InviteData
import io.element.android.features.invite.impl.DeclineInvite
import io.element.android.features.invite.impl.DefaultDeclineInvite
import io.element.android.features.messages.impl.attachments.Attachment
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.MessageComposerMode.Reply
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R
import timber.log.Timber

// Shared coroutine body; classId selects which suspend block runs.
class `DefaultElementCallController$setMicrophonePermissionGranted$1` : SuspendLambda, Function2<Any?, Any?, Any?>
{
    /**
     * Resume step within the active branch. It is 0 on first entry and is raised just before each
     * suspending call. Any value a branch does not expect throws IllegalStateException.
     */
    private var label = 0
    /**
     * Boolean argument for classIds 1, 2 and 4. Branch 3 reuses it to keep the previous avatar
     * setting, and the else branch reuses it to keep enable across a suspension.
     */
    private var z0: Boolean = false
    /**
     * The boolean each branch acts on. It is fixed at construction and passed unchanged to the
     * copy made by create.
     */
    private val granted: Boolean
    /**
     * Shared slots. For classIds 1, 2 and 4 they hold constructor arguments. In branches 3, 4 and
     * else they hold the state, store, mutex or provisioner that must outlive a suspension.
     */
    private var l0: Any? = null
    private var l1: Any? = null
    /**
     * Per-branch receiver, cast back when read: a String for classIds 1 and 2, the store in 3, the
     * target MutableState in 4, and the provisioner in the else branch.
     */
    private val thisRef: Any?
    private val classId: Int

    /**
     * classId 1: state receives the AsyncAction progress and room supplies the invite
     * collaborators. string is passed to the decline call together with flag and granted.
     */
    constructor(state: MutableState<Any?>, room: RootPresenter, flag: Boolean, granted: Boolean, string: String, completion: Continuation<*>?): super(2, completion as Continuation<Any?>?)
    {
        this.classId = 1
        this.l0 = state
        this.l1 = room
        this.z0 = flag
        this.granted = granted
        this.thisRef = string
    }
    /**
     * classId 2: uri is the media to load. flag becomes the Attachment.Media option, and granted
     * decides whether the composer mode is reset afterwards.
     */
    constructor(uri: Uri?, MessageComposerPresenter: MessageComposerPresenter, string: String, flag: Boolean, granted: Boolean, completion: Continuation<*>?): super(2, completion as Continuation<Any?>?)
    {
        this.classId = 2
        this.l0 = uri
        this.l1 = MessageComposerPresenter
        this.thisRef = string
        this.z0 = flag
        this.granted = granted
    }
    /**
     * Used for classId 0, classId 3 and any other number. l0, l1 and z0 keep their defaults until
     * a branch fills them.
     */
    constructor(thisRef: Any?, granted: Boolean, completion: Continuation<*>?, classId: Int): super(2, completion as Continuation<Any?>?)
    {
        this.classId = classId
        this.thisRef = thisRef
        this.granted = granted
    }
    /**
     * classId 4: the state to fill goes into thisRef and the context into l1, the reverse of the
     * slot use in classId 1.
     */
    constructor(flag: Boolean, granted: Boolean, context: Context?, state: MutableState<Any?>, completion: Continuation<*>?): super(2, completion as Continuation<Any?>?)
    {
        this.classId = 4
        this.z0 = flag
        this.granted = granted
        this.l1 = context
        this.thisRef = state
    }

    /**
     * Builds a fresh instance at label 0 with the same classId and arguments, and ignores value. A
     * classId outside 0 to 4 is rebuilt as 5, which also lands in the else branch of
     * invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    {
        val classId = this.classId
        val thisRef = this.thisRef
        val granted = granted
        return when (classId)
        {
            0 -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(thisRef, granted, completion, 0)
            1 -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(this.l0 as MutableState<Any?>, (this.l1 as RootPresenter), this.z0, granted, thisRef as String, completion)
            2 -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(l0 as Uri?, (l1 as MessageComposerPresenter), thisRef as String, this.z0, granted, completion)
            3 -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(thisRef, granted, completion, 3)
            4 -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(z0, granted, this.l1 as Context?, thisRef as MutableState<Any?>, completion)
            else -> `DefaultElementCallController$setMicrophonePermissionGranted$1`(thisRef, granted, completion, 5)
        }
    }

    /**
     * Casts p1 to CoroutineScope without using it, then starts the new instance with a successful
     * Unit result so that label 0 runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any?
    {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as `DefaultElementCallController$setMicrophonePermissionGranted$1`)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any?
    {
        // Shared Loading marker, written by branches 1 and 3 before their service call.
        val loading = AsyncAction.Loading
        when (this.classId)
        {
            0 -> {
                // Moved into DefaultElementCallController.setMicrophonePermissionGranted (this file stays out of the build).
                throw IllegalStateException("classId 0 moved to DefaultElementCallController")
            }
            // Declines an invite: shows Loading, then calls invoke_4gg3Eso with the roomId read
            // from room.crashDetectionPresenter and maps the outcome onto state.
            1 -> {
                val state = this.l0 as MutableState<Any?>
                val room = this.l1 as RootPresenter
                val coroutine_suspended2 = COROUTINE_SUSPENDED
                val unit2 = Unit
                val value2: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        state.setValue(loading)
                        this.label = 1
                        value2 = (room.rageshakeDetectionPresenter as DefaultDeclineInvite).invoke_4gg3Eso(
                            (room.crashDetectionPresenter as InviteData).roomId,
                            this.thisRef as String,
                            this,
                            this.z0,
                            granted)
                        // When the call suspends, label 1 already records where to continue, and
                        // the next invokeSuspend unwraps the Result it is given.
                        if (value2 == coroutine_suspended2) {
                            return coroutine_suspended2
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        value2 = (result.value as Result<Any?>).value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Result.Failure and the Result constructor are internal to the standard library;
                // the file-level Suppress lets this code reach them. A value that is not a failure
                // ends in Success. For a failure, DeclineInviteFailed is handed with state to `m`,
                // and any other exception resets state to Uninitialized and posts the
                // unknown-error snackbar.
                if (value2 !is Result.Failure) {
                    state.setValue(AsyncAction.Success(unit2))
                }
                val e = Result<Any?>(value2).exceptionOrNull()
                if (e != null) {
                    if (e is DeclineInvite.Exception.DeclineInviteFailed) {
                        `JsonReader$Token$EnumUnboxingLocalUtility`.m(e, state)
                    } else {
                        state.setValue(AsyncAction.Uninitialized)
                        (room.appErrorStateService as SnackbarDispatcher).post(
                            SnackbarMessage(R.string.error_unknown, null, null, null, 254)
                        )
                    }
                }
                return unit2
            }
            // Turns a picked URI into an attachment preview. A null uri returns Unit at once,
            // without loading or navigating.
            2 -> {
                val MessageComposerPresenter = this.l1 as MessageComposerPresenter
                val coroutine_suspended2 = COROUTINE_SUSPENDED
                val unit3 = Unit
                val value3: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val uri = l0 as Uri? ?: return unit3
                        val string = this.thisRef as String
                        this.label = 1
                        // The media is loaded on the presenter's io dispatcher. The block's result
                        // is read as LocalMedia after the when.
                        value3 = AwaitKt.withContext(
                            MessageComposerPresenter.dispatchers.io,
                            `JavaDataStorage$putSync$1$1`(MessageComposerPresenter, uri, string, null, 22),
                            this)
                        if (value3 == coroutine_suspended2) {
                            return coroutine_suspended2
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        value3 = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val localMedia: LocalMedia = value3 as LocalMedia
                val Media = Attachment.Media(localMedia, this.z0)
                val composerMode: MessageComposerMode = MessageComposerPresenter.messageComposerContext.getComposerMode()
                val navigator = MessageComposerPresenter.navigator

                // Only a Reply composer mode contributes its eventId, so in any other mode the
                // preview opens with a null id.
                val id: String? = (if (composerMode is Reply) composerMode else null)?.eventId
                navigator.navigateToPreviewAttachments_PIEmd5M(id,
                    Jsoup.persistentListOf(Media)
                )
                // granted decides whether the composer mode is reset after attaching. With false,
                // the current mode (a reply, for example) stays as it is.
                if (granted) {
                    MessageComposerPresenter.resetComposerModeAfterAttaching()
                }
                return unit3
            }
            // Sets the hide-invite-avatars preference optimistically: the new value shows at once,
            // and a failed service call restores the previous one. For example, with the value
            // false and granted true, the flag turns true and the action becomes Loading. If
            // setHideInviteAvatars fails, the flag goes back to false, a snackbar is posted and
            // the action ends as Failure.
            3 -> {
                var store0 = this.thisRef as DefaultMediaPreviewConfigStateStore
                val hideInviteAvatars0 = store0.hideInviteAvatars
                val previous: Boolean
                val setHideInviteAvatarsAction0: MutableState<Any?>
                val value3: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        previous = hideInviteAvatars0.value as Boolean
                        // The setting already matches, so nothing is written and the service is
                        // not called.
                        if (previous == granted)
                            return Unit
                        Timber.Forest.d("Setting hide invite avatars to $granted")
                        hideInviteAvatars0.value = granted
                        setHideInviteAvatarsAction0 = store0.setHideInviteAvatarsAction as MutableState<Any?>
                        setHideInviteAvatarsAction0.value = loading
                        // l0, l1 and z0 hold the action, the store and the previous value so that
                        // the label-1 step can rebuild them after the service call suspends.
                        try {
                            l0 = setHideInviteAvatarsAction0
                            l1 = store0
                            z0 = previous
                            label = 1
                            value3 = store0.mediaPreviewService.setHideInviteAvatars_gIAlu_s(granted, this)
                        } catch (e: TimeoutCancellationException) {
                            setHideInviteAvatarsAction0.value = AsyncAction.Failure(e)
                            throw e
                        }
                        if (value3 == COROUTINE_SUSPENDED)
                            return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        previous = z0
                        store0 = l1 as DefaultMediaPreviewConfigStateStore
                        setHideInviteAvatarsAction0 = l0 as MutableState<Any?>
                        try {
                            result.throwOnFailure()
                            value3 = (result.value as Result<Any?>).value
                        } catch (e: TimeoutCancellationException) {
                            setHideInviteAvatarsAction0.value = AsyncAction.Failure(e)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    // Only the preference and the snackbar are touched here. The action state is
                    // settled in the next step, for both outcomes.
                    if (Result<Any?>(value3).exceptionOrNull() != null) {
                        store0.hideInviteAvatars.value = previous
                        store0.snackbarDispatcher.post(
                            SnackbarMessage(R.string.common_something_went_wrong_message, null, null, null, 254)
                        )
                    }
                } catch (e: TimeoutCancellationException) {
                    setHideInviteAvatarsAction0.value = AsyncAction.Failure(e)
                    throw e
                }
                val e = Result<Any?>(value3).exceptionOrNull()
                if (e == null)
                    setHideInviteAvatarsAction0.value = AsyncAction.Success(value3)
                else
                    setHideInviteAvatarsAction0.value = AsyncAction.Failure(e)
                return Unit
            }
            // Fills state with a blurred capture only when z0 is true and granted is false. Every
            // other combination clears state to null without capturing.
            4 -> {
                var state = this.thisRef as MutableState<Any?>
                val z = this.z0
                val coroutine_suspended4 = COROUTINE_SUSPENDED
                val unit4 = Unit
                val value4: Any?
                when (label)
                {
                    0 -> {
                        result.throwOnFailure()
                        if (!z || granted) {
                            state.setValue(null)
                            return unit4
                        }
                        val context = this.l1 as Context?
                        l0 = state
                        label = 1
                        // The state is stored in l0 first because the local variable is gone when
                        // the capture resumes at label 1.
                        value4 = BitmapsKt.captureBlurred(context, this)
                        if (value4 == coroutine_suspended4) {
                            return coroutine_suspended4
                        }
                    }
                    1 -> {
                        state = l0 as MutableState<Any?>
                        result.throwOnFailure()
                        value4 = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                state.setValue(value4 as AndroidImageBitmap)
                return unit4
            }
            else -> {
                // Enables or disables a server key while holding the provisioner's mutex. Enabling
                // fetches the current key (label 2) and passes it to enableServerKey (label 3).
                // Disabling calls disableServerKey (label 4). The Boolean from the service is
                // returned.
                val coroutine_suspended3 = COROUTINE_SUSPENDED
                var recoveryKeyAutoProvisioner: DefaultRecoveryKeyAutoProvisioner? = null
                val mutex0: Mutex
                var enable = granted
                when (label)
                {
                    0 -> {
                        result.throwOnFailure()
                        recoveryKeyAutoProvisioner = this.thisRef as DefaultRecoveryKeyAutoProvisioner
                        val mutex1 = recoveryKeyAutoProvisioner.mutex
                        l0 = mutex1
                        l1 = recoveryKeyAutoProvisioner
                        this.z0 = enable
                        this.label = 1
                        // label is set to 1 before locking, so a lock that returns at once falls
                        // through to the label-1 step below, just as a resumed one would.
                        if (mutex1.lock(this) == coroutine_suspended3) {
                            return coroutine_suspended3
                        }
                        mutex0 = mutex1
                    }
                    1 -> {
                        enable = this.z0
                        recoveryKeyAutoProvisioner = this.l1 as DefaultRecoveryKeyAutoProvisioner
                        mutex0 = this.l0 as Mutex
                        result.throwOnFailure()
                    }
                    2 -> {
                        recoveryKeyAutoProvisioner = this.l1 as DefaultRecoveryKeyAutoProvisioner
                        mutex0 = this.l0 as Mutex
                    }
                    // After labels 3 and 4, only the mutex and the Boolean in result are still
                    // needed.
                    3, 4 -> mutex0 = this.l0 as Mutex
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val booleanResult: Boolean
                try {
                    var any: Any? = null
                    var booleanValue: Any? = null
                    when (label) {
                        1 -> if (enable) {
                            l0 = mutex0
                            l1 = recoveryKeyAutoProvisioner
                            this.label = 2
                            any = recoveryKeyAutoProvisioner!!.currentKey_IoAF18A(this)
                            if (any == coroutine_suspended3) {
                                return coroutine_suspended3
                            }
                        } else {
                            l0 = mutex0
                            l1 = null
                            this.label = 4
                            booleanValue = recoveryKeyAutoProvisioner!!.keyEscrowService.disableServerKey(this)
                            if (booleanValue == coroutine_suspended3) {
                                return coroutine_suspended3
                            }
                        }
                        2 -> {
                            result.throwOnFailure()
                            any = (result.value as Result<Any?>).value
                        }
                        else -> {
                            // Labels 3 and 4 both resume here and take the service's Boolean from
                            // result.
                            result.throwOnFailure()
                            booleanValue = result.value
                        }
                    }
                    // Label 2 means the current key was just fetched and still has to be enabled.
                    if (label == 2) {
                        // A failed key fetch yields null, and the result becomes false without
                        // calling enableServerKey.
                        val string = (if (any is Result.Failure) null else any) as String?
                        if (string == null) {
                            booleanValue = false
                        } else {
                            l0 = mutex0
                            l1 = null
                            this.label = 3
                            booleanValue = recoveryKeyAutoProvisioner!!.keyEscrowService.enableServerKey(string, this)
                            if (booleanValue == coroutine_suspended3) {
                                return coroutine_suspended3
                            }
                        }
                    }
                    booleanResult = booleanValue as Boolean
                } catch (e: Throwable) {
                    // Releases the mutex when any step throws, then rethrows. A return of
                    // COROUTINE_SUSPENDED keeps the mutex held until the branch resumes.
                    mutex0.unlock(null)
                    throw e
                }
                // Normal path: unlocks before returning the Boolean.
                mutex0.unlock(null)
                return booleanResult
            }
        }
    }

}
