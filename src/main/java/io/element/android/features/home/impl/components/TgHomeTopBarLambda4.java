/*
 * Replays the home top bar composable. The constructor stores the eleven arguments of
 * TgHintBannerKt.TgHomeTopBar and three int words. invoke then repeats that call with the Composer
 * it receives as its first argument. invoke ignores its second argument and always returns Unit.
 */
package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.element.android.features.home.impl.spacefilters.SpaceFiltersState;
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TgHomeTopBarLambda4 implements Function2 {
    public final SpaceFiltersState f$0;
    public final int f$1;
    public final Function0 f$2;
    public final Function1 f$3;
    public final boolean f$4;
    public final Function0 f$5;
    public final boolean f$6;
    public final Function0 f$7;
    public final Modifier f$8;
    public final SpaceFolderPagerState f$9;
    public final Function3 f$10;
    public final int f$11;
    public final int f$12;
    public final int f$13;

    public TgHomeTopBarLambda4(SpaceFiltersState spaceFiltersState, int i, Function0 function0, Function1 function1, boolean z, Function0 function02, boolean z2, Function0 function03, Modifier modifier, SpaceFolderPagerState spaceFolderPagerState, Function3 function3, int i2, int i3, int i4) {
        this.f$0 = spaceFiltersState;
        this.f$1 = i;
        this.f$2 = function0;
        this.f$3 = function1;
        this.f$4 = z;
        this.f$5 = function02;
        this.f$6 = z2;
        this.f$7 = function03;
        this.f$8 = modifier;
        this.f$9 = spaceFolderPagerState;
        this.f$10 = function3;
        this.f$11 = i2;
        this.f$12 = i3;
        this.f$13 = i4;
    }

    /**
     * obj must be a Composer; any other type fails the cast with ClassCastException before
     * TgHomeTopBar runs.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first changed word, f$11, gets bit 0 set before updateChangedFlags. f$12 goes
        // through updateChangedFlags as stored, and f$13 is passed with no change. Every captured
        // value is positional, so this order must match TgHomeTopBar's parameter list exactly.
        TgHintBannerKt.TgHomeTopBar(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.f$11 | 1), RecomposeScopeImplKt.updateChangedFlags(this.f$12), this.f$13);
        return Unit.INSTANCE;
    }
}
