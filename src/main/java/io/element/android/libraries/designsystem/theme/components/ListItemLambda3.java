/*
 * Packs three composable bodies into one Function2 and chooses among them by classId. Branches 0
 * and 1 run a ListItemContent inside provided composition locals, and the default branch draws
 * ChatAppearanceSectionKt.ColorSwatch_3J_VO9M. The single value field holds either a
 * ListItemContent or a Function0, and each branch casts it back. The constructor that fills value
 * must therefore match the branch that reads it. Branches 0 and 1 may skip work when the composer
 * allows it, while the default branch always calls through.
 */
package io.element.android.libraries.designsystem.theme.components;

import androidx.compose.material3.ChipKt$$ExternalSyntheticOutline0;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.Expect_jvmKt;

import io.element.android.compound.theme.ElementTheme;
import io.element.android.compound.tokens.generated.TypographyTokens;
import io.element.android.features.preferences.impl.advanced.ChatAppearanceSectionKt;
import io.element.android.libraries.designsystem.components.list.ListItemContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListItemLambda3 implements Function2 {
    /**
     * Selects the switch branch in invoke. Every value other than 0 and 1 falls into the default
     * branch.
     */
    public final int classId;
    public final long color;
    public final boolean selected;
    public final Object value;

    /**
     * This constructor keeps the caller's classId, so it must be given 0 or 1. Any other value
     * reaches the default branch, which casts value to Function0, and a ListItemContent there
     * throws ClassCastException.
     */
    public ListItemLambda3(long color, ListItemContent content, boolean selected, int classId) {
        this.classId = classId;
        this.color = color;
        this.value = content;
        this.selected = selected;
    }

    /**
     * The classId argument is ignored and 2 is stored, so objects built here always take the
     * default branch, where value is read as a Function0.
     */
    public ListItemLambda3(long color, boolean selected, Function0 function, int classId) {
        this.classId = 2;
        this.color = color;
        this.selected = selected;
        this.value = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        boolean isSelected = this.selected;
        long colorValue = this.color;
        // Always false, so the ternary in case 0 reduces to (intValue & 3) != 2, the same test
        // case 1 writes directly.
        boolean notExecuted = false;
        Unit unit = Unit.INSTANCE;
        Object storedValue = this.value;
        switch (this.classId) {
            case 0: {
                ListItemContent content = (ListItemContent) storedValue;
                GapComposer composer = (GapComposer) p1;
                int intValue = (Integer) p2;
                // For p2 = 2 the first argument is false, and the composer may skip to the group
                // end. For p2 = 0, 1 or 3 it is true and the body runs.
                if (!composer.shouldExecute((intValue & 3) != 2 ? true : notExecuted, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                }
                // Only LocalContentColor is provided, set to the stored color. The nested lambda
                // is built with a final argument of 1, whereas case 1 builds it with 0.
                Updater.CompositionLocalProvider(ChipKt$$ExternalSyntheticOutline0.m(colorValue, ContentColorKt.LocalContentColor), Expect_jvmKt.rememberComposableLambda(-1481656544, true, new ListItemKt$$ExternalSyntheticLambda10(content, isSelected, 1), composer), composer, 56);
                break;
            }
            case 1: {
                ListItemContent content = (ListItemContent) storedValue;
                GapComposer composer = (GapComposer) p1;
                int intValue = (Integer) p2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    ProvidedValue[] providedValueArr = new ProvidedValue[2];
                    StaticProvidableCompositionLocal staticProvidableCompositionLocal = androidx.compose.material3.TextKt.LocalTextStyle;
                    // The getClass result is unused; the call only dereferences
                    // ElementTheme.typography. The style that is actually provided comes from
                    // TypographyTokens.fontBodyMdRegular.
                    ElementTheme.typography.getClass();
                    // Slot 0 holds the text style and slot 1 the content color. Both are handed
                    // together to one CompositionLocalProvider.
                    providedValueArr[0] = staticProvidableCompositionLocal.defaultProvidedValue$runtime(TypographyTokens.fontBodyMdRegular);
                    providedValueArr[1] = ChipKt$$ExternalSyntheticOutline0.m(colorValue, ContentColorKt.LocalContentColor);
                    // The content lambda here gets final argument 0, and everything inside it sees
                    // both provided locals.
                    Updater.CompositionLocalProvider(providedValueArr, Expect_jvmKt.rememberComposableLambda(1719386002, true, new ListItemKt$$ExternalSyntheticLambda10(content, isSelected, 0), composer), composer, 48);
                    break;
                }
            }
            // Reached whenever classId is not 0 or 1. Unlike the other branches, this one has no
            // skip check.
            default: {
                Function0 onClick = (Function0) storedValue;
                GapComposer composer = (GapComposer) p1;
                ((Integer) p2).intValue();
                // The flags are always derived from 1, whatever p2 held.
                int updateChangedFlags = Updater.updateChangedFlags(1);
                ChatAppearanceSectionKt.ColorSwatch_3J_VO9M(colorValue, isSelected, onClick, composer, updateChangedFlags);
                break;
            }
        }
        // Every branch, including the skip paths, returns the same Unit.INSTANCE.
        return unit;
    }
}
