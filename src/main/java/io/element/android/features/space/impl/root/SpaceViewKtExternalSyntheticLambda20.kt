/*
 * Renders one of many small composable top-bar pieces, chosen by classId, and wires each to the
 * single action callback the instance holds. Compose calls the object as a two-argument function
 * with the composer and the changed flags. Most cases run their body only when shouldExecute
 * allows it; otherwise they call skipToGroupEnd to keep the earlier output. Cases 14, 24 and 25
 * build a further instance of this class with another classId (15, 23 and 26), wrap it with
 * rememberComposableLambda and hand it to TopAppBar as a nested slot, so one action reaches both
 * the bar and its inner button. Cases 4 and 23 cache a wrapper of action in the composer's slot
 * table.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.ImageKt
import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.Trace
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverViewKt
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsViewKt
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryViewKt
import io.element.android.features.signedout.impl.SignedOutViewKt
import io.element.android.features.space.impl.leave.LeaveSpaceViewKt
import io.element.android.features.space.impl.settings.SpaceSettingsViewKt
import io.element.android.features.startchat.impl.root.TgStartChatViewKt
import io.element.android.libraries.designsystem.atomic.pages.FlowStepPageKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import kotlin.collections.MapsKt__MapsKt
import ru.mangokokos.larpgram.R

// One class shared by several composable lambdas; classId selects which body runs.
class SpaceViewKtExternalSyntheticLambda20(
    val classId: Int,
    val action: Function0<Unit>?
) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that discards its first Int and forwards classId and action, so (5, 2,
     * cb) builds the same object as (2, cb).
     */
    constructor(ignored: Int, classId: Int, action: Function0<Unit>?) : this(classId, action)

    /**
     * Every branch returns Unit. composerArg must be a GapComposer, and in every branch except 6,
     * 13 and 20 changedArg must be an Int, or the casts throw ClassCastException.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Composer.Empty is read once so that the remember checks in cases 4 and 23 can compare
        // the slot value by identity.
        val empty = Composer.Empty
        return when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                // (changedFlags and 3) != 2 is false only when the low two bits are exactly 10.
                // For example, 2 gives false, so the composer may skip, while 0, 1 or 3 give true
                // and the body runs. The low bit alone is passed as the second argument.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // Unlike every other BackButton branch, this one passes 26 instead of 30 and
                    // supplies the close vector drawable loaded with vectorResource.
                    MapsKt__MapsKt.BackButton(0, 26, composer, null,
                        IntOffsetKt.vectorResource(R.drawable.ic_compound_close, composer, 6), null, action, false)
                } else {
                    // Skipping keeps the content emitted earlier for this group instead of
                    // recomposing it.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    RoomAliasResolverViewKt.RoomAliasResolverTopBar(action, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // Cases 2, 3, 5, 7, 9 to 12, 15 to 17, 19, 21, 22 and the else branch all
                    // repeat this exact body, so editing one of them does not change the others.
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // composer.changed(action) stores the current action in the slot table and
                    // reports whether it differs from the value seen on the previous pass.
                    val changed = composer.changed(action)
                    var remembered = composer.rememberedValue()
                    // The wrapper is rebuilt when action has changed, or on first composition
                    // while the slot still holds Composer.Empty. Otherwise the same instance is
                    // reused, so the top bar gets a stable argument across recompositions.
                    if (changed || remembered === empty) {
                        remembered = `ScrimKt$$ExternalSyntheticLambda3`(19, action)
                        composer.updateRememberedValue(remembered)
                    }
                    // rememberedValue returns Any?, so the cached wrapper is cast back to a
                    // function before it is passed on.
                    @Suppress("UNCHECKED_CAST")
                    RoomNotificationSettingsViewKt.RoomNotificationSettingsTopBar(remembered as Function0<Unit>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val composer = composerArg as GapComposer
                // There is no skip check here. changedArg is ignored and the top bar is always
                // invoked with flags computed by Updater.updateChangedFlags(1).
                RoomNotificationSettingsViewKt.RoomNotificationSettingsTopBar(action, composer, Updater.updateChangedFlags(1))
                Unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    RoomDirectoryViewKt.RoomDirectoryTopBar(action, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val composer = composerArg as GapComposer
                // Like cases 6 and 20, this case ignores changedArg and always invokes the footer
                // with the action.
                SignedOutViewKt.SignedOutFooter(action, composer, Updater.updateChangedFlags(1))
                Unit
            }
            14 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // rememberComposableLambda keeps one lambda object under key -261798609 and
                    // wraps the classId 15 instance built here, whose branch draws BackButton for
                    // the same action.
                    val navigationIcon = Expect_jvmKt.rememberComposableLambda(-261798609, true,
                        SpaceViewKtExternalSyntheticLambda20(15, action), composer)
                    // The title slot takes LeaveSpaceViewKt.`lambda$1501027117`, and the
                    // remembered navigation icon goes in the third position.
                    TextKt.TopAppBar(LeaveSpaceViewKt.`lambda$1501027117`, null, navigationIcon, null, null, null, composer,
                        390, 122)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    SpaceSettingsViewKt.SpaceSettingsTopBar(action, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val composer = composerArg as GapComposer
                TgStartChatViewKt.CreateRoomRootViewTopBar(action, composer, Updater.updateChangedFlags(1))
                Unit
            }
            21 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // This is the same caching as case 4, but the wrapper is built with 23 and the
                    // result goes to BackButton rather than to a top bar.
                    val changed = composer.changed(action)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = `ScrimKt$$ExternalSyntheticLambda3`(23, action)
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, remembered as Function0<Unit>, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // The bar's title text comes from R.string.common_select_account. Its nested
                    // classId 23 instance routes the back press through case 23's remembered
                    // wrapper.
                    TextKt.TopAppBar(Trace.stringResource(R.string.common_select_account, composer), null,
                        Expect_jvmKt.rememberComposableLambda(-142336477, true,
                            SpaceViewKtExternalSyntheticLambda20(23, action), composer), null, null, null,
                        composer, 384, 122)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val contentPadding = TopAppBarDefaults.ContentPadding
                    // Colors are built from Color.Transparent and passed in the sixth slot. The
                    // nested classId 26 instance supplies the navigation icon, which shows nothing
                    // when action is null.
                    val colors = TopAppBarDefaults.topAppBarColors_5tl4gsc(Color.Transparent, composer)
                    TextKt.TopAppBar(FlowStepPageKt.`lambda$1070899138`, null,
                        Expect_jvmKt.rememberComposableLambda(895776836, true,
                            SpaceViewKtExternalSyntheticLambda20(26, action), composer), null, null, colors,
                        composer, 390, 90)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val onBack = action
                    // Each branch opens a replace group with its own key, so switching between a
                    // null and a non-null action replaces the group contents instead of matching
                    // slots from the other branch. With null the group stays empty.
                    if (onBack != null) {
                        composer.startReplaceGroup(1455960365)
                        MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, onBack, false)
                        // Every startReplaceGroup must be matched by an end call before the lambda
                        // returns, or the composer's group nesting goes out of balance.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1456038206)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            27 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // The clickable modifier invokes action on tap. The icon is given the close
                    // drawable and the action_close string.
                    val modifier = ImageKt.`clickable_oSLSa3U$default`(Modifier.Companion, false,
                        null, null, action, 15)
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_close, composer, 6),
                        Trace.stringResource(R.string.action_close, composer), modifier, 0L, composer, 0, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val onBack = action
                    if (onBack != null) {
                        // This case has the same null check as case 26, but a single end call
                        // after the if closes whichever group was opened. The group keys differ
                        // from those in case 26.
                        composer.startReplaceGroup(1276155977)
                        MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, onBack, false)
                    } else {
                        composer.startReplaceGroup(906161338)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any classId not listed above, including negative values, falls back to the
                // shared BackButton body.
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    MapsKt__MapsKt.BackButton(0, 30, composer, null, null, null, action, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
