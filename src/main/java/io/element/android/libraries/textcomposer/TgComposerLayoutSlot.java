/*
 * Supplies three composable slot bodies selected by lambdaId, each taking three arguments, of
 * which the second is a GapComposer and the third an Integer flag value. Id 0 draws the attachment
 * icon button tinted with $iconTint and wired to the stored click function. Id 1 keeps the latest
 * stored function in updated state, shows a loader and launches an effect keyed on $iconTint. Any
 * other id draws a medium rounded icon atom from a stored ImageVector. So $onClick holds a
 * Function0 for ids 0 and 1 and an ImageVector otherwise.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.tracing.Trace;

import coil3.util.UtilsKt;

import io.element.android.libraries.designsystem.atomic.atoms.RoundedIconAtomSize;
import io.element.android.libraries.designsystem.components.tg.TgCodeFieldKt$BlinkingCursor$1$1;
import io.element.android.libraries.mediaviewer.impl.profile.ProfileSharedMediaViewsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ru.mangokokos.larpgram.R;

public final class TgComposerLayoutSlot implements Function3 {
    public final int lambdaId;
    public final long $iconTint;
    /**
     * Typed Object because its content depends on lambdaId; each case casts it to the type it
     * needs, so a mismatched id and value throws ClassCastException.
     */
    public final Object $onClick;

    /**
     * The two-argument form always sets id 0, the attachment button.
     */
    public TgComposerLayoutSlot(long j, Function0 function0) {
        this.lambdaId = 0;
        this.$iconTint = j;
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.lambdaId;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        Object obj4 = this.$onClick;
        switch (i) {
            case 0:
                GapComposer composer = (GapComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Bits 0 and 4 (mask 17) decide: a value of exactly 16 in those bits leaves z
                // false so the composer may skip, while for example 17 or 0 sets z true.
                if ((intValue & 17) != 16) {
                    z = true;
                }
                if (composer.shouldExecute(z, intValue & 1)) {
                    TextComposerKt.TgComposerIconButton_T042LqI(IntOffsetKt.vectorResource(R.drawable.ic_compound_attachment, composer, 6), Trace.stringResource(R.string.rich_text_editor_a11y_add_attachment, composer), this.$iconTint, (Function0) obj4, null, composer, 0, 16);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer composer2 = (GapComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                if ((intValue2 & 17) != 16) {
                    z = true;
                }
                if (composer2.shouldExecute(z, intValue2 & 1)) {
                    // Wrapping the function in updated state lets the remembered effect read the
                    // newest function without being rebuilt each time a new lambda arrives.
                    MutableState rememberUpdatedState = Updater.rememberUpdatedState((Function0) obj4, composer2);
                    ProfileSharedMediaViewsKt.Loader(0, composer2);
                    long j = this.$iconTint;
                    // The effect object is rebuilt only when the state object differs from the
                    // last pass or nothing has been remembered yet (Empty).
                    boolean changed = composer2.changed(rememberUpdatedState);
                    Object rememberedValue = composer2.rememberedValue();
                    if (changed || rememberedValue == Composer$Companion.Empty) {
                        TgCodeFieldKt$BlinkingCursor$1$1 blinkingCursorEffect = new TgCodeFieldKt$BlinkingCursor$1$1(rememberUpdatedState, null, 6);
                        composer2.updateRememberedValue(blinkingCursorEffect);
                        rememberedValue = blinkingCursorEffect;
                    }
                    // Keying on the boxed $iconTint restarts the effect whenever the long value
                    // changes; the same value keeps the running effect.
                    Updater.LaunchedEffect(composer2, Long.valueOf(j), (Function2) rememberedValue);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            // The default case requires the first argument to be a Boolean; its value is unused,
            // but a null or a non-Boolean value throws before anything is drawn.
            default:
                ((Boolean) obj).getClass();
                GapComposer composer3 = (GapComposer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                if ((intValue3 & 17) != 16) {
                    z = true;
                }
                if (composer3.shouldExecute(z, intValue3 & 1)) {
                    // Casts the stored Object to ImageVector for the medium atom and passes
                    // Color.White and $iconTint as its two colors.
                    UtilsKt.RoundedIconAtom_wBJOh4Y(null, RoundedIconAtomSize.Medium, null, (ImageVector) obj4, Color.White, this.$iconTint, composer3, 24624, 1);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * In this general constructor the caller picks lambdaId, and must pass an obj of the type that
     * this id casts to.
     */
    public TgComposerLayoutSlot(Object obj, long j, int i) {
        this.lambdaId = i;
        this.$onClick = obj;
        this.$iconTint = j;
    }
}
