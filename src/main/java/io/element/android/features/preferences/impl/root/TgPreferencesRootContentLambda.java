/*
 * Holds every argument of one call to TgPreferencesRootView and replays that call when the Compose
 * runtime invokes this object with a composer. invoke casts its first argument to a Composer and
 * does not read the second. It derives the changed flags and forwards the sixteen captured values
 * in the view's own parameter order. It returns Unit because Function2 must return an Object.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-renders the preferences root view with the captured arguments.
public final class TgPreferencesRootContentLambda implements Function2 {
    /**
     * Default mask from the captured call, passed back unchanged so the replayed call lets the
     * same parameters take their default values. In Compose, a set bit in this mask means the
     * matching parameter uses its default.
     */
    public final int $default;
    public final Function0 onBackClick;
    public final Function0 onDataClick;
    public final DefaultEmojiPickerRenderer emojiPickerRenderer;
    /**
     * Unlike the Function0 callbacks, this one and onManageAccountClick and onNotificationsClick
     * take one argument, so they cannot be swapped with the no-argument handlers.
     */
    public final Function1 onDevicesClick;
    public final Function0 onEditProfileClick;
    public final Function0 onLogoutClick;
    public final Function1 onManageAccountClick;
    public final Function1 onNotificationsClick;
    public final Function0 onPrivacyClick;
    public final Function0 onSecurityClick;
    public final Function0 onVersionInfoClick;
    public final Modifier modifier;
    public final Function0 onSecondaryActionClick;
    public final Function0 onTertiaryActionClick;
    public final TgProfileExtras profileExtras;
    public final PreferencesRootState state;

    /**
     * Only stores the arguments and checks nothing, so a null state or callback reaches the view
     * exactly as it was given.
     */
    public TgPreferencesRootContentLambda(PreferencesRootState state, DefaultEmojiPickerRenderer emojiPickerRenderer, Function0 onBackClick, Function0 onEditProfileClick, Function1 onManageAccountClick, Function1 onDevicesClick, Function1 onNotificationsClick, Function0 onPrivacyClick, Function0 onSecurityClick, Function0 onDataClick, Function0 onVersionInfoClick, Function0 onLogoutClick, Modifier modifier, Function0 onSecondaryActionClick, Function0 onTertiaryActionClick, TgProfileExtras profileExtras, int changed, int defaults) {
        this.state = state;
        this.emojiPickerRenderer = emojiPickerRenderer;
        this.onBackClick = onBackClick;
        this.onEditProfileClick = onEditProfileClick;
        this.onManageAccountClick = onManageAccountClick;
        this.onDevicesClick = onDevicesClick;
        this.onNotificationsClick = onNotificationsClick;
        this.onPrivacyClick = onPrivacyClick;
        this.onSecurityClick = onSecurityClick;
        this.onDataClick = onDataClick;
        this.onVersionInfoClick = onVersionInfoClick;
        this.onLogoutClick = onLogoutClick;
        this.modifier = modifier;
        this.onSecondaryActionClick = onSecondaryActionClick;
        this.onTertiaryActionClick = onTertiaryActionClick;
        this.profileExtras = profileExtras;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer gapComposer = (Composer) obj;
        // The flags come from the constant 9, not from a stored value, so every replay passes the
        // same flags. 9 is binary 1001, so bit 0 is set, the same bit that TgSettingsRowLambda
        // forces with its | 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(9);
        // The argument order must match TgPreferencesRootView's parameter list. Many callbacks
        // share the Function0 or Function1 type, so swapping two still compiles but wires a click
        // to the wrong handler. The stored $default is passed on as it is, the last argument.
        TgSettingsKtKt.TgPreferencesRootView(this.state, this.emojiPickerRenderer, this.onBackClick, this.onEditProfileClick, this.onManageAccountClick, this.onDevicesClick, this.onNotificationsClick, this.onPrivacyClick, this.onSecurityClick, this.onDataClick, this.onVersionInfoClick, this.onLogoutClick, this.modifier, this.onSecondaryActionClick, this.onTertiaryActionClick, this.profileExtras, gapComposer, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
