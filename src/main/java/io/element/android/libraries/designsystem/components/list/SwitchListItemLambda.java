/*
 * Captures the arguments of one of three composable calls and replays that call with the supplied
 * composer: SwitchListItem, TgAttachSheetContent or DropdownTrailingContent. Five Object slots and
 * two boolean slots are reused across modes with different types, so the casts in each case must
 * mirror where its constructor put each value. The flags field behaves differently by mode. Mode 0
 * forwards it untouched as a separate last argument, while modes 1 and 2 fold it into the change
 * mask.
 */
package io.element.android.libraries.designsystem.components.list;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.element.android.features.messages.impl.attachments.tgattach.TgAttachRestore;
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetKt;
import io.element.android.libraries.designsystem.components.preferences.DropdownOption;
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowKt;
import io.element.android.libraries.designsystem.theme.components.ListItemStyle;

import kotlin.Unit;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

/** Composable lambda shared by three call sites; classId selects which composable is invoked. */
public final class SwitchListItemLambda implements Function2 {
    /**
     * Set to 0, 1 or 2 by the three constructors; any value other than 0 or 1 falls to the
     * dropdown branch.
     */
    public final int classId;
    public final Object firstValue;
    public final boolean firstFlag;
    public final Function1 callback;
    public final Object secondValue;
    public final Object thirdValue;
    public final Object fourthValue;
    public final boolean secondFlag;
    public final Object fifthValue;
    /**
     * In mode 0 this holds the constructor's defaults argument; in modes 1 and 2 it holds the
     * flags argument.
     */
    public final int flags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Object fifth = this.fifthValue;
        Object fourth = this.fourthValue;
        Object third = this.thirdValue;
        Object second = this.secondValue;
        Object first = this.firstValue;
        switch (this.classId) {
            case 0:
                String text = (String) first;
                Modifier modifier = (Modifier) second;
                String secondText = (String) third;
                ListItemContent listItemContent = (ListItemContent) fourth;
                ListItemStyle listItemStyle = (ListItemStyle) fifth;
                GapComposer itemComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                // The change mask is rebuilt from the constant 1, while this.flags passes through
                // untouched as the trailing defaults argument.
                int updateChangedFlags = Updater.updateChangedFlags(1);
                CollectionsKt__IterablesKt.SwitchListItem(text, this.firstFlag, this.callback, modifier, secondText, listItemContent, this.secondFlag, listItemStyle, itemComposer, updateChangedFlags, this.flags);
                return unit;
            case 1:
                // The sheet mode's slots are scattered: text sits in firstValue, the restore state
                // in secondValue, and the two actions in thirdValue and fourthValue.
                Function0 firstAction = (Function0) third;
                TgAttachRestore tgAttachRestore = (TgAttachRestore) second;
                Function0 secondAction = (Function0) fourth;
                String sheetText = (String) first;
                Function1 sheetCallback = (Function1) fifth;
                GapComposer sheetComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                // Sets bit 1 on the stored flags before updating; for example, stored flags 6
                // become 7, and 7 stays 7.
                int sheetChangedFlags = Updater.updateChangedFlags(this.flags | 1);
                TgAttachSheetKt.TgAttachSheetContent(this.firstFlag, this.secondFlag, this.callback, firstAction, tgAttachRestore, secondAction, sheetText, sheetCallback, sheetComposer, sheetChangedFlags);
                return unit;
            default:
                // Dropdown mode keeps the option in firstValue, the modifier in secondValue and
                // the list in thirdValue, matching the third constructor.
                DropdownOption dropdownOption = (DropdownOption) first;
                ImmutableList immutableList = (ImmutableList) third;
                Function1 dropdownCallback = (Function1) fourth;
                Modifier dropdownModifier = (Modifier) second;
                ImageVector imageVector = (ImageVector) fifth;
                GapComposer dropdownComposer = (GapComposer) composerArg;
                ((Integer) changedArg).getClass();
                int dropdownChangedFlags = Updater.updateChangedFlags(this.flags | 1);
                // The argument order follows the third constructor's parameter order, not the slot
                // numbering.
                PreferenceRowKt.DropdownTrailingContent(dropdownOption, immutableList, this.firstFlag, this.callback, dropdownCallback, this.secondFlag, dropdownModifier, imageVector, dropdownComposer, dropdownChangedFlags);
                return unit;
        }
    }

    /**
     * Mode 0 constructor: the Modifier goes into secondValue and the second string into
     * thirdValue.
     */
    public SwitchListItemLambda(String text, boolean firstFlag, Function1 callback, Modifier modifier, String secondText, ListItemContent listItemContent, boolean secondFlag, ListItemStyle listItemStyle, int changed, int defaults) {
        this.classId = 0;
        this.firstValue = text;
        this.firstFlag = firstFlag;
        this.callback = callback;
        this.secondValue = modifier;
        this.thirdValue = secondText;
        this.fourthValue = listItemContent;
        this.secondFlag = secondFlag;
        this.fifthValue = listItemStyle;
        this.flags = defaults;
    }

    /**
     * Mode 1 constructor: the text is stored in firstValue even though it is the seventh
     * parameter.
     */
    public SwitchListItemLambda(boolean firstFlag, boolean secondFlag, Function1 callback, Function0 firstAction, TgAttachRestore tgAttachRestore, Function0 secondAction, String text, Function1 secondCallback, int flags) {
        this.classId = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
        this.thirdValue = firstAction;
        this.secondValue = tgAttachRestore;
        this.fourthValue = secondAction;
        this.firstValue = text;
        this.fifthValue = secondCallback;
        this.flags = flags;
    }

    /**
     * Mode 2 constructor: its flags are later combined with bit 1 in invoke.
     */
    public SwitchListItemLambda(DropdownOption dropdownOption, ImmutableList immutableList, boolean firstFlag, Function1 callback, Function1 secondCallback, boolean secondFlag, Modifier modifier, ImageVector imageVector, int flags) {
        this.classId = 2;
        this.firstValue = dropdownOption;
        this.thirdValue = immutableList;
        this.firstFlag = firstFlag;
        this.callback = callback;
        this.fourthValue = secondCallback;
        this.secondFlag = secondFlag;
        this.secondValue = modifier;
        this.fifthValue = imageVector;
        this.flags = flags;
    }
}
