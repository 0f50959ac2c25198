/*
 * Captures one call to SettingsRow_IfGiVRo, including its changed and default flags, and repeats
 * that call whenever the Compose runtime invokes this object with a composer. The second invoke
 * argument is not read, and Unit is returned.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposition callback that re-renders a settings row with the captured arguments.
public final class TgSettingsRowLambda implements Function2 {
    /**
     * Changed flags of the captured call. invoke ORs in 1 before passing them through
     * updateChangedFlags, so bit 0 is always set on a replay. For example, a stored 6 becomes 7.
     */
    public final int $changed;
    /**
     * Passed on unchanged, so the same parameters fall back to their defaults on every replay.
     */
    public final int $default;
    public final long iconColor;
    public final ImageVector icon;
    public final Function0 onClick;
    public final String subtitle;
    public final long subtitleColor;
    public final String title;
    public final long titleColor;

    public TgSettingsRowLambda(String title, long iconColor, ImageVector icon, Function0 onClick, String subtitle, long titleColor, long subtitleColor, int changed, int defaults) {
        this.title = title;
        this.iconColor = iconColor;
        this.icon = icon;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        String str = this.title;
        int updateChangedFlags = Updater.updateChangedFlags(this.$changed | 1);
        TgSettingsKt.SettingsRow_IfGiVRo(str, this.iconColor, this.icon, this.onClick, this.subtitle, this.titleColor, this.subtitleColor, gapComposer, updateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
