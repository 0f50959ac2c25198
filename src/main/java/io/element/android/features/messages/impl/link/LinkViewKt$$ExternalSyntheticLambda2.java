/*
 * Stores the arguments for one of thirty composable calls and replays that call when invoked with
 * a composer. Each constructor records a branch selector in $r8$classId, up to three object
 * arguments and one int. invoke switches on the selector, casts the stored objects back to the
 * target's parameter types and passes its first argument on as the GapComposer. Most branches
 * treat the int as changed flags and pass it through Updater.updateChangedFlags with its lowest
 * bit set. Branches 7, 8 and 25 instead use the int as an ordinary argument and pass fixed flags
 * of updateChangedFlags(1).
 */
package io.element.android.features.messages.impl.link;

import androidx.biometric.ErrorUtils;
import androidx.camera.core.Logger;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.work.Data$Companion;

import com.jsyn.util.JavaTools;

import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeState;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeViewKt;
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeState;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinState;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinViewKt;
import io.element.android.features.lockscreen.impl.unlock.keypad.PinKeypadKt;
import io.element.android.features.messages.impl.attachments.preview.AttachmentMediaInfoKt;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewState;
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetKt;
import io.element.android.features.messages.impl.crypto.identity.IdentityChangeState;
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState;
import io.element.android.features.messages.impl.pinned.banner.TgPinnedMessagesBannerViewKt;
import io.element.android.features.messages.impl.report.ReportMessageState;
import io.element.android.features.messages.impl.report.ReportMessageViewKt;
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt;
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt;
import io.element.android.features.messages.impl.timeline.components.receipt.bottomsheet.ReadReceiptBottomSheetKt;
import io.element.android.features.messages.impl.timeline.components.receipt.bottomsheet.ReadReceiptBottomSheetState;
import io.element.android.features.messages.impl.timeline.model.TimelineItem$Event;
import io.element.android.features.messages.impl.timeline.model.event.RtcNotificationState$Active;
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemLocationContent$Mode$Live;
import io.element.android.features.preferences.impl.account.TgAccountEmailState;
import io.element.android.features.preferences.impl.account.TgHistoryProtectionState;
import io.element.android.features.preferences.impl.advanced.ChatAppearanceSectionKt;
import io.element.android.features.preferences.impl.advanced.ChatAppearanceState;
import io.element.android.features.preferences.impl.advanced.ChatThemeSettingsViewKt;
import io.element.android.features.preferences.impl.advanced.ThemeEditTarget;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsState;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersState;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersViewKt;
import io.element.android.features.preferences.impl.devices.TgDevicesState;
import io.element.android.features.preferences.impl.devices.TgDevicesViewKt;
import io.element.android.features.preferences.impl.media.MediaSettingsState;
import io.element.android.features.preferences.impl.media.MediaSettingsViewKt;
import io.element.android.features.roomcall.api.RoomCallState;
import io.element.android.features.roomcall.api.RoomCallState$OnGoing;
import io.element.android.features.roomcall.api.RoomCallState$StandBy;
import io.element.android.libraries.designsystem.theme.ChatThemeOption;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.selects.SelectClause0Impl;

import org.slf4j.helpers.Util;

/**
 * One Function2 class serves every target, and which slot holds which argument depends on the
 * branch. A constructor and the case in invoke that reads its slots must agree on slot order, or
 * the casts in invoke fail at call time.
 */
public final class LinkViewKt$$ExternalSyntheticLambda2 implements Function2 {
    /**
     * Selects the branch in invoke and is set once, in the constructor. The constructors at 74,
     * 275, 283 and 307 fix it to 25, 16, 7 and 8. The other two take it from the caller. Values 0
     * to 28 each have a case, and any other value falls to the default branch.
     */
    public final int $r8$classId;
    /**
     * Integer slot. For most branches it holds the changed-flags word. For branch 7 it holds the
     * defaults mask, and for branches 8 and 25 a value forwarded as a plain int argument.
     */
    public final int f$3;
    /**
     * Second object slot. It usually holds a callback such as a back-click or update handler, but
     * in some branches a ComposableLambdaImpl, a Long, a SelectClause0Impl, a ChatAppearanceState
     * or an RtcNotificationState$Active.
     */
    public final Object f$1;
    /**
     * First object slot. It usually holds the screen state, but it holds a lambda in branches 4,
     * 16 and 25, a String in branch 8 and the ColumnScopeInstance in branches 21 to 23.
     */
    public final Object f$0;
    /**
     * Third object slot. It usually holds the Modifier, but it holds a Function0 in branches 8 and
     * 21 and the chosen option or edit target in branches 22 and 23.
     */
    public final Object f$2;

