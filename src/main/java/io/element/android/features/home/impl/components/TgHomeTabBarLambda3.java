package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import io.element.android.features.home.impl.TgHomeTab;
import io.element.android.libraries.matrix.api.user.MatrixUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Shared restart body for five composables. $r8$classId picks which one invoke calls. Each
 * constructor fixes that id and fills f$0..f$6 with its target's arguments, so a field's type and
 * role differ per id.
 */
public final class TgHomeTabBarLambda3 implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final boolean f$4;
    public final int f$5;
    public final int f$6;

    /**
     * For id 0, f$5 is an ordinary int argument and f$6 holds the changed flags, the reverse of
     * ids 1, 3 and 4.
     */
    public TgHomeTabBarLambda3(TgHomeTab tgHomeTab, boolean z, MatrixUser matrixUser, int i, Function1 function1, Function0 function0, int i2) {
        this.$r8$classId = 0;
        this.f$0 = tgHomeTab;
        this.f$4 = z;
        this.f$1 = matrixUser;
        this.f$5 = i;
        this.f$2 = function1;
        this.f$3 = function0;
        this.f$6 = i2;
    }

    // TgAccountError, AvatarPickerState and BigIcon$Style are not in the build yet; the original lines:
    // /**
    //  * For id 2, f$5 and f$6 are both ordinary int arguments of the code-entry view.
    //  */
    // public TgHomeTabBarLambda3(String str, int i, int i2, boolean z, TgAccountError tgAccountError, Function1 function1, Function0 function0, int i3) {
    //     this.$r8$classId = 2;
    //     this.f$0 = str;
    //     this.f$5 = i;
    //     this.f$6 = i2;
    //     this.f$4 = z;
    //     this.f$1 = tgAccountError;
    //     this.f$2 = function1;
    //     this.f$3 = function0;
    // }

    // TgAccountError, AvatarPickerState and BigIcon$Style are not in the build yet; the original lines:
    // public TgHomeTabBarLambda3(AvatarPickerState avatarPickerState, Modifier modifier, Function0 function0, String str, boolean z, int i, int i2) {
    //     this.$r8$classId = 4;
    //     this.f$0 = avatarPickerState;
    //     this.f$1 = modifier;
    //     this.f$3 = function0;
    //     this.f$2 = str;
    //     this.f$4 = z;
    //     this.f$5 = i;
    //     this.f$6 = i2;
    // }

    // TgAccountError, AvatarPickerState and BigIcon$Style are not in the build yet; the original lines:
    // public TgHomeTabBarLambda3(String str, String str2, BigIcon$Style bigIcon$Style, Modifier modifier, boolean z, int i, int i2) {
    //     this.$r8$classId = 3;
    //     this.f$0 = str;
    //     this.f$1 = str2;
    //     this.f$2 = bigIcon$Style;
    //     this.f$3 = modifier;
    //     this.f$4 = z;
    //     this.f$5 = i;
    //     this.f$6 = i2;
    // }

    public TgHomeTabBarLambda3(String str, String str2, boolean z, Function3 function3, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.$r8$classId = 1;
        this.f$0 = str;
        this.f$1 = str2;
        this.f$4 = z;
        this.f$2 = function3;
        this.f$3 = composableLambdaImpl;
        this.f$5 = i;
        this.f$6 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Fields are read once into locals, and each branch casts them back to the types its
        // constructor stored. If an id is paired with the wrong constructor, the cast throws
        // ClassCastException.
        Object obj3 = this.f$3;
        Object obj4 = this.f$2;
        Object obj5 = this.f$1;
        Object obj6 = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                TgHomeTab tgHomeTab = (TgHomeTab) obj6;
                MatrixUser matrixUser = (MatrixUser) obj5;
                Function1 function1 = (Function1) obj4;
                Function0 function0 = (Function0) obj3;
                Composer gapComposer = (Composer) obj;
                // Setting bit 0 of the stored flags before updateChangedFlags marks the restarted
                // call as forced, so it runs instead of being skipped as unchanged.
                TgHintBannerKt.TabsWithIndicator(tgHomeTab, this.f$4, matrixUser, this.f$5, function1, function0, gapComposer, RecomposeScopeImplKt.updateChangedFlags(this.f$6 | 1));
                return unit;
            // FormStep, TgAccountCodeEntry, IconTitleSubtitleMolecule and AvatarPickerView are not in the
            // build yet; the original lines of ids 1 to 4:
            // case 1:
            //     String str = (String) obj6;
            //     String str2 = (String) obj5;
            //     Function3 function3 = (Function3) obj4;
            //     ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) obj3;
            //     GapComposer gapComposer2 = (GapComposer) obj;
            //     // Here f$5 is the changed word, and f$6 is passed through unchanged as the
            //     // trailing int.
            //     TgAuthViewKt.FormStep(str, str2, this.f$4, function3, composableLambdaImpl, gapComposer2, Updater.updateChangedFlags(this.f$5 | 1), this.f$6);
            //     return unit;
            // case 2:
            //     String str3 = (String) obj6;
            //     TgAccountError tgAccountError = (TgAccountError) obj5;
            //     Function1 function12 = (Function1) obj4;
            //     Function0 function02 = (Function0) obj3;
            //     GapComposer gapComposer3 = (GapComposer) obj;
            //     // Only bit 0 is passed here; no stored changed flags reach this call.
            //     Trace.TgAccountCodeEntry(str3, this.f$5, this.f$6, this.f$4, tgAccountError, function12, function02, gapComposer3, Updater.updateChangedFlags(1));
            //     return unit;
            // case 3:
            //     String str4 = (String) obj6;
            //     String str5 = (String) obj5;
            //     BigIcon$Style bigIcon$Style = (BigIcon$Style) obj4;
            //     Modifier modifier = (Modifier) obj3;
            //     GapComposer gapComposer4 = (GapComposer) obj;
            //     DecodeUtils.IconTitleSubtitleMolecule(str4, str5, bigIcon$Style, modifier, this.f$4, gapComposer4, Updater.updateChangedFlags(this.f$5 | 1), this.f$6);
            //     return unit;
            // // Covers id 4 and any other value; only the avatar-picker constructor sets 4.
            // default:
            //     AvatarPickerState avatarPickerState = (AvatarPickerState) obj6;
            //     Modifier modifier2 = (Modifier) obj5;
            //     Function0 function03 = (Function0) obj3;
            //     String str6 = (String) obj4;
            //     GapComposer gapComposer5 = (GapComposer) obj;
            //     AvatarPickerViewKt.AvatarPickerView(avatarPickerState, modifier2, function03, str6, this.f$4, gapComposer5, Updater.updateChangedFlags(this.f$5 | 1), this.f$6);
            //     return unit;
            default:
                throw new IllegalStateException("TgHomeTabBarLambda3 id " + this.$r8$classId + " is not in the build yet");
        }
    }
}
