/*
 * Holds three captured values and an integer, and when invoked with a Composer, calls one of 29
 * composables chosen by classId, with SoftKeyboardEffect for any other id. Secondary constructors
 * fix classId or shuffle their parameters, so which slot (arg0, arg1, arg2) holds a value depends
 * on the constructor used. invoke casts each slot to the type the chosen composable expects and
 * forwards the Composer. For most ids, intArg with its lowest bit set goes through
 * Updater.updateChangedFlags to give the flags argument. For ids 17 and 26, intArg is an ordinary
 * parameter and the flags come from 1 alone.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.viewtree.ViewTree
import androidx.media3.common.MediaMetadata

import coil3.decode.DecodeUtils

import com.google.common.base.Ascii

import io.element.android.features.preferences.impl.media.VideoQualitySelectorDialog
import io.element.android.features.preferences.impl.root.RoundGlassButton
import io.element.android.features.preferences.impl.root.TgSettingsGroup
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileState
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileView
import io.element.android.features.reportroom.impl.ReportRoomState
import io.element.android.features.reportroom.impl.ReportRoomView
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsState
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNavigator
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsState
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsView
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode
import io.element.android.features.roomdetails.impl.members.RoomMemberListState
import io.element.android.features.roomdetails.impl.members.RoomMemberListView
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsState
import io.element.android.features.roomdetails.impl.notificationsettings.UserDefinedRoomNotificationSettingsView
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditState
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditView
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupState
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressState
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressView
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyState
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyView
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.features.viewfolder.impl.file.ColorationMode
import io.element.android.features.viewfolder.impl.file.LineRow
import io.element.android.features.viewfolder.impl.file.ViewFileState
import io.element.android.features.viewfolder.impl.file.ViewFileView
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.SimpleModalBottomSheet
import io.element.android.libraries.designsystem.utils.snackbar.TgUndoSnackbar
import io.element.android.libraries.designsystem.utils.snackbar.TgUndoSnackbarVisuals
import io.element.android.libraries.matrix.ui.components.SpaceInfoRow
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.api.local.LocalMedia
import io.element.android.libraries.mediaviewer.impl.local.audio.AudioInfoView
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewer
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewerState
import io.element.android.libraries.mediaviewer.impl.viewer.TgMediaViewerThumbStrip
import io.element.android.libraries.musicplayer.impl.ui.NowPlayingBar
import io.element.android.libraries.musicplayer.impl.ui.NowPlayingBarState
import io.element.android.libraries.preferences.api.store.VideoCompressionPreset
import io.element.android.libraries.textcomposer.ComposerModeView
import io.element.android.libraries.textcomposer.SoftKeyboardEffect
import io.element.android.libraries.textcomposer.model.MessageComposerMode.Special

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import kotlinx.collections.immutable.ImmutableList

import okio.Options

/**
 * Recomposition callback shared by several composables; [classId] selects which one is
 * called again with the captured arguments.
 *
 * [intArg] is the caller's changed flags, except for classId 17 and 26 where it is a plain value.
 */
