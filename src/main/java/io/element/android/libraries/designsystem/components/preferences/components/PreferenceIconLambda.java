/*
 * Holds the arguments of one call to KTypesJvm.PreferenceIcon_kbVaWH0 so that invoke, given a
 * composer and an int, can repeat that call with the same modifier, image vector and two booleans.
 */
package io.element.android.libraries.designsystem.components.preferences.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.KTypesJvm;

public final class PreferenceIconLambda implements Function2 {
    public final Modifier modifier;
    public final ImageVector imageVector;
    public final boolean flag;
    public final boolean otherFlag;
    public final int changedFlags;

    public PreferenceIconLambda(Modifier modifier, ImageVector imageVector, boolean flag, boolean otherFlag, int changedFlags) {
        this.modifier = modifier;
        this.imageVector = imageVector;
        this.flag = flag;
        this.otherFlag = otherFlag;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        GapComposer composer = (GapComposer) p1;
        ((Integer) p2).intValue();
        // Bit 0 is set on the stored changed word before updateChangedFlags, so a stored 4 is
        // passed in as 5. The unboxed second argument plays no part beyond its Integer cast.
        int updateChangedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        KTypesJvm.PreferenceIcon_kbVaWH0(this.modifier, this.imageVector, this.flag, this.otherFlag, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