    /**
     * Fixes branch 25. The changed parameter is not stored; f$3 receives value, which case 25
     * passes as the first argument of LiveLocationUpdatesSection. onOpenParticipantsSelection goes
     * into f$0 and onUpdate into f$1, the same slots case 25 reads them from.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(int value, Function1 onUpdate, Function0 onOpenParticipantsSelection, Modifier modifier, int changed) {
        this.$r8$classId = 25;
        this.f$3 = value;
        this.f$1 = onUpdate;
        this.f$0 = onOpenParticipantsSelection;
        this.f$2 = modifier;
    }

    /**
     * changedObject is never read. composerObject must be a GapComposer or the cast in the chosen
     * branch throws ClassCastException. Slot casts are checked only here, so an object of the
     * wrong type stored for a branch fails on invocation, not at construction.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // All four slots are copied into locals before the switch, whatever the branch; a branch
        // simply ignores the ones it does not use.
        int capturedInt = this.f$3;
        // Every branch returns this same Unit instance as the Function2 result.
        Unit unit = Unit.INSTANCE;
        Object capturedThird = this.f$2;
        Object capturedSecond = this.f$1;
        Object capturedFirst = this.f$0;
        // The selector alone decides which target is called and how the slots are cast; nothing in
        // the stored objects is inspected to choose a branch.
        switch (this.$r8$classId) {
            case 0:
                LinkState state = (LinkState) capturedFirst;
                Function1 onClicked = (Function1) capturedSecond;
                Modifier modifier = (Modifier) capturedThird;
                // OR-ing 1 sets the lowest bit of the stored flags before updateChangedFlags sees
                // them. A stored 6 becomes 7, a stored 0 becomes 1, and a word that already has
                // the bit set is unchanged. Every branch that reads capturedInt follows this
                // pattern.
                JavaTools.LinkView(state, onClicked, modifier, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 1:
                ShowQrCodeState state2 = (ShowQrCodeState) capturedFirst;
                Function0 onBackClick = (Function0) capturedSecond;
                Modifier modifier2 = (Modifier) capturedThird;
                ShowQrCodeViewKt.ShowQrCodeView(state2, onBackClick, modifier2, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 2:
                ScanQrCodeState state3 = (ScanQrCodeState) capturedFirst;
                Function0 onBackClick2 = (Function0) capturedSecond;
                Modifier modifier3 = (Modifier) capturedThird;
                Data$Companion.ScanQrCodeView(state3, onBackClick2, modifier3, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 3:
                SetupPinState state4 = (SetupPinState) capturedFirst;
                Function0 onSuccess = (Function0) capturedSecond;
                Modifier modifier4 = (Modifier) capturedThird;
                SetupPinViewKt.SetupPinView(state4, onSuccess, modifier4, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 4:
                Function0 onClick = (Function0) capturedFirst;
                Modifier modifier5 = (Modifier) capturedThird;
                ComposableLambdaImpl content = (ComposableLambdaImpl) capturedSecond;
                // The Modifier comes from the third slot but is passed second, and the content
                // lambda from the second slot is passed third, so slot order and parameter order
                // differ in this branch.
                PinKeypadKt.PinKeypadButton(onClick, modifier5, content, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 5:
                ImmutableList immutableList = (ImmutableList) capturedFirst;
                Long l = (Long) capturedSecond;
                Modifier modifier6 = (Modifier) capturedThird;
                // The second slot is cast to Long, so a stored null passes the cast unchanged,
                // while any other non-Long object throws here.
                MathKt.TgReadReceiptsSection(immutableList, l, modifier6, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 6:
                AttachmentsPreviewState state5 = (AttachmentsPreviewState) capturedFirst;
                Function0 onExitFullscreen = (Function0) capturedSecond;
                Modifier modifier7 = (Modifier) capturedThird;
                AttachmentMediaInfoKt.AttachmentsPreviewBottomActions(state5, onExitFullscreen, modifier7, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 7:
                AttachmentsPreviewState state6 = (AttachmentsPreviewState) capturedFirst;
                SelectClause0Impl navigationBar = (SelectClause0Impl) capturedSecond;
                Modifier modifier8 = (Modifier) capturedThird;
                // f$3 holds the defaults mask that the constructor at 283 stores, so the caller's
                // changed value is gone. The flags argument is therefore the fixed
                // updateChangedFlags(1), and the mask is passed as the trailing parameter.
                AttachmentMediaInfoKt.AttachmentsPreviewView(state6, navigationBar, modifier8, (GapComposer) composerObject, Updater.updateChangedFlags(1), this.f$3);
                return unit;
            case 8:
                String captionValue = (String) capturedFirst;
                Function1 onCaptionChange = (Function1) capturedSecond;
                Function0 onSend = (Function0) capturedThird;
                // Flags are fixed because f$3 in this branch carries the int passed third to
                // CaptionBar, between the caption callback and the send callback, rather than a
                // flags word.
                int iUpdateChangedFlags = Updater.updateChangedFlags(1);
                TgAttachSheetKt.CaptionBar(captionValue, onCaptionChange, this.f$3, onSend, (GapComposer) composerObject, iUpdateChangedFlags);
                return unit;
            case 9:
                IdentityChangeState state7 = (IdentityChangeState) capturedFirst;
                Function2 onSelectOption = (Function2) capturedSecond;
                Modifier modifier9 = (Modifier) capturedThird;
                // Unlike most branches, the callback slot here is cast to Function2, so whatever
                // was stored must take two arguments.
                ErrorUtils.IdentityChangeStateView(state7, onSelectOption, modifier9, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 10:
                PinnedMessagesBannerState state8 = (PinnedMessagesBannerState) capturedFirst;
                Function0 onClick2 = (Function0) capturedSecond;
                Modifier modifier10 = (Modifier) capturedThird;
                TgPinnedMessagesBannerViewKt.ViewAllButton(state8, onClick2, modifier10, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 11:
                ReportMessageState state9 = (ReportMessageState) capturedFirst;
                Function0 onBackClick3 = (Function0) capturedSecond;
                Modifier modifier11 = (Modifier) capturedThird;
                ReportMessageViewKt.ReportMessageView(state9, onBackClick3, modifier11, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 12:
                TimelineItem$Event event = (TimelineItem$Event) capturedFirst;
                RtcNotificationState$Active notificationState = (RtcNotificationState$Active) capturedSecond;
                Modifier modifier12 = (Modifier) capturedThird;
                // Both the event and the active notification state come from object slots, and
                // only the Modifier is in its usual third slot.
                CallMenuItemKt.GroupCallBody(event, notificationState, modifier12, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 13:
                RoomCallState state10 = (RoomCallState) capturedFirst;
                Function1 onShowCallMenu = (Function1) capturedSecond;
                Modifier modifier13 = (Modifier) capturedThird;
                CallMenuItemKt.CallMenuItem(state10, onShowCallMenu, modifier13, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 14:
                RoomCallState$OnGoing state11 = (RoomCallState$OnGoing) capturedFirst;
                Function0 onJoinOngoingCall = (Function0) capturedSecond;
                Modifier modifier14 = (Modifier) capturedThird;
                CallMenuItemKt.OnGoingCallMenuItem(state11, onJoinOngoingCall, modifier14, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 15:
                RoomCallState$StandBy state12 = (RoomCallState$StandBy) capturedFirst;
                Function1 onShowCallMenu2 = (Function1) capturedSecond;
                Modifier modifier15 = (Modifier) capturedThird;
                CallMenuItemKt.StandByCallMenuItem(state12, onShowCallMenu2, modifier15, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 16:
                Modifier modifier16 = (Modifier) capturedThird;
                ComposableLambdaImpl additionalBodyContent = (ComposableLambdaImpl) capturedFirst;
                ComposableLambdaImpl footerContent = (ComposableLambdaImpl) capturedSecond;
                // PostWithCommentsFooter takes the Modifier first, followed by the two lambdas
                // from f$0 and f$1, which fits the layout the constructor at 275 produces.
                CallMenuItemKt.PostWithCommentsFooter(modifier16, additionalBodyContent, footerContent, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 17:
                TimelineItemLocationContent$Mode$Live mode = (TimelineItemLocationContent$Mode$Live) capturedFirst;
                Function0 onStopSharingClick = (Function0) capturedSecond;
                Modifier modifier17 = (Modifier) capturedThird;
                TimelineItemFileViewKt.LiveLocationOverlay(mode, onStopSharingClick, modifier17, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 18:
                ReadReceiptBottomSheetState state13 = (ReadReceiptBottomSheetState) capturedFirst;
                // The second slot is cast to Function1 here and passed second, as with the other
                // callback-taking branches.
                Function1 contentPadding = (Function1) capturedSecond;
                Modifier modifier18 = (Modifier) capturedThird;
                ReadReceiptBottomSheetKt.ReadReceiptBottomSheet(state13, contentPadding, modifier18, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 19:
                TgAccountEmailState state14 = (TgAccountEmailState) capturedFirst;
                Function0 onBackClick4 = (Function0) capturedSecond;
                Modifier modifier19 = (Modifier) capturedThird;
                Util.TgAccountEmailView(state14, onBackClick4, modifier19, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 20:
                TgHistoryProtectionState state15 = (TgHistoryProtectionState) capturedFirst;
                Function0 onBackClick5 = (Function0) capturedSecond;
                Modifier modifier20 = (Modifier) capturedThird;
                IntOffsetKt.TgHistoryProtectionView(state15, onBackClick5, modifier20, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 21:
                // Branches 21 to 23 pass a ColumnScopeInstance taken from the first slot as the
                // target's first argument, ahead of the state and callback.
                ColumnScopeInstance ChatAppearanceSection = (ColumnScopeInstance) capturedFirst;
                ChatAppearanceState chatAppearanceState = (ChatAppearanceState) capturedSecond;
                Function0 onOpenThemeSettings = (Function0) capturedThird;
                // Here the state sits in the second slot and the callback in the third, the
                // reverse of the state-first layout most branches use.
                ChatAppearanceSectionKt.ChatAppearanceSection(ChatAppearanceSection, chatAppearanceState, onOpenThemeSettings, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 22:
                ColumnScopeInstance ThemePresetRow = (ColumnScopeInstance) capturedFirst;
                // The option comes from the third slot and the callback from the second, the
                // layout the Function-typed constructor at 299 produces.
                ChatThemeOption chatThemeOption = (ChatThemeOption) capturedThird;
                Function1 onSelect = (Function1) capturedSecond;
                ChatAppearanceSectionKt.ThemePresetRow(ThemePresetRow, chatThemeOption, onSelect, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 23:
                ColumnScopeInstance ThemeTargetDropdown = (ColumnScopeInstance) capturedFirst;
                // Same slot layout as branch 22: edit target from f$2, change callback from f$1.
                ThemeEditTarget themeEditTarget = (ThemeEditTarget) capturedThird;
                Function1 onTargetChange = (Function1) capturedSecond;
                ChatAppearanceSectionKt.ThemeTargetDropdown(ThemeTargetDropdown, themeEditTarget, onTargetChange, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 24:
                ChatAppearanceState state16 = (ChatAppearanceState) capturedFirst;
                Function0 onExit = (Function0) capturedSecond;
                Modifier modifier21 = (Modifier) capturedThird;
                ChatThemeSettingsViewKt.ChatThemeSettingsView(state16, onExit, modifier21, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 25:
                Function1 onUpdate = (Function1) capturedSecond;
                Function0 onOpenParticipantsSelection = (Function0) capturedFirst;
                Modifier modifier22 = (Modifier) capturedThird;
                // As in branch 8, the flags are fixed because f$3 here holds the value argument;
                // the constructor at 74 never stored the caller's changed flags.
                int iUpdateChangedFlags2 = Updater.updateChangedFlags(1);
                // LiveLocationUpdatesSection takes value first, then onUpdate, then
                // onOpenParticipantsSelection. The value comes from the int slot, not an object
                // slot.
                ChatThemeSettingsViewKt.LiveLocationUpdatesSection(this.f$3, onUpdate, onOpenParticipantsSelection, modifier22, (GapComposer) composerObject, iUpdateChangedFlags2);
                return unit;
            case 26:
                AnalyticsSettingsState state17 = (AnalyticsSettingsState) capturedFirst;
                Function0 onBackClick6 = (Function0) capturedSecond;
                Modifier modifier23 = (Modifier) capturedThird;
                Logger.AnalyticsSettingsView(state17, onBackClick6, modifier23, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 27:
                BlockedUsersState state18 = (BlockedUsersState) capturedFirst;
                Function0 onBackClick7 = (Function0) capturedSecond;
                Modifier modifier24 = (Modifier) capturedThird;
                BlockedUsersViewKt.BlockedUsersView(state18, onBackClick7, modifier24, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            case 28:
                TgDevicesState state19 = (TgDevicesState) capturedFirst;
                Function0 onBackClick8 = (Function0) capturedSecond;
                Modifier modifier25 = (Modifier) capturedThird;
                TgDevicesViewKt.TgDevicesView(state19, onBackClick8, modifier25, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
            // Reached for selector 29 and for any other value not matched above. An unexpected
            // selector therefore attempts the media settings call, which throws ClassCastException
            // if the first slot is not a MediaSettingsState.
            default:
                MediaSettingsState state20 = (MediaSettingsState) capturedFirst;
                Function0 onBackClick9 = (Function0) capturedSecond;
                Modifier modifier26 = (Modifier) capturedThird;
                MediaSettingsViewKt.MediaSettingsView(state20, onBackClick9, modifier26, (GapComposer) composerObject, Updater.updateChangedFlags(capturedInt | 1));
                return unit;
        }
    }

    /**
     * Fixes branch 16. The modifier goes to the third slot and the two content lambdas to the
     * first and second, so case 16 can pass the modifier as its first argument and the lambdas
     * after it.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(Modifier modifier, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, int changed) {
        this.$r8$classId = 16;
        this.f$2 = modifier;
        this.f$0 = composableLambdaImpl;
        this.f$1 = composableLambdaImpl2;
        this.f$3 = changed;
    }

    /**
     * Fixes branch 7. The changed parameter is dropped and defaults is kept in f$3, because case 7
     * forwards that slot as the defaults parameter and supplies fixed flags itself.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(AttachmentsPreviewState state, SelectClause0Impl navigationBar, Modifier modifier, int changed, int defaults) {
        this.$r8$classId = 7;
        this.f$0 = state;
        this.f$1 = navigationBar;
        this.f$2 = modifier;
        this.f$3 = defaults;
    }

    /**
     * General constructor. The caller picks the branch, the three objects land in slots in the
     * order given, and changed becomes the flags word. The caller must supply objects whose types
     * match the chosen case.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(Object first, Object second, Object third, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$1 = second;
        this.f$2 = third;
        this.f$3 = changed;
    }

    /**
     * Differs from the constructor above only by the type of its third parameter. A Function
     * passed there goes to the second slot, and the second Object goes to the third slot. This
     * matches what branches 22 and 23 read: the callback from f$1 and the option or target from
     * f$2.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(Object first, Object third, Function function, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = first;
        this.f$2 = third;
        this.f$1 = function;
        this.f$3 = changed;
    }

    /**
     * Fixes branch 8. value goes to f$3 and the send callback to the third slot. changed is not
     * stored, because case 8 passes fixed flags instead.
     */
    public LinkViewKt$$ExternalSyntheticLambda2(String str, Function1 function1, int value, Function0 function0, int changed) {
        this.$r8$classId = 8;
        this.f$0 = str;
        this.f$1 = function1;
        this.f$3 = value;
        this.f$2 = function0;
    }
}
