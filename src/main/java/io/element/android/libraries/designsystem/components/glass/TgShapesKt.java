/*
 * Holds two shared shape constants: a rectangle-type shape and a rounded shape whose corners all
 * differ.
 */
package io.element.android.libraries.designsystem.components.glass;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.RectangleShapeKt$RectangleShape$1;

public abstract class TgShapesKt {
    public static final RectangleShapeKt$RectangleShape$1 TgOwnAvatarShape = new RectangleShapeKt$RectangleShape$1(1);
    /**
     * Corner sizes 38, 44, 40 and 46 go to top-start, top-end, bottom-end and bottom-start, in
     * that order.
     */
    public static final RoundedCornerShape TgLogoShape = RoundedCornerShapeKt.RoundedCornerShape_a9UjIt4(38.0f, 44.0f, 40.0f, 46.0f);
}
