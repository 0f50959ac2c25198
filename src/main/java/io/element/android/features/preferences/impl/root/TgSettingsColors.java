/*
 * Uses the same approach as TgProfileIconColors: eight named colors are built once in a static
 * initializer and exposed as long values, the form a Compose Color takes when seen from Java.
 */
package io.element.android.features.preferences.impl.root;

import androidx.compose.ui.graphics.ColorKt;

// ARGB colors of the settings screen.
public abstract class TgSettingsColors {
    public static final long Blue;
    public static final long Cyan;
    public static final long Gray;
    public static final long Green;
    public static final long Orange;
    public static final long Purple;
    public static final long Red;
    public static final long Teal;

    static {
        long blue = ColorKt.Color(4281628918L);
        Blue = blue;
        long cyan = ColorKt.Color(4280923864L);
        Cyan = cyan;
        long teal = ColorKt.Color(4281839264L);
        Teal = teal;
        long green = ColorKt.Color(4283215952L);
        Green = green;
        long orange = ColorKt.Color(4294157115L);
        Orange = orange;
        long red = ColorKt.Color(4293612869L);
        Red = red;
        long purple = ColorKt.Color(4287522024L);
        Purple = purple;
        long gray = ColorKt.Color(4287269520L);
        Gray = gray;
    }
}
