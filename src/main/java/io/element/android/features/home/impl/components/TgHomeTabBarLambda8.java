package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import io.element.android.features.home.impl.TgHomeTab;
import io.element.android.libraries.matrix.api.user.MatrixUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two restart bodies chosen by $r8$classId: 0 draws a tab icon and label, and any other value
 * shows the wallpaper colour picker. f$3 is a long passed straight through in both.
 */
public final class TgHomeTabBarLambda8 implements Function2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final int f$2;
    public final long f$3;

    public TgHomeTabBarLambda8(TgHomeTab tgHomeTab, MatrixUser matrixUser, int i, long j, int i2) {
        this.$r8$classId = 0;
        this.f$0 = tgHomeTab;
        this.f$1 = matrixUser;
        this.f$2 = i;
        this.f$3 = j;
    }

    public TgHomeTabBarLambda8(long j, Function1 function1, Function0 function0, int i) {
        this.$r8$classId = 1;
        this.f$0 = function1;
        this.f$1 = function0;
        this.f$3 = j;
        this.f$2 = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.f$1;
        Object obj4 = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                TgHomeTab tgHomeTab = (TgHomeTab) obj4;
                MatrixUser matrixUser = (MatrixUser) obj3;
                Composer gapComposer = (Composer) obj;
                // Only bit 0 is passed, so no stored changed flags reach this call.
                TgHintBannerKt.TabIconAndLabel_Bx497Mc(tgHomeTab, matrixUser, this.f$2, this.f$3, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            // ChatWallpaperColorPickerDialog is not in the build yet; its original lines:
            // default:
            //     Function1 function1 = (Function1) obj4;
            //     Function0 function0 = (Function0) obj3;
            //     GapComposer gapComposer2 = (GapComposer) obj;
            //     // f$2 holds the changed flags for id 1 but a plain int argument for id 0.
            //     ChatThemeSettingsViewKt.ChatWallpaperColorPickerDialog_3J_VO9M(this.f$3, function1, function0, gapComposer2, Updater.updateChangedFlags(this.f$2 | 1));
            //     return unit;
            default:
                throw new IllegalStateException("ChatWallpaperColorPickerDialog is not in the build yet");
        }
    }
}
