/*
 * Captures every argument of one TgFormKt.TgFormCodeEntry call in final fields, then replays that
 * call each time invoke runs with a composer. The composer comes from the first argument. The
 * second argument is unboxed as an Integer and its value dropped, so anything other than an
 * Integer there throws. Nothing changes after construction, so repeated invokes pass identical
 * values.
 */
package io.element.android.libraries.designsystem.components.tg;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TgFormCodeEntryLambda implements Function2 {
    public final String text;
    public final Function1 onValueChange;
    public final Function0 onFocus;
    public final String hint;
    public final Function3 trailing;
    public final int minLines;
    public final int maxLines;
    public final boolean enabled;
    public final Modifier modifier;
    public final int keyCount;
    public final String prefix;
    public final int changedFlags;
    public final int extraFlags;

    public TgFormCodeEntryLambda(String text, Function1 onValueChange, Function0 onFocus, String hint, Function3 trailing, int minLines, int maxLines, boolean enabled, Modifier modifier, int keyCount, String prefix, int changedFlags, int extraFlags) {
        this.text = text;
        this.onValueChange = onValueChange;
        this.onFocus = onFocus;
        this.hint = hint;
        this.trailing = trailing;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.enabled = enabled;
        this.modifier = modifier;
        this.keyCount = keyCount;
        this.prefix = prefix;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Only changedFlags gets bit 0 forced on before the update, and extraFlags goes through
        // untouched: changedFlags 8 becomes 9, while extraFlags 2 stays 2.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // A literal 0 fills the flags slot between the updated word and extraFlags.
        TgFormKt.TgFormCodeEntry(this.text, this.onValueChange, this.onFocus, this.hint, this.trailing, this.minLines, this.maxLines, this.enabled, this.modifier, this.keyCount, this.prefix, composer, updateChangedFlags, 0, this.extraFlags);
        return Unit.INSTANCE;
    }
}
