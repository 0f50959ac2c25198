/*
 * Renders one of twelve composables chosen by classId, passing each the stored callback, the
 * stored modifier and the caller's Composer. The second invoke argument is ignored. Each call
 * passes a fixed value through updateChangedFlags rather than the caller's own flags. classId
 * values 0 through 10 pick a specific composable, and every other value, negatives included, falls
 * through to CaptionWarningBottomSheet.
 */
package io.element.android.call.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import coil3.util.BlockedUserBar
import io.element.android.features.lockscreen.impl.unlock.keypad.PinKeypadBackButton
import io.element.android.features.preferences.impl.userstatus.EmptyStatusRow
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryTopBar
import io.element.android.features.space.impl.settings.LeaveSpaceItem
import io.element.android.features.space.impl.settings.RolesAndPermissionsItem
import io.element.android.features.space.impl.settings.SecurityAndPrivacyItem
import io.element.android.features.space.impl.settings.SpaceSettingsTopBar
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerErrorPage
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerLoadingPage
import io.element.android.libraries.textcomposer.CaptionWarningBottomSheet

/**
 * Each instance is tied to one composable for its whole lifetime, because classId is fixed at
 * construction and read on every invocation.
 */
class CallStageLambda22(
    private val unused: kotlin.Function0<Unit>,
    private val tint: Modifier,
    // Part of the constructor signature; invoke does not read it.
    changed: kotlin.Int,
    private val classId: kotlin.Int,
) : Function2<Composer, kotlin.Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: kotlin.Int,
    ) {
        when (this.classId) {
            0 -> {
                // Every numbered branch uses the same argument order: callback, modifier,
                // composer, flags. A composable added here must accept that same shape.
                SwitchCameraButton(unused, tint, p1, updateChangedFlags(1))
            }
            1 -> {
                PinKeypadBackButton(unused, tint, p1, updateChangedFlags(1))
            }
            2 -> {
                BlockedUserBar(unused, tint, p1, updateChangedFlags(1))
            }
            3 -> {
                EmptyStatusRow(unused, tint, p1, updateChangedFlags(1))
            }
            4 -> {
                RoomDirectoryTopBar(unused, tint, p1, updateChangedFlags(1))
            }
            5 -> {
                LeaveSpaceItem(unused, tint, p1, updateChangedFlags(1))
            }
            6 -> {
                SpaceSettingsTopBar(unused, tint, p1, updateChangedFlags(1))
            }
            7 -> {
                RolesAndPermissionsItem(unused, tint, p1, updateChangedFlags(1))
            }
            8 -> {
                SecurityAndPrivacyItem(unused, tint, p1, updateChangedFlags(1))
            }
            9 -> {
                MediaViewerErrorPage(unused, tint, p1, updateChangedFlags(1))
            }
            10 -> {
                MediaViewerLoadingPage(unused, tint, p1, updateChangedFlags(1))
            }
            else -> {
                // The default branch passes 7 to updateChangedFlags where the numbered branches
                // pass 1, so this composable receives a different changed-flag value.
                CaptionWarningBottomSheet(unused, tint, p1, updateChangedFlags(7))
            }
        }
        return
    }
}
