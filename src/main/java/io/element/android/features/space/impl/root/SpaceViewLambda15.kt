/*
 * Holds the arguments of one composable call so that the call can be made again. A constructor
 * packs the arguments into five untyped slots plus classId. invoke then casts the slots back in
 * that composable's parameter order and makes the call, with p1 as the composer. The fields are
 * set once per instance, so each instance repeats the same composable with the same argument
 * references. invoke chooses the changed flags itself, either from the stored arg2 with its lowest
 * bit set or from a fixed value.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Dp
import androidx.core.os.HandlerCompat
import androidx.core.viewtree.ViewTree

import coil3.util.ChatsCategory
import coil3.util.EditDefaultNotificationSettingView
import coil3.util.RoomPreviewTitleAtom_6ib9kFg
import coil3.util.TgOwnAvatar_u8CUcSQ

import io.element.android.emojibasebindings.Emoji
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleState
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsState
import io.element.android.features.preferences.impl.advanced.ChatAppearanceState
import io.element.android.features.preferences.impl.location.LocationSettingsState
import io.element.android.features.preferences.impl.location.LocationSettingsView
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyState
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyView
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingState
import io.element.android.features.preferences.impl.root.TgProfileExtras
import io.element.android.features.preferences.impl.root.SettingsCard
import io.element.android.features.preferences.impl.userstatus.EmojiPickerBottomSheet
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverState
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverView
import io.element.android.features.roomaliasresolver.impl.ResolvedRoomAliasView
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersView
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryState
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryView
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableState
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableView
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyState
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyView
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootState
import io.element.android.features.securebackup.impl.reset.root.ResetIdentityRootView
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupState
import io.element.android.features.securebackup.impl.setup.views.RecoveryKeyViewState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceView
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.features.viewfolder.impl.file.ColorationMode
import io.element.android.features.viewfolder.impl.file.FileContent
import io.element.android.features.viewfolder.impl.folder.ViewFolderState
import io.element.android.features.viewfolder.impl.folder.ViewFolderView
import io.element.android.libraries.accountselect.impl.AccountSelectState
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.theme.components.SearchField
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerState
import io.element.android.libraries.emoji.impl.picker.SkinTonePicker
import io.element.android.libraries.emoji.impl.picker.TgEmojiKeyboard
import io.element.android.libraries.matrix.api.timeline.item.event.ProfileDetails
import io.element.android.libraries.matrix.ui.media.contentvalidation.ContentValidationValue
import io.element.android.libraries.matrix.ui.messages.sender.SenderNameMode
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerState
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerView
import io.element.android.libraries.mediaviewer.impl.gallery.ui.GalleryFileListItem
import io.element.android.libraries.mediaviewer.impl.local.LocalMediaViewState
import io.element.android.libraries.mediaviewer.impl.local.pdf.MediaPdfView

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.tasks.SenderName_00Chok4

import org.slf4j.helpers.Util

// Recomposition callback shared by several composables; classId selects which one is called again.
class SpaceViewLambda15 : Function2<Any?, Any?, Any?> {
    /**
     * Usually the composable's first argument. Cases 22, 23 and 28 are the exceptions: each takes
     * its String from here and passes it later in the call, as the fourth, third and second
     * argument.
     */
    @JvmField val arg0: Any?
    @JvmField val arg1: Any?
    // Usually the composable's $changed flags; for classId 0, 21, 22 and 24 an argument passed through as is.
    @JvmField val arg2: Int
    /**
     * These two slots mostly hold callbacks, the Modifier or a content lambda. Where each one
     * lands in the call changes from case to case, so the invoke branch decides the argument
     * position, not the slot number.
     */
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?
    @JvmField val classId: Int

    /**
     * Casts such as AsyncAction<Nothing> or ImmutableList<Nothing> are checked only against the
     * raw type because of erasure. A slot holding the wrong kind of object therefore throws
     * ClassCastException inside invoke, not when the instance is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId values 0 to 28 each have a branch. Any other value, including a negative one,
        // falls through to the MediaPdfView call at the end.
        when (classId) {
            // Here arg2 is an ordinary Int argument. The flags are fixed at 1 because the
            // constructor for this case drops its changed parameter.
            0 -> RemoveRoomsActionView(arg0 as String, arg1 as AsyncAction<Nothing>, arg2, arg3 as Function0<Unit>, arg4 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(1))
            // Reads arg4 before arg3, matching the constructor that takes them in that order. The
            // flags are arg2 with bit 0 forced on: a stored 6 becomes 7, and a stored 7 stays 7.
            1 -> ChatsCategory(arg0 as ColumnScopeInstance, arg1 as AdvancedSettingsState, arg4 as ChatAppearanceState, arg3 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            2 -> LocationSettingsView(arg0 as LocationSettingsState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            3 -> ModerationAndSafetyView(arg0 as ModerationAndSafetyState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            4 -> EditDefaultNotificationSettingView(arg0 as EditDefaultNotificationSettingState, arg1 as Function1<Any?, Unit>, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            5 -> SettingsCard(arg0 as TgProfileExtras, arg3 as Function0<Unit>, arg1 as Function1<Any?, Unit>, arg4 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // As in case 1, arg4 comes before arg3. Here arg4 is a one-argument callback and arg3
            // a no-argument one.
            6 -> EmojiPickerBottomSheet(arg0 as DefaultEmojiPickerState, arg1 as DefaultEmojiPickerRenderer, arg4 as Function1<Any?, Unit>, arg3 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // All three trailing arguments are no-argument callbacks, read in the order arg3,
            // arg4, arg1.
            7 -> HandlerCompat.CrashDetectionContent(arg0 as String, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            8 -> RoomAliasResolverView(arg0 as RoomAliasResolverState, arg3 as Function0<Unit>, arg1 as Function1<Any?, Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            9 -> ResolvedRoomAliasView(arg0 as AsyncData<Nothing>, arg1 as Function1<Any?, Unit>, arg3 as Function0<Unit>, arg4 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // arg4 carries a composable content lambda, which is passed straight through.
            10 -> RoomInviteMembersView(arg0 as DefaultInvitePeopleState, arg3 as Function0<Unit>, arg1 as Modifier, arg4 as ComposableLambdaImpl, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            11 -> RoomDirectoryView(arg0 as RoomDirectoryState, arg1 as Function1<Any?, Unit>, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            12 -> SecureBackupDisableView(arg0 as SecureBackupDisableState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            13 -> SecureBackupEnterRecoveryKeyView(arg0 as SecureBackupEnterRecoveryKeyState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            14 -> ResetIdentityRootView(arg0 as ResetIdentityRootState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            15 -> ViewTree.SecureBackupSetupView(arg0 as SecureBackupSetupState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            16 -> Util.RecoveryKeyFormContent(arg0 as RecoveryKeyViewState, arg1 as Function1<Any?, Unit>, arg4 as Function1<Any?, Unit>, arg3 as Function0<Unit>, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            17 -> AddRoomToSpaceView(arg0 as AddRoomToSpaceState, arg3 as Function0<Unit>, arg4 as Function0<Unit>, arg1 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            18 -> FileContent(arg0 as ImmutableList<Nothing>, arg1 as ColorationMode, arg3 as Function1<Any?, Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            19 -> ViewFolderView(arg0 as ViewFolderState, arg1 as Function1<Any?, Unit>, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            20 -> HandlerCompat.AccountSelectView(arg0 as AccountSelectState, arg1 as Function1<Any?, Unit>, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // The flags are fixed at 1. arg2 goes in as the trailing Int, which the constructor
            // for case 21 fills from its defaults parameter.
            21 -> RoomPreviewTitleAtom_6ib9kFg(arg0 as String, arg1 as Modifier, arg3 as FontStyle, arg4 as TextStyle, p1 as GapComposer, Updater.updateChangedFlags(1), arg2)
            // The fixed value 385 is passed whatever changed the constructor received. The stored
            // defaults in arg2 come last.
            22 -> TgOwnAvatar_u8CUcSQ(arg1 as AvatarData, arg3 as Modifier, arg4 as Dp, arg0 as String, p1 as GapComposer, Updater.updateChangedFlags(385), arg2)
            // The stored changed is used with bit 0 set, so what the constructor for case 23
            // received does reach the call.
            23 -> SearchField(arg1 as TextFieldState, arg3 as Modifier, arg0 as String, arg4 as MutableInteractionSourceImpl, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // arg2 is the second argument here. The flags are therefore fixed at 1, because no
            // changed value is kept for this case.
            24 -> SkinTonePicker(arg0 as Emoji, arg2, arg1 as ImmutableSet<Nothing>, arg3 as Function1<Any?, Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(1))
            25 -> TgEmojiKeyboard(arg0 as DefaultEmojiPickerState, arg1 as Function1<Any?, Unit>, arg3 as Function1<Any?, Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            26 -> SenderName_00Chok4(arg0 as String, arg1 as ProfileDetails, arg3 as SenderNameMode, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            27 -> FileViewerView(arg0 as FileViewerState, arg1 as DefaultTextFileViewer, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            // The String from arg0 is the second argument, after the value read from arg1.
            28 -> GalleryFileListItem(arg1 as ContentValidationValue, arg0 as String, arg3 as Modifier, arg4 as ComposableLambdaImpl, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
            else -> MediaPdfView(arg0 as LocalMediaViewState, arg1 as LocalMedia, arg3 as Function0<Unit>, arg4 as Modifier, p1 as GapComposer, Updater.updateChangedFlags(arg2 or 1))
        }
        // Returns Unit whichever branch ran.
        return Unit
    }

    /**
     * Builds case 23. The parameters follow the call order but are stored into arg1, arg3, arg0
     * and arg4, so that invoke's fixed slot reading puts them back in that order.
     */
    constructor(textFieldState: TextFieldState, modifier: Modifier, text: String, interactionSource: MutableInteractionSourceImpl, changed: Int) {
        this.classId = 23
        this.arg1 = textFieldState
        this.arg3 = modifier
        this.arg0 = text
        this.arg4 = interactionSource
        this.arg2 = changed
    }

    /**
     * Builds case 24. changed is not stored, because the Int number takes arg2; invoke passes 1 as
     * the flags instead.
     */
    constructor(emoji: Emoji, number: Int, set: ImmutableSet<*>, function: Function1<*, *>, modifier: Modifier, changed: Int) {
        this.classId = 24
        this.arg0 = emoji
        this.arg2 = number
        this.arg1 = set
        this.arg3 = function
        this.arg4 = modifier
    }

    /**
     * Builds case 22. changed is discarded and defaults is kept in arg2, which invoke passes last
     * after the fixed flags.
     */
    constructor(avatarData: AvatarData, modifier: Modifier, size: Dp, text: String, changed: Int, defaults: Int) {
        this.classId = 22
        this.arg1 = avatarData
        this.arg3 = modifier
        this.arg4 = size
        this.arg0 = text
        this.arg2 = defaults
    }

    /**
     * Builds case 28. Storing the validation value in arg1 and the text in arg0 lets invoke pass
     * them as the first and second arguments.
     */
    constructor(contentValidationValue: ContentValidationValue, text: String, modifier: Modifier, content: ComposableLambdaImpl, changed: Int) {
        this.classId = 28
        this.arg1 = contentValidationValue
        this.arg0 = text
        this.arg3 = modifier
        this.arg4 = content
        this.arg2 = changed
    }

    /**
     * The parameters are in the order that cases 4, 9, 11, 18, 19, 20, 25, 26, 27 and the fallback
     * read their slots. Nothing checks classId here; a value with no branch ends up rendering
     * MediaPdfView.
     */
    constructor(arg0: Any?, arg1: Any?, arg3: Any?, arg4: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg2 = changed
    }

    /**
     * The parameter order matches cases 1, 6 and 16, which read arg4 before arg3. In each of those
     * cases arg3 is cast to a no-argument function.
     */
    constructor(arg0: Any?, arg1: Any?, arg4: Any?, arg3: Function0<*>, changed: Int, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg4 = arg4
        this.arg3 = arg3
        this.arg2 = changed
    }

    /**
     * The parameter order matches cases 5, 8 and 10, where the no-argument callback in arg3 comes
     * second. arg1 and arg4 follow it.
     */
    constructor(arg0: Any?, arg3: Function0<*>, arg1: Any?, arg4: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
        this.arg3 = arg3
        this.arg1 = arg1
        this.arg4 = arg4
        this.arg2 = changed
    }

    /**
     * The parameter order matches cases 2, 3, 7, 12, 13, 14, 15 and 17. Each of those passes two
     * no-argument callbacks from arg3 and arg4 after the first argument, then arg1 last.
     */
    constructor(arg0: Any?, arg3: Function0<*>, arg4: Function0<*>, arg1: Any?, changed: Int, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg1 = arg1
        this.arg2 = changed
    }

    /**
     * Builds case 21. changed is discarded and defaults goes into arg2, which invoke appends after
     * the fixed flags value of 1.
     */
    constructor(text: String, modifier: Modifier, fontStyle: FontStyle, textStyle: TextStyle, changed: Int, defaults: Int) {
        this.classId = 21
        this.arg0 = text
        this.arg1 = modifier
        this.arg3 = fontStyle
        this.arg4 = textStyle
        this.arg2 = defaults
    }

    /**
     * Builds case 0. changed is discarded, since number occupies arg2 and invoke passes it as the
     * third argument with flags fixed at 1.
     */
    constructor(text: String, action: AsyncAction<*>, number: Int, firstFunction: Function0<*>, secondFunction: Function0<*>, changed: Int) {
        this.classId = 0
        this.arg0 = text
        this.arg1 = action
        this.arg2 = number
        this.arg3 = firstFunction
        this.arg4 = secondFunction
    }
}
