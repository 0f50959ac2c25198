/*
 * Holds one of two composable bodies, chosen by $r8$classId. Case 0 calls
 * UserRowKt.SpaceRoomItemScaffold, and any other value calls
 * ManageAuthorizedSpacesViewKt.CheckableSpaceListItem, each with the captured arguments and the
 * invoking composer. Both pass the stored changed value, with bit 0 set, through
 * Updater.updateChangedFlags.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesViewKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarData;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class SpaceRoomItemViewKt$$ExternalSyntheticLambda4 implements Function2 {
    /**
     * Set to 0 or 1 by the constructor used.
     */
    public final int $r8$classId;
    public final AvatarData f$0;
    public final boolean f$1;
    /**
     * f$2, f$5 and f$6 hold different types per case and are cast back in invoke.
     */
    public final Object f$2;
    public final boolean f$3;
    public final Modifier f$4;
    public final Object f$5;
    public final Function f$6;
    /**
     * The caller's changed flags, stored by both constructors and used in place of the invoke
     * argument.
     */
    public final int f$7;

    public SpaceRoomItemViewKt$$ExternalSyntheticLambda4(AvatarData avatarData, boolean firstFlag, ImmutableList immutableList, boolean secondFlag, Modifier modifier, Function2 slotContent, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.$r8$classId = 0;
        this.f$0 = avatarData;
        this.f$1 = firstFlag;
        this.f$2 = immutableList;
        this.f$3 = secondFlag;
        this.f$4 = modifier;
        this.f$5 = slotContent;
        this.f$6 = composableLambdaImpl;
        this.f$7 = changed;
    }

    /**
     * Case 1: the two strings go to f$2 and f$5 and the callback to f$6. Invoke reads them back in
     * CheckableSpaceListItem's parameter order.
     */
    public SpaceRoomItemViewKt$$ExternalSyntheticLambda4(String firstText, String secondText, AvatarData avatarData, boolean firstFlag, Function1 callback, Modifier modifier, boolean secondFlag, int changed) {
        this.$r8$classId = 1;
        this.f$2 = firstText;
        this.f$5 = secondText;
        this.f$0 = avatarData;
        this.f$1 = firstFlag;
        this.f$6 = callback;
        this.f$4 = modifier;
        this.f$3 = secondFlag;
        this.f$7 = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Object captured6 = this.f$6;
        Object captured5 = this.f$5;
        int changed = this.f$7;
        Object captured2 = this.f$2;
        switch (classId) {
            case 0: {
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // The changed Integer is only null-checked. changed | 1 sets bit 0, so a stored 6
                // becomes 7 before updateChangedFlags.
                UserRowKt.SpaceRoomItemScaffold(this.f$0, this.f$1, (ImmutableList) captured2, this.f$3, this.f$4, (Function2) captured5, (ComposableLambdaImpl) captured6, composer, Updater.updateChangedFlags(changed | 1));
                return unit;
            }
            default: {
                GapComposer composer = (GapComposer) composerObject;
                ((Integer) changedObject).getClass();
                // Same pattern as case 0, with the slots cast back to CheckableSpaceListItem's
                // parameter types.
                ManageAuthorizedSpacesViewKt.CheckableSpaceListItem((String) captured2, (String) captured5, this.f$0, this.f$1, (Function1) captured6, this.f$4, this.f$3, composer, Updater.updateChangedFlags(changed | 1));
                return unit;
            }
        }
    }
}
