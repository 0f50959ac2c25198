/*
 * Stores the arguments of one of two composable calls in shared fields, then replays that call
 * when invoked with a composer and change mask. The same field holds different types per mode. For
 * example, firstValue is the item text in mode 0 and the first action in mode 1, so each
 * constructor's slot mapping must match the casts in invoke. The incoming change mask is only
 * checked for null, and the flags sent on are fixed constants.
 */
package io.element.android.libraries.designsystem.components.list;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyViewKt;
import io.element.android.libraries.designsystem.theme.components.ListItemStyle;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okio.Options$Companion;

/** Composable lambda shared by two call sites; classId selects which composable is invoked. */
public final class CheckboxListItemLambda implements Function2 {
    /**
     * Set to 0 by the text constructor and 1 by the action constructor; any value other than 0
     * takes the default branch.
     */
    public final int classId;
    public final Object firstValue;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * Holds the Function1 change handler in mode 0 and the second Function0 action in mode 1; a
     * mismatched type fails the cast in invoke.
     */
    public final Function callback;
    public final Modifier modifier;
    public final Object secondValue;
    public final boolean thirdFlag;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object second = this.secondValue;
        Function function = this.callback;
        Object first = this.firstValue;
        switch (this.classId) {
            case 0:
                String text = (String) first;
                Function1 onChange = (Function1) function;
                ListItemStyle style = (ListItemStyle) second;
                GapComposer itemComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                // A fixed constant replaces the caller's change mask, so the checkbox call gets
                // the same flags on every invocation.
                int updateChangedFlags = Updater.updateChangedFlags(100663297);
                Options$Companion.CheckboxListItem(text, this.firstFlag, onChange, this.modifier, this.secondFlag, style, this.thirdFlag, itemComposer, updateChangedFlags);
                return unit;
            default:
                // Mode 1 reads the three actions back from firstValue, callback and secondValue,
                // the order in which the second constructor stored them.
                Function0 firstAction = (Function0) first;
                Function0 secondAction = (Function0) function;
                Function0 thirdAction = (Function0) second;
                GapComposer sectionComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                int sectionChangedFlags = Updater.updateChangedFlags(1);
                SecurityAndPrivacyViewKt.EncryptionSection(this.firstFlag, this.secondFlag, this.thirdFlag, firstAction, secondAction, thirdAction, this.modifier, sectionComposer, sectionChangedFlags);
                return unit;
        }
    }

    public CheckboxListItemLambda(String text, boolean firstFlag, Function1 callback, Modifier modifier, boolean secondFlag, ListItemStyle style, boolean thirdFlag, int flags) {
        this.classId = 0;
        this.firstValue = text;
        this.firstFlag = firstFlag;
        this.callback = callback;
        this.modifier = modifier;
        this.secondFlag = secondFlag;
        this.secondValue = style;
        this.thirdFlag = thirdFlag;
    }

    public CheckboxListItemLambda(boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Modifier modifier, int flags) {
        this.classId = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstValue = firstAction;
        this.callback = secondAction;
        this.secondValue = thirdAction;
        this.modifier = modifier;
    }
}
