/*
 * Builds the scrolling body of a user profile as a column. The column takes the scaffold padding
 * and insets, shares nested scroll with the avatar expand state, and holds the header, an optional
 * extra card, a verification banner, an action row, an info card and, for other users, block
 * dialogs and start-DM progress. The rows to show are chosen again on every pass from
 * isCurrentUser, showOwnActions, canCall and verificationState. Click handlers are
 * TgUserProfileViewKtExternalSyntheticLambda1 and TgUserProfileViewKtExternalSyntheticLambda2
 * instances kept in the composer's remembered slots, so the order of the remember steps must stay
 * the same on every pass.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.Trace
import androidx.work.Data
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.space.impl.root.SpaceViewKtExternalSyntheticLambda13
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.features.userprofile.shared.tg.TgAvatarExpandState
import io.element.android.features.userprofile.shared.tg.TgProfileAction
import io.element.android.features.userprofile.shared.tg.TgProfileKitKt
import io.element.android.libraries.designsystem.components.async.AsyncFailureKt
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.notification.CallIntent
import io.element.android.libraries.matrix.ui.presence.PresenceText
import io.element.android.libraries.textcomposer.TgTextComposerKtExternalSyntheticLambda12
import ru.mangokokos.larpgram.R

// Scrollable body of the profile screen, laid out as a column inside the scaffold padding.
class TgUserProfileViewKtExternalSyntheticLambda20(
    val avatarExpandState: TgAvatarExpandState,
    val scrollState: ScrollState,
    val title: String,
    val presenceText: PresenceText?,
    val extraContent: Function3<Modifier, GapComposer, Int, Unit>?,
    val state: UserProfileState,
    val showOwnActions: Boolean,
    val onEditProfileClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val onStartCall: (RoomId, CallIntent) -> Unit,
    val onDmStarted: (Any?) -> Unit,
    val onAvatarClick: (Any?, Any?) -> Unit,
) : Function3<PaddingValues, GapComposer, Int, Unit> {

    /**
     * The casts of remembered values are unchecked, because rememberedValue returns an untyped
     * slot that each branch fills with a known handler type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: PaddingValues, composer: GapComposer, changed: Int) {
        // Works out whether values changed when the caller left that unknown. For example, with
        // changed 16 and values unchanged, flags becomes 18, and 18 and 0x13 is 18, so
        // shouldExecute gets false and the body may be skipped. With changed 0 and new values,
        // flags becomes 4 and the body runs.
        var flags = changed
        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(values)) 4 else 2)
        }
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val companion = Modifier.Companion
            // Padding is applied first and the same values are then marked as consumed, so
            // children that read window insets do not add them a second time.
            val modifier = OffsetKt.consumeWindowInsets(OffsetKt.padding(companion, values), values)
            val expandState = avatarExpandState
            // nestedScroll comes before scroll in the chain so that expandState.connection
            // receives the column's scroll deltas. This lets the avatar expand state react while
            // the content scrolls.
            val scrollModifier = ImageKt.`scroll$default`(
                NestedScrollNodeKt.nestedScroll(modifier, expandState.connection, null),
                scrollState,
                true,
            )
            // Emit the column layout node
            val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            // Key hash, locals and the materialized modifier are read before the node is opened,
            // because they are written into it just below.
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localScope = composer.currentCompositionLocalScope()
            val materializedModifier = ZIndexModifierKt.materializeModifier(composer, scrollModifier)
            // A node cannot be emitted without an applier, so a missing one fails at once instead
            // of leaving a half-opened node.
            if (composer.applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new LayoutNode is created only on the first insertion. Later passes reuse the
            // existing node, and each Updater.set applies a value only when it differs from the
            // stored one.
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            // The modifier is set after reconcile, following the other node properties. Keep this
            // order when adding properties.
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)

            // A null presenceText gives no label and an offline indicator, since isOnline needs a
            // non-null presence.
            val presence = presenceText
            val presenceLabel = presence?.text
            val isOnline = presence != null && presence.isOnline
            val profileState = state
            val headerTitle = title
            // The avatar slot is a composable lambda kept across passes under a fixed key. It
            // captures the state, expand state, onAvatarClick and title, so the header's avatar
            // content keeps its identity.
            val avatarContent = Expect_jvmKt.rememberComposableLambda(
                970669485,
                true,
                TgTextComposerKtExternalSyntheticLambda12(profileState, expandState, onAvatarClick, headerTitle, 2),
                composer,
            )
            TgProfileKitKt.TgProfileHeader(headerTitle, presenceLabel, null, isOnline, avatarContent, composer, 196608)

            // Both branches open and close a replace group with its own key, even when empty. This
            // keeps the group structure consistent when extraContent switches between null and
            // non-null.
            val content = extraContent
            if (content == null) {
                composer.startReplaceGroup(290290854)
                composer.end(false)
            } else {
                composer.startReplaceGroup(2087574203)
                // The extra card gets 14 of horizontal and 12 of bottom padding and is clipped to
                // a 16 rounded shape. The background is drawn after the clip, so the rectangle
                // fill takes the rounded corners.
                val cardModifier = ClipKt.clip(
                    OffsetKt.`padding_qDBjuR0$default`(
                        OffsetKt.`padding_VpY3zN4$default`(companion, 14.0f, 0.0f, 2),
                        0.0f, 0.0f, 0.0f, 12.0f, 7,
                    ),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16.0f),
                )
                val typography = ElementTheme.typography
                content.invoke(
                    ImageKt.background_bw27NRU(
                        cardModifier,
                        ElementTheme.getColors(composer).bgSubtleSecondary,
                        ColorKt.RectangleShape,
                    ),
                    composer,
                    0,
                )
                composer.end(false)
            }

            val verificationState = profileState.verificationState
            val canCall = profileState.canCall
            val isCurrentUser = profileState.isCurrentUser
            // The verification violation banner appears only in the VERIFICATION_VIOLATION state.
            // Every other state opens an empty group.
            if (verificationState == UserProfileVerificationState.VERIFICATION_VIOLATION) {
                composer.startReplaceGroup(290697420)
                CollapsingAvatarKt.VerificationViolation(profileState, composer, 8)
                composer.end(false)
            } else {
                composer.startReplaceGroup(290755080)
                composer.end(false)
            }

            val empty = Composer.Companion.Empty
            // There are three cases. Your own profile with showOwnActions shows set photo, edit
            // profile and settings. Your own profile without it shows no action row. Any other
            // user gets chat, call and video. Set photo and edit profile both invoke
            // onEditProfileClick.
            if (isCurrentUser && showOwnActions) {
                composer.startReplaceGroup(290828674)
                val editProfile: () -> Unit
                TgProfileKitKt.TgProfileActions(
                    listOf(
                        TgProfileAction(
                            Trace.stringResource(R.string.larpgram_action_set_photo, composer),
                            IntOffsetKt.vectorResource(R.drawable.ic_compound_take_photo_solid, composer, 6),
                            onEditProfileClick.also { editProfile = it },
                        ),
                        TgProfileAction(
                            Trace.stringResource(R.string.larpgram_action_edit_profile, composer),
                            IntOffsetKt.vectorResource(R.drawable.ic_compound_edit_solid, composer, 6),
                            editProfile,
                        ),
                        TgProfileAction(
                            Trace.stringResource(R.string.common_settings, composer),
                            IntOffsetKt.vectorResource(R.drawable.ic_compound_settings_solid, composer, 6),
                            onSettingsClick,
                        ),
                    ),
                    null,
                    composer,
                    0,
                )
                composer.end(false)
            } else if (!isCurrentUser) {
                composer.startReplaceGroup(291416496)
                val chatLabel = Trace.stringResource(R.string.larpgram_profile_action_chat, composer)
                val chatIcon = IntOffsetKt.vectorResource(R.drawable.ic_compound_chat_solid, composer, 6)
                // A chat handler (variant 0, StartDM) is rebuilt only when profileState is a
                // different instance or the slot is empty. Otherwise the stored one is reused, so
                // TgProfileActions sees the same click object across passes.
                val chatChanged = composer.changedInstance(profileState)
                var rememberedChat = composer.rememberedValue()
                if (chatChanged || rememberedChat === empty) {
                    rememberedChat = TgUserProfileViewKtExternalSyntheticLambda1(profileState, 0)
                    composer.updateRememberedValue(rememberedChat)
                }
                val onChatClick = rememberedChat as () -> Unit
                val chatAction = TgProfileAction(chatLabel, chatIcon, onChatClick)

                val callLabel = Trace.stringResource(R.string.larpgram_profile_action_call, composer)
                val callIcon = IntOffsetKt.vectorResource(R.drawable.ic_compound_voice_call_solid, composer, 6)
                val callStateChanged = composer.changedInstance(profileState)
                val startCall = onStartCall
                // The call handler also depends on onStartCall, so a new callback replaces the
                // stored handler even if the state is unchanged.
                val callChanged = callStateChanged or composer.changed(startCall)
                var rememberedCall = composer.rememberedValue()
                if (callChanged || rememberedCall === empty) {
                    rememberedCall = TgUserProfileViewKtExternalSyntheticLambda2(profileState, startCall, 0)
                    composer.updateRememberedValue(rememberedCall)
                }
                val onCallClick = rememberedCall as () -> Unit
                var callAction: TgProfileAction? = TgProfileAction(callLabel, callIcon, onCallClick)
                // When canCall is false, both call and video are dropped. The list is then [chat],
                // and with canCall true it is [chat, call, video].
                if (!canCall) {
                    callAction = null
                }

                val videoLabel = Trace.stringResource(R.string.common_video, composer)
                val videoIcon = IntOffsetKt.vectorResource(R.drawable.ic_compound_video_call_solid, composer, 6)
                // Video uses its own remembered slot with variant 1, so it is kept apart from the
                // audio handler created just above.
                val videoChanged = composer.changedInstance(profileState) or composer.changed(startCall)
                var rememberedVideo = composer.rememberedValue()
                if (videoChanged || rememberedVideo === empty) {
                    rememberedVideo = TgUserProfileViewKtExternalSyntheticLambda2(profileState, startCall, 1)
                    composer.updateRememberedValue(rememberedVideo)
                }
                val onVideoClick = rememberedVideo as () -> Unit
                val videoAction = TgProfileAction(videoLabel, videoIcon, onVideoClick)
                TgProfileKitKt.TgProfileActions(
                    arrayOf(chatAction, callAction, if (!canCall) null else videoAction).filterNotNull(),
                    null,
                    composer,
                    0,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(292269864)
                composer.end(false)
            }

            // The info card sits between spacers of 12 and 24. Its copy handler (variant 2) sends
            // CopyToClipboard with the state's userId.
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))
            val userId = profileState.userId
            val about = profileState.about
            val copyChanged = composer.changedInstance(profileState)
            var rememberedCopy = composer.rememberedValue()
            if (copyChanged || rememberedCopy === empty) {
                rememberedCopy = TgUserProfileViewKtExternalSyntheticLambda1(profileState, 2)
                composer.updateRememberedValue(rememberedCopy)
            }
            CollapsingAvatarKt.UserProfileInfoCard_00Chok4(userId, about, rememberedCopy as () -> Unit, null, composer, 0)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24.0f))

            // Block dialogs and start-DM progress appear only on other users' profiles. Your own
            // profile opens an empty group here.
            if (!isCurrentUser) {
                composer.startReplaceGroup(292744722)
                Data.Companion.BlockUserDialogs(profileState, composer, 8)
                val startDmActionState = profileState.startDmActionState
                val clearChanged = composer.changedInstance(profileState)
                var rememberedClear = composer.rememberedValue()
                if (clearChanged || rememberedClear === empty) {
                    // Variant 3 sends ClearStartDMState, so AsyncActionView can reset
                    // startDmActionState after it shows a result.
                    rememberedClear = TgUserProfileViewKtExternalSyntheticLambda1(profileState, 3)
                    composer.updateRememberedValue(rememberedClear)
                }
                val onClearStartDm = rememberedClear as () -> Unit
                val progressContent = Expect_jvmKt.rememberComposableLambda(
                    -674276808,
                    true,
                    SpaceViewKtExternalSyntheticLambda13(25),
                    composer,
                )
                val errorMessage = SpaceViewKtExternalSyntheticLambda13(26)
                val retryChanged = composer.changedInstance(profileState)
                var rememberedRetry = composer.rememberedValue()
                if (retryChanged || rememberedRetry === empty) {
                    // The retry handler is variant 4, which sends StartDM again.
                    rememberedRetry = TgUserProfileViewKtExternalSyntheticLambda1(profileState, 4)
                    composer.updateRememberedValue(rememberedRetry)
                }
                val onRetryStartDm = rememberedRetry as () -> Unit
                AsyncFailureKt.AsyncActionView(
                    startDmActionState,
                    onDmStarted,
                    onClearStartDm,
                    progressContent,
                    CollapsingAvatarKt.`_lambda$_958143467`,
                    null,
                    errorMessage,
                    onRetryStartDm,
                    composer,
                    27648,
                    32,
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(294149704)
                composer.end(false)
            }
            // Closes the column node opened by startReusableNode, so every child emitted above is
            // placed inside the column.
            composer.end(true)
        } else {
            // Reached when shouldExecute says nothing relevant changed. The previously composed
            // body is kept as it is.
            composer.skipToGroupEnd()
        }
    }
}
