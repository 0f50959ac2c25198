/*
 * Draws a composer icon in one of two styles chosen when the object is built: the constructor
 * whose arguments start with the ImageVector sets lambdaId 0, and the one starting with the long
 * tint sets lambdaId 1. invoke takes a GapComposer and an Integer flag value. The composer may
 * skip the work when the flags allow it. Otherwise invoke emits either a plain tinted icon 24
 * units in size or an icon inside a tinted circle 30 units in size.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt$RectangleShape$1;
import androidx.compose.ui.graphics.vector.ImageVector;

import io.element.android.compound.theme.ElementTheme;
import io.element.android.compound.tokens.generated.TypographyTokens;
import io.element.android.libraries.designsystem.theme.components.IconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TgComposerIconLambda implements Function2 {
    public final int lambdaId;
    /**
     * Packed color value that plays a different part per style: in style 0 it tints the icon
     * itself, and in style 1 it fills the circle behind an icon that takes the theme's
     * iconOnSolidPrimary color.
     */
    public final long $tint;
    public final ImageVector $icon;
    public final String $contentDescription;

    public TgComposerIconLambda(long j, ImageVector imageVector, String str) {
        this.lambdaId = 1;
        this.$tint = j;
        this.$icon = imageVector;
        this.$contentDescription = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        Unit unit = Unit.INSTANCE;
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        boolean z = false;
        long j = this.$tint;
        String str = this.$contentDescription;
        ImageVector imageVector = this.$icon;
        switch (i) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // z becomes true unless the two low flag bits are exactly 2; for example a flag of
                // 2 leaves z false, so shouldExecute may skip, while 0 or 3 sets z true.
                if ((intValue & 3) != 2) {
                    z = true;
                }
                if (gapComposer.shouldExecute(z, intValue & 1)) {
                    IconKt.Icon_ww6aTOc_2(imageVector, str, SizeKt.size_3ABfNKs(companion, 24.0F), j, gapComposer, 384, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            // Any lambdaId other than 0 lands here, and the constructors only ever set 1.
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (gapComposer2.shouldExecute(z, intValue2 & 1)) {
                    // Modifier order matters: the clip to a circle and the size of 30 come first,
                    // then the tint background, then padding of 3. The background is therefore
                    // painted inside the circle, and the icon sits inset within it.
                    Modifier circleModifier = SizeKt.size_3ABfNKs(ClipKt.clip(companion, RoundedCornerShapeKt.CircleShape), 30.0F);
                    RectangleShapeKt$RectangleShape$1 rectangleShape = ColorKt.RectangleShape;
                    Modifier paddedModifier = OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(circleModifier, j, rectangleShape), 3.0F);
                    TypographyTokens typography = ElementTheme.typography;
                    IconKt.Icon_ww6aTOc_2(imageVector, str, paddedModifier, ElementTheme.getColors(gapComposer2).iconOnSolidPrimary, gapComposer2, 0, 0);
                } else {
                    // When shouldExecute returns false, this group is skipped instead of emitting
                    // the icon.
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * Argument order, not types, tells the two constructors apart: this one sets lambdaId 0 for
     * the plain tinted icon.
     */
    public TgComposerIconLambda(ImageVector imageVector, String str, long j) {
        this.lambdaId = 0;
        this.$icon = imageVector;
        this.$contentDescription = str;
        this.$tint = j;
    }
}