class TgStickerPanelLambda1(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val intArg: Int,
    val classId: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes classId 26 and stores the list in arg0, the function in arg1 and the modifier in arg2.
     * The second Int is dropped. For example, with intArg 3, branch 26 calls
     * TgMediaViewerThumbStrip(list, 3, function, modifier).
     */
    constructor(intArg: Int, unusedFlags: Int, modifier: Modifier, function: Function1<*, *>, list: ImmutableList<*>) :
        this(list, function, modifier, intArg, 26)

    /**
     * The third parameter lands in arg2 and the fourth in arg1, so callers pass them in the order
     * the target composable reads them. The Boolean is never read and only gives this constructor
     * its own signature.
     */
    constructor(intArg: Int, classId: Int, arg0: Any?, arg2: Any?, arg1: Any?, marker: Boolean) :
        this(arg0, arg1, arg2, intArg, classId)

    /**
     * Fixes classId 17 and keeps lineNumber in intArg as data rather than flags. The trailing Int
     * is discarded. A call with lineNumber 12 later becomes LineRow(12, line, mode, function,
     * ...).
     */
    constructor(lineNumber: Int, line: String, mode: ColorationMode, function: Function0<*>, unusedFlags: Int) :
        this(line, mode, function, lineNumber, 17)

    /**
     * Fixes classId 19 for SimpleModalBottomSheet. Here flags really is a set of changed flags and
     * is combined with 1 in invoke.
     */
    constructor(text: String, function: Function0<*>, content: ComposableLambdaImpl, flags: Int) :
        this(text, function, content, flags, 19)

    /**
     * The changed parameter Compose passes in is ignored, because every branch builds its flags
     * from intArg or the constant 1. Casts to generic types such as Function1<Any?, Unit> or
     * ImmutableList check only the raw class, so a wrong element or parameter type fails later,
     * inside the called composable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // classId is read on every call, and an id outside 0 to 28, negatives included, falls
        // through to the SoftKeyboardEffect branch.
        when (classId) {
            // arg0, arg1 and arg2 map straight onto the first three parameters, with arg1 as the
            // event callback taking one argument.
            0 -> TgStickerPanel(arg0 as StickerPickerState, arg1 as Function1<Any?, Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            1 -> VideoQualitySelectorDialog(arg0 as VideoCompressionPreset, arg1 as Function1<Any?, Unit>, arg2 as Function0<Unit>, composer, Updater.updateChangedFlags(intArg or 1))
            2 -> RoundGlassButton(arg0 as ImageVector, arg1 as String, arg2 as Function0<Unit>, composer, Updater.updateChangedFlags(intArg or 1))
            // arg2 is passed before arg1 here: the Modifier sits in arg2 and the content lambda in
            // arg1, ahead of the trailing composable content.
            3 -> TgSettingsGroup(arg0 as ColumnScope, arg2 as Modifier, arg1 as ComposableLambdaImpl, composer, Updater.updateChangedFlags(intArg or 1))
            4 -> EditUserProfileView(arg0 as EditUserProfileState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // All three slots must hold no-argument callbacks, so their order alone decides which
            // action each one triggers.
            5 -> Ascii.RageshakeDialogContent(arg0 as Function0<Unit>, arg1 as Function0<Unit>, arg2 as Function0<Unit>, composer, Updater.updateChangedFlags(intArg or 1))
            6 -> ReportRoomView(arg0 as ReportRoomState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            7 -> DecodeUtils.ChangeRoomPermissionsView(arg0 as ChangeRoomPermissionsState, arg1 as Function1<Any?, Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            8 -> RolesAndPermissionsView(arg0 as RolesAndPermissionsState, arg1 as RolesAndPermissionsNavigator, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            9 -> RoomMemberListView(arg0 as RoomMemberListState, arg1 as RoomMemberListNode, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            10 -> UserDefinedRoomNotificationSettingsView(arg0 as RoomNotificationSettingsState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            11 -> RoomDetailsEditView(arg0 as RoomDetailsEditState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // Unlike most branches, the first slot holds a ColumnScope receiver, and no Modifier
            // is passed.
            12 -> ViewTree.Buttons(arg0 as ColumnScope, arg1 as SecureBackupSetupState, arg2 as Function0<Unit>, composer, Updater.updateChangedFlags(intArg or 1))
            13 -> EditRoomAddressView(arg0 as EditRoomAddressState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            14 -> SecurityAndPrivacyView(arg0 as SecurityAndPrivacyState, arg1 as Function1<Any?, Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // Called as a member on the presenter in arg0, with the String from arg2 placed before
            // the callback in arg1.
            15 -> (arg0 as SignedOutPresenter).RoomAddressStateEffect(arg2 as String, arg1 as Function1<Any?, Unit>, composer, Updater.updateChangedFlags(intArg or 1))
            // Only arg1 and arg2 are passed, and arg0 is the receiver. The list cast checks only
            // that arg1 is an ImmutableList.
            16 -> (arg0 as DefaultTextFileViewer).Render(arg1 as ImmutableList<Nothing>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // The flags come from 1 without intArg, because intArg holds the line number passed as
            // the first argument.
            17 -> LineRow(intArg, arg0 as String, arg1 as ColorationMode, arg2 as Function0<Unit>, composer, Updater.updateChangedFlags(1))
            18 -> ViewFileView(arg0 as ViewFileState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // arg2 is the composable content and is forwarded as the last value before the
            // Composer.
            19 -> SimpleModalBottomSheet(arg0 as String, arg1 as Function0<Unit>, arg2 as ComposableLambdaImpl, composer, Updater.updateChangedFlags(intArg or 1))
            20 -> TgUndoSnackbar(arg0 as SnackbarData, arg1 as TgUndoSnackbarVisuals, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // The ImageVector in arg1 is passed after the Modifier in arg2, matching
            // SpaceInfoRow's parameter order.
            21 -> SpaceInfoRow(arg0 as String, arg2 as Modifier, arg1 as ImageVector, composer, Updater.updateChangedFlags(intArg or 1))
            22 -> AudioInfoView(arg0 as MediaInfo, arg1 as MediaMetadata, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            23 -> PdfViewer(arg0 as PdfViewerState, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            24 -> Options.Companion.TextFileView(arg0 as LocalMedia, arg1 as DefaultTextFileViewer, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // The cast checks only that arg0 is an AsyncData. Whether it holds a list of String is
            // not verified here.
            25 -> Options.Companion.TextFileContentView(arg0 as AsyncData<ImmutableList<String>>, arg1 as DefaultTextFileViewer, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // intArg is the second parameter between the list and the callback, as stored by the
            // constructor that fixes classId 26. The flags are built from 1 alone.
            26 -> TgMediaViewerThumbStrip(arg0 as ImmutableList<Nothing>, intArg, arg1 as Function1<Any?, Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(1))
            27 -> NowPlayingBar(arg0 as NowPlayingBarState, arg1 as Function1<Any?, Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            // This is the last numbered id. After it, the fallback passes arg0 uncast to
            // SoftKeyboardEffect, with arg2 cast to a no-argument callback and arg1 to a
            // one-argument callback.
            28 -> ComposerModeView(arg0 as Special, arg1 as Function0<Unit>, arg2 as Modifier, composer, Updater.updateChangedFlags(intArg or 1))
            else -> SoftKeyboardEffect(arg0, arg2 as Function0<Unit>, arg1 as Function1<Any?, Unit>, composer, Updater.updateChangedFlags(intArg or 1))
        }
    }
}
