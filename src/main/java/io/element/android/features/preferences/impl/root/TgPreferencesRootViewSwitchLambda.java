/*
 * Gathers many small composable content blocks in one Function2 type, with classId, fixed at
 * construction, choosing the block. Most blocks render one text, icon, checkbox or progress
 * indicator from string and drawable resources. Two blocks delegate to other composables, and four
 * cases render nothing. The runtime calls invoke with the composer and an int of changed flags.
 * Cases that read the flags ask the composer whether to run, and if not they call skipToGroupEnd
 * so the composer keeps what this group emitted before.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.tracing.Trace;

import io.element.android.compound.theme.ElementTheme;
import io.element.android.compound.tokens.generated.TypographyTokens;
import io.element.android.features.poll.impl.create.PollFormStateKt$$ExternalSyntheticLambda1;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsViewKt;
import io.element.android.libraries.designsystem.components.async.AsyncIndicator;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.designsystem.theme.components.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ru.mangokokos.larpgram.R;

// Shared composable slot; classId selects which content is rendered.
public final class TgPreferencesRootViewSwitchLambda implements Function2 {
    /**
     * Read on every invoke. Values 0 to 28 each pick a case, and any other value, negative ones
     * included, falls into the default case, which renders nothing.
     */
    public final int classId;

    /**
     * One-argument form: the value becomes classId directly.
     */
    public TgPreferencesRootViewSwitchLambda(int classId) {
        this.classId = classId;
    }

    /**
     * The first argument is not stored, so this form behaves like the one-argument constructor
     * with the second value as classId.
     */
    public TgPreferencesRootViewSwitchLambda(int ignored, int classId) {
        this.classId = classId;
    }

    // Content runs when bit 0 of the changed flags forces it or the flags are not "skippable" ((flags & 3) == 2).
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            // Cases 0 and 10 neither read obj2 nor check whether to skip. They pass the composer
            // straight to another composable with updateChangedFlags(1), so any skipping is
            // decided inside that composable.
            case 0: {
                GapComposer gapComposer = (GapComposer) obj;
                TgSettingsKt.CardDivider(Updater.updateChangedFlags(1), gapComposer);
                return unit;
            }
            case 1: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                // Worked example: flags 2 give (2 & 3) == 2, so the first argument is false and
                // bit 0 is 0, and the composer may skip. Flags 3 or 0 make the first argument
                // true, so the text is emitted.
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Only the resolved string is supplied. 4094 in the last argument sets every
                    // mask bit except bit 0, the text's position, so the other parameters take
                    // their defaults. Cases 4 to 9, 13, 15, 17, 20 and 23 to 26 use this same call
                    // shape with other strings.
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_notification_settings_call_ringtone_label, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    // Skipping without this call would leave the composer's position inside the
                    // group, so later groups would be read from the wrong place. Every skip branch
                    // below does the same for that reason.
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The icon is built from the close drawable's vector and a resolved string.
                    // Case 14 repeats this call with a different string.
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_close, gapComposer, 6), Trace.stringResource(R.string.screen_notification_settings_sound_set_sound_error_dismiss_a11y, gapComposer), null, 0L, gapComposer, 0, 12);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    String title = Trace.stringResource(R.string.screen_notification_settings_sound_set_sound_error_title, gapComposer);
                    TextStyle textStyle = TypographyTokens.fontBodyMdRegular;
                    // Unlike the plain text cases, this one passes a secondary text color from the
                    // theme and a body typography style. Its last argument is 2042 rather than
                    // 4094, a mask with fewer bits set, so fewer parameters fall back to defaults
                    // and the given color and style are kept.
                    TextKt.Text_7emL0lc(title, null, ElementTheme.getColors(gapComposer).textSecondary, null, null, 0, false, 0, 0, null, textStyle, gapComposer, 0, 0, 2042);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_notification_settings_system_notifications_turned_off, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.full_screen_intent_banner_message, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.full_screen_intent_banner_title, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_notification_settings_group_chats, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_notification_settings_direct_chats, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.troubleshoot_notifications_entry_point_title, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                GapComposer gapComposer = (GapComposer) obj;
                // Same delegation as case 0, to SystemNotificationOffItem instead of CardDivider.
                NotificationSettingsViewKt.SystemNotificationOffItem(Updater.updateChangedFlags(1), gapComposer);
                return unit;
            }
            case 11: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Loading receives the resolved string. Case 21 calls Custom_942rkJo on the
                    // same INSTANCE object with a 0.0f value, while case 12 goes through
                    // INSTANCE$1.ProgressDialog.
                    AsyncIndicator.INSTANCE.Loading(Trace.stringResource(R.string.common_saving, gapComposer), null, gapComposer, 384);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AsyncIndicator.INSTANCE$1.ProgressDialog(Trace.stringResource(R.string.screen_edit_profile_updating_details, gapComposer), gapComposer, 48, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_settings_user_status_placeholder, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconKt.Icon_ww6aTOc_2(IntOffsetKt.vectorResource(R.drawable.ic_compound_close, gapComposer, 6), Trace.stringResource(R.string.action_clear, gapComposer), null, 0L, gapComposer, 0, 12);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_settings_user_status_custom, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // A fixed literal is passed instead of a string resource, so this text is not
                    // looked up per locale. The flags argument before the two trailing numbers is
                    // 6 here rather than the 0 used by the resource cases.
                    TextKt.Text_7emL0lc("Rageshaking is not supported by your device", null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 6, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_bug_report_view_logs, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextStyle textStyle = TypographyTokens.fontBodyLgMedium;
                    // Same color and style override as case 3, but with a literal "#" and the
                    // medium large body style. Like case 16, it passes 6 in the flags position
                    // because the text is a literal.
                    TextKt.Text_7emL0lc("#", null, ElementTheme.getColors(gapComposer).textSecondary, null, null, 0, false, 0, 0, null, textStyle, gapComposer, 6, 0, 2042);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                // Cases 19, 27, 28 and the default emit nothing when they run. They still call
                // skipToGroupEnd when the composer says to skip, keeping the group bookkeeping the
                // same as in the other cases.
                if (!gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.action_leave_room, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    AsyncIndicator.INSTANCE.Custom_942rkJo(Trace.stringResource(R.string.common_saved_changes, gapComposer), null, 0.0f, gapComposer, 24576);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is the remember pattern. On the first run rememberedValue returns the
                    // Empty sentinel, so a new handler is created and stored. Later runs get back
                    // the same instance, so Checkbox sees an unchanged callback rather than a new
                    // object each time.
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new PollFormStateKt$$ExternalSyntheticLambda1(24);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    // The first argument is the constant true, so the checkbox shown here does not
                    // follow any value held by this class. Only the remembered handler receives
                    // its changes.
                    IconKt.Checkbox(true, (Function1) rememberedValue, null, true, null, null, gapComposer, 3126, 244);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_room_roles_and_permissions_change_my_role, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_room_roles_and_permissions_permissions_header, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.screen_room_roles_and_permissions_reset, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.Text_7emL0lc(Trace.stringResource(R.string.action_cancel, gapComposer), null, 0L, null, null, 0, false, 0, 0, null, null, gapComposer, 0, 0, 4094);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 28: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (!gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
