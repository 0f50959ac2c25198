/*
 * Supplies the default values for several composition locals. One class serves as four shared
 * instances, told apart by $r8$classId, and invoke returns null for each of them. ChatAppearanceKt
 * uses INSTANCE, INSTANCE$1 and INSTANCE$2 as the defaults for its outgoing bubble color, content
 * color and link color locals. ChatWallpaperCatalogKt uses INSTANCE$3 for the custom wallpaper
 * color.
 */
package io.element.android.libraries.designsystem.theme;

import kotlin.jvm.functions.Function0;

public final class ChatAppearanceKt$LocalOutgoingBubbleColor$1 implements Function0 {
    public static final ChatAppearanceKt$LocalOutgoingBubbleColor$1 INSTANCE;
    public static final ChatAppearanceKt$LocalOutgoingBubbleColor$1 INSTANCE$1;
    public static final ChatAppearanceKt$LocalOutgoingBubbleColor$1 INSTANCE$2;
    public static final ChatAppearanceKt$LocalOutgoingBubbleColor$1 INSTANCE$3;
    /**
     * Chooses the branch in invoke. The static block assigns ids 0 to 3, and any other id falls to
     * the default branch.
     */
    public final int $r8$classId;

    static {
        ChatAppearanceKt$LocalOutgoingBubbleColor$1 nullValueProvider = new ChatAppearanceKt$LocalOutgoingBubbleColor$1(0);
        INSTANCE = nullValueProvider;
        ChatAppearanceKt$LocalOutgoingBubbleColor$1 nullValueProvider2 = new ChatAppearanceKt$LocalOutgoingBubbleColor$1(1);
        INSTANCE$1 = nullValueProvider2;
        ChatAppearanceKt$LocalOutgoingBubbleColor$1 nullValueProvider3 = new ChatAppearanceKt$LocalOutgoingBubbleColor$1(2);
        INSTANCE$2 = nullValueProvider3;
        ChatAppearanceKt$LocalOutgoingBubbleColor$1 nullValueProvider4 = new ChatAppearanceKt$LocalOutgoingBubbleColor$1(3);
        INSTANCE$3 = nullValueProvider4;
    }

    /**
     * The constructor is public, so instances with other ids can exist; they also reach the
     * default branch.
     */
    public ChatAppearanceKt$LocalOutgoingBubbleColor$1(int i) {
        this.$r8$classId = i;
    }

    // Every composition local served by this provider defaults to null.
    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return null;
            case 1:
                return null;
            case 2:
                return null;
            default:
                return null;
        }
    }
}
