/*
 * Combines twenty-nine numbered two-argument callbacks and one fallback into a single function
 * object. An integer classId picks the behaviour, and up to three values are captured when the
 * object is built. Most branches cast the captured values to a composable's parameter types, take
 * p1 as the composer and forward the call with a fixed changed-flags value. Cases 10, 13 and 24
 * build UI inline and check the changed bitmask in p2 before they emit or skip their group. Case 0
 * may hide the keyboard for a timeline event, and case 8 rechecks gallery permission on resume and
 * bumps a counter.
 */
package io.element.android.features.messages.impl

import android.content.Context
import android.os.Build
import android.view.View

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda2`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.core.os.BuildCompat.Api30Impl
import androidx.lifecycle.Lifecycle
import androidx.room.util.StringUtil
import androidx.tracing.Trace
import androidx.tracing.TraceApi29Impl

import coil3.decode.ImageSourceKt
import coil3.util.UtilsKt

import com.google.common.base.Ascii
import com.jsyn.util.JavaTools

import io.element.android.features.location.impl.share.ShareLocationViewKt
import io.element.android.features.lockscreen.impl.pin.model.PinEntry
import io.element.android.features.messages.impl.attachments.tgattach.GalleryAccess
import io.element.android.features.messages.impl.chatcleanup.ChatCleanupState
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailure
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState
import io.element.android.features.messages.impl.timeline.FocusRequestState
import io.element.android.features.messages.impl.timeline.TgTimelineViewKtExternalSyntheticLambda11
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt
import io.element.android.features.messages.impl.timeline.components.receipt.TimelineItemReadReceiptViewKt
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.AttachmentItem
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEncryptedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemEventContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLocationContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemPollContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRedactedContent
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemUnknownContent
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.features.messages.impl.topbars.TgChatHeaderKtExternalSyntheticLambda24
import io.element.android.features.poll.impl.history.model.PollHistoryFilter
import io.element.android.features.preferences.impl.advanced.ChatWallpaperGradientDialogKt
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersViewKt
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPageKt
import io.element.android.features.preferences.impl.labs.LabsState
import io.element.android.features.preferences.impl.labs.LabsViewKt
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.messages.MessageDeliveryState
import io.element.android.libraries.designsystem.theme.ChatWallpaperGradient
import io.element.android.libraries.linkpreview.api.LinkPreview
import io.element.android.libraries.matrix.api.room.tombstone.SuccessorRoom
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetViewKtExternalSyntheticLambda34

import kotlinx.collections.immutable.ImmutableList

import org.slf4j.helpers.Util

/**
 * Holds three untyped captured values and a selector. The selector decides which concrete types
 * those values must have. A mismatched classId therefore does not fail at construction; it fails
 * later, as a ClassCastException inside invoke.
 */
class TgMessagesViewKtExternalSyntheticLambda53(
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Takes an extra int and drops it; only classId reaches the primary constructor. Two instances
     * that differ only in ignoredId behave the same.
     */
    constructor(captured0: Any?, captured1: Any?, captured2: Any?, ignoredId: Int, classId: Int) :
        this(captured0, captured1, captured2, classId)

    /**
     * Casts to generic function and state types are erased at runtime. A lambda with the wrong
     * parameter types passes the cast here and fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The bare Modifier used by the inline branches: case 13 pads it and case 24 materializes
        // it.
        val companion = Modifier.Companion
        // rememberedValue returns this sentinel when the current slot holds nothing yet. Branches
        // compare against it by identity, so each callback is created only on the first
        // composition.
        val empty = Composer.Companion.Empty
        // Every branch returns Unit. The two parameters mean different things per case: p1 is a
        // timeline event in case 0, unused in case 8 and the composer elsewhere. p2 is an index, a
        // lifecycle event or the changed bitmask, and the forwarding cases ignore it.
        when (classId) {
            0 -> {
                val function = captured0 as Function3<Any?, Any?, Any?, Any?>
                val state = captured1 as MessagesState
                val view = captured2 as View
                val event = p1 as TimelineItem.Event
                val index = p2 as Int
                // The captured predicate gets the live flag of the timeline, the event and its
                // index. Only a true result reaches the keyboard call, so a predicate returning
                // false for index 3 leaves the keyboard as it is.
                if (function.invoke(state.timelineState.isLive, event, index) as Boolean) {
                    // The keyboard call gets the captured view, not a view found from the event.
                    Api30Impl.hideKeyboard(view)
                }
                return Unit
            }
            1 -> {
                // Forwarding branch: the captured values become the composable's first three
                // arguments in order, and p1 becomes the composer. The constant passed through
                // updateChangedFlags is used as the changed mask, whatever the caller put in p2.
                ShareLocationViewKt.StartLiveLocationActionView(
                    captured0 as AsyncAction<*>,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            2 -> {
                // Here the third captured value is a Function0 rather than a Modifier, so the
                // dialog gets no modifier from this caller.
                ShareLocationViewKt.LiveLocationDurationDialog(
                    captured0 as ImmutableList<*>,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Function0<Unit>,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            3 -> {
                // The captured values must match PinEntryTextField's first three parameter types
                // in order. Otherwise a cast throws before the call is made.
                ImageSourceKt.PinEntryTextField(
                    captured0 as PinEntry,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(49),
                )
                return Unit
            }
            4 -> {
                // Same forwarding shape as case 1; a wrongly typed captured0 fails at the
                // SuccessorRoom cast.
                UtilsKt.SuccessorRoomBanner(
                    captured0 as SuccessorRoom,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            5 -> {
                // captured1 must be a non-null String here. A null fails the non-null cast before
                // MessageSummary runs.
                Ascii.MessageSummary(
                    captured0 as TimelineItem.Event,
                    captured1 as String,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            6 -> {
                // Uses a different flags constant from most forwarding cases; the argument order
                // is unchanged.
                Ascii.VerifiedUserSendFailureView(
                    captured0 as VerifiedUserSendFailure,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(385),
                )
                return Unit
            }
            7 -> {
                // The delivery state and its String are taken as-is from the captured values, with
                // no null handling.
                StringUtil.DeliveryStatusRow(
                    captured0 as MessageDeliveryState,
                    captured1 as String,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            8 -> {
                val context = captured0 as Context
                // Holds the last computed GalleryAccess. The comparison below casts it to a
                // nullable type, so an unset null value compares unequal and is written on the
                // first resume.
                val galleryAccess = captured1 as MutableState<Any?>
                val refreshCounter = captured2 as ParcelableSnapshotMutableIntState
                // Only the event in p2 is read; this observer does not use p1.
                val event = p2 as Lifecycle.Event
                // The work runs on every resume, so permission changes made in system settings
                // while the screen was away are picked up when it comes back.
                if (event == Lifecycle.Event.ON_RESUME) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // Starts at None and is raised only when a check below returns 0, which the
                    // code treats as granted.
                    var access = GalleryAccess.None
                    // From API 33 on, media read permission is split into images and video.
                    // Holding either one is enough for Full, because the Partial path needs both
                    // to be refused.
                    if (sdkInt >= 33) {
                        if (TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != 0 &&
                            TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") != 0
                        ) {
                            // API 34 adds user-selected visual media. Granting only that gives
                            // Partial. On API 33 the same situation stays None, because this check
                            // is skipped there.
                            if (sdkInt >= 34 && TraceApi29Impl.checkSelfPermission(
                                    context,
                                    "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                                ) == 0
                            ) {
                                access = GalleryAccess.Partial
                            }
                        } else {
                            access = GalleryAccess.Full
                        }
                    } else if (TraceApi29Impl.checkSelfPermission(
                            context,
                            "android.permission.READ_EXTERNAL_STORAGE",
                        ) == 0
                    ) {
                        // Below API 33, the single external-storage read permission alone decides
                        // between Full and None.
                        access = GalleryAccess.Full
                    }
                    // Partial access is always refreshed, since the user selection may have changed
                    if (access != galleryAccess.value as GalleryAccess? || access == GalleryAccess.Partial) {
                        // Example: stored Full and computed Full changes nothing. Stored Full and
                        // computed None writes None and bumps the counter. Stored Partial and
                        // computed Partial writes again and still bumps the counter.
                        galleryAccess.value = access
                        // Writing the same Partial value back may not notify readers, depending on
                        // the state's policy. The increment gives an observable change on each of
                        // those resumes.
                        refreshCounter.intValue = refreshCounter.intValue + 1
                    }
                }
                return Unit
            }
            9 -> {
                Util.PinnedMessagesListTopBar(
                    captured0 as PinnedMessagesListState,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            10 -> {
                // captured0 drives visibility: its target state decides whether the content enters
                // or exits.
                val visibleState = captured0 as MutableTransitionState<*>
                val function = captured1 as Function0<Unit>
                val state = captured2 as MutableState<Any?>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs when the low two bits of changed are not 2, with bit 0 passed as
                // the force flag. Otherwise the composer may skip, and skipToGroupEnd jumps over
                // the group's slots. Example: changed = 6 has low bits 2 and may skip; changed = 1
                // runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The pivot sits at the right edge, vertically centred, so content grows from
                    // that edge and shrinks back toward it.
                    val transformOrigin = ColorKt.TransformOrigin(1.0f, 0.5f)
                    // Enters by scaling up from 90% while fading in over 180 ms. Leaves by scaling
                    // down to 90% while fading out over a shorter 140 ms. The inner content is a
                    // remembered lambda that receives the captured function and state.
                    AnimatedContentKt.AnimatedVisibility(
                        visibleState,
                        null,
                        EnterExitTransitionKt.scaleIn_L8ZKh_E(
                            0.9f,
                            transformOrigin,
                            ArcSplineKt.`tween$default`(180, 0, null, 6),
                        ).plus(EnterExitTransitionKt.`fadeIn$default`(ArcSplineKt.`tween$default`(180, 0, null, 6), 2)),
                        EnterExitTransitionKt.scaleOut_L8ZKh_E(
                            0.9f,
                            transformOrigin,
                            ArcSplineKt.`tween$default`(140, 0, null, 6),
                        ).plus(EnterExitTransitionKt.`fadeOut$default`(ArcSplineKt.`tween$default`(140, 0, null, 6), 2)),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            695446400,
                            true,
                            MusicSheetViewKtExternalSyntheticLambda34(function, state, 2),
                            composer,
                        ),
                        composer,
                        196608,
                        18,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                CallMenuItemKt.StandaloneChannelCommentsChip(
                    captured0 as Long?,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            12 -> {
                CallMenuItemKt.MessageSenderAvatar(
                    captured0 as AvatarData,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            13 -> {
                val event = captured0 as TimelineItem.Event
                val protectionState = captured1 as TimelineProtectionState
                val function = captured2 as Function1<Any?, Unit>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The event's id and content are read once per composition. The content view
                    // is padded 12 dp horizontally and 6 dp vertically.
                    val eventId = event.eventId
                    val content: TimelineItemEventContent = event.content
                    val modifier = OffsetKt.padding_VpY3zN4(companion, 12.0f, 6.0f)
                    // The three rememberedValue calls read consecutive slots, so their order must
                    // stay the same across recompositions. Reordering them would give each
                    // position another callback's stored lambda.
                    var firstCallback: Any? = composer.rememberedValue()
                    if (firstCallback === empty) {
                        // Each callback is a TgTimelineViewKtExternalSyntheticLambda11 with its
                        // own selector: 19, 20 and then 21.
                        firstCallback = TgTimelineViewKtExternalSyntheticLambda11(19)
                        composer.updateRememberedValue(firstCallback)
                    }
                    var secondCallback: Any? = composer.rememberedValue()
                    if (secondCallback === empty) {
                        secondCallback = TgTimelineViewKtExternalSyntheticLambda11(20)
                        composer.updateRememberedValue(secondCallback)
                    }
                    var thirdCallback: Any? = composer.rememberedValue()
                    if (thirdCallback === empty) {
                        thirdCallback = TgTimelineViewKtExternalSyntheticLambda11(21)
                        composer.updateRememberedValue(thirdCallback)
                    }
                    // Only the captured function comes fresh from this instance. The remembered
                    // callbacks and the protection state fill the other handler slots, and the
                    // null arguments are passed as-is.
                    TimelineItemFileViewKt.TimelineItemEventContentView_MAHbUhM(
                        eventId,
                        content,
                        null,
                        firstCallback as Function1<Any?, Unit>,
                        protectionState,
                        null,
                        secondCallback as Function1<Any?, Unit>,
                        thirdCallback as Function1<Any?, Unit>,
                        function,
                        modifier,
                        null,
                        composer,
                        14355840,
                        0,
                        1024,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                // The attachment item is forwarded with its click function and modifier; p2 is
                // ignored, as in the other forwarding cases.
                TimelineItemFileViewKt.AttachmentListItem(
                    captured0 as AttachmentItem,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            15 -> {
                // Encrypted content gets a Function1 callback, while location content in the next
                // case gets a Function0. Swapping the captured callback kinds between these cases
                // would fail only when the callback runs.
                TimelineItemFileViewKt.TimelineItemEncryptedView(
                    captured0 as TimelineItemEncryptedContent,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            16 -> {
                TimelineItemFileViewKt.TimelineItemLocationView(
                    captured0 as TimelineItemLocationContent,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            17 -> {
                // Poll content is forwarded unchanged; any poll handling happens inside
                // TimelineItemPollView.
                TimelineItemFileViewKt.TimelineItemPollView(
                    captured0 as TimelineItemPollContent,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            18 -> {
                // Redacted and unknown content follow the same shape: content, a Function1 and a
                // Modifier.
                TimelineItemFileViewKt.TimelineItemRedactedView(
                    captured0 as TimelineItemRedactedContent,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            19 -> {
                TimelineItemFileViewKt.TimelineItemUnknownView(
                    captured0 as TimelineItemUnknownContent,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            20 -> {
                // The link preview card uses the same flags constant as case 6 rather than the
                // common one.
                StringUtil.TgLinkPreviewCard(
                    captured0 as LinkPreview,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(385),
                )
                return Unit
            }
            21 -> {
                // Read receipts come in as an untyped ImmutableList, and the cast does not check
                // its element type.
                TimelineItemReadReceiptViewKt.ReadReceiptsAvatars(
                    captured0 as ImmutableList<*>,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            22 -> {
                // The text to copy must be a non-null String; its Function1 and Modifier follow in
                // order.
                JavaTools.CopyableText(
                    captured0 as String,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(385),
                )
                return Unit
            }
            23 -> {
                // The focus request state is forwarded with a Function0 and a Modifier, like the
                // other forwarding cases.
                Trace.FocusRequestStateView(
                    captured0 as FocusRequestState,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            24 -> {
                // captured1 and captured2 go unchanged into both button handlers. This branch
                // itself never reads or writes them.
                val state = captured0 as ChatCleanupState
                val firstState = captured1 as MutableState<Any?>
                val secondState = captured2 as MutableState<Any?>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column holding the clear-history and delete-chat buttons
                    val measurePolicy: ColumnMeasurePolicy =
                        ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    // The key hash, the current composition locals and the materialized modifier
                    // are all taken from the composer before the node starts, because they depend
                    // on its current position.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    // Emitting a layout node needs an applier. Without one, the branch reports
                    // through Updater.invalidApplier and then throws NullPointerException.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // On the first composition a new LayoutNode is created; on later ones the
                    // existing node is reused. The set_impl calls then apply only values that
                    // differ.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    // Order matters: the measure policy, locals and key hash are applied before
                    // reconcile_impl, and the modifier after it.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // Each button has its own replace group with a distinct key. The branch
                    // without a button still opens and closes an empty group, so toggling
                    // canClearHistory swaps groups instead of shifting later slots.
                    if (state.canClearHistory) {
                        composer.startReplaceGroup(1994604764)
                        var onClick: Any? = composer.rememberedValue()
                        if (onClick === empty) {
                            // The handler is remembered once with both states and selector 2. The
                            // delete button below builds its handler from the same states with
                            // selector 3.
                            onClick = `TooltipKt$$ExternalSyntheticLambda2`(firstState, secondState, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        // The label comes from TgChatHeaderKtExternalSyntheticLambda24: selector 0
                        // for this button and 1 for the delete button, each under its own fixed
                        // key.
                        BadgeKt.TextButton(
                            onClick as Function0<Unit>,
                            null,
                            false,
                            null,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                816222790,
                                true,
                                TgChatHeaderKtExternalSyntheticLambda24(state, 0),
                                composer,
                            ),
                            composer,
                            805306374,
                            510,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1994966100)
                        composer.end(false)
                    }
                    // canDeleteChat is checked separately from canClearHistory, so the column can
                    // show both buttons, one, or none. With neither flag set, it emits an empty
                    // column node.
                    if (state.canDeleteChat) {
                        composer.startReplaceGroup(1995034672)
                        var onClick: Any? = composer.rememberedValue()
                        if (onClick === empty) {
                            onClick = `TooltipKt$$ExternalSyntheticLambda2`(firstState, secondState, 3)
                            composer.updateRememberedValue(onClick)
                        }
                        BadgeKt.TextButton(
                            onClick as Function0<Unit>,
                            null,
                            false,
                            null,
                            null,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                -1354814787,
                                true,
                                TgChatHeaderKtExternalSyntheticLambda24(state, 1),
                                composer,
                            ),
                            composer,
                            805306374,
                            510,
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1995530548)
                        composer.end(false)
                    }
                    // Closes the layout node opened by startReusableNode. The true argument marks
                    // it as a node end, unlike the plain group ends above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                // The poll history filter is forwarded with its Function1 selection callback and a
                // Modifier.
                JavaTools.PollHistoryFilterButtons(
                    captured0 as PollHistoryFilter,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(385),
                )
                return Unit
            }
            26 -> {
                // Like case 2, the third captured value is a Function0, and no Modifier is passed.
                ChatWallpaperGradientDialogKt.ChatWallpaperGradientDialog(
                    captured0 as ChatWallpaperGradient,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Function0<Unit>,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(385),
                )
                return Unit
            }
            27 -> {
                // Both trailing captured values are Function1 callbacks. Their order decides which
                // one BlockedUserItem gets first, and no cast would catch a swap.
                BlockedUsersViewKt.BlockedUserItem(
                    captured0 as MatrixUser,
                    captured1 as Function1<Any?, Unit>,
                    captured2 as Function1<Any?, Unit>,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            28 -> {
                // captured0 and captured1 are both Strings. Swapping them at construction would
                // pass every cast and only change what GitCategory shows.
                AppDeveloperSettingsPageKt.GitCategory(
                    captured0 as String,
                    captured1 as String,
                    captured2 as Function1<Any?, Unit>,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
            else -> {
                // Fallback for any classId outside 0 to 28, negatives included. An unexpected id
                // reaches LabsView and fails only if its captured values have other types.
                LabsViewKt.LabsView(
                    captured0 as LabsState,
                    captured1 as Function0<Unit>,
                    captured2 as Modifier,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(1),
                )
                return Unit
            }
        }
    }
}
