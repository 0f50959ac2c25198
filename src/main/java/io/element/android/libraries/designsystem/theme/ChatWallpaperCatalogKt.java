/*
 * Declares four static composition locals that describe the chat wallpaper. The wallpaper id
 * defaults to the id of ChatWallpaperOption.DEFAULT, while the custom color, image URI and
 * gradient all default to null.
 */
package io.element.android.libraries.designsystem.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ChatWallpaperCatalogKt {
    public static final ProvidableCompositionLocal LocalChatWallpaperCustomColor;
    public static final ProvidableCompositionLocal LocalChatWallpaperGradient;
    public static final ProvidableCompositionLocal LocalChatWallpaperId;
    public static final ProvidableCompositionLocal LocalChatWallpaperImageUri;

    static {
        LocalChatWallpaperId = CompositionLocalKt.staticCompositionLocalOf(() -> ChatWallpaperOption.DEFAULT.id);
        // Reuses the shared null-returning provider instead of a new lambda, so this local also
        // defaults to null.
        LocalChatWallpaperCustomColor = CompositionLocalKt.staticCompositionLocalOf(ChatAppearanceKt$LocalOutgoingBubbleColor$1.INSTANCE$3);
        LocalChatWallpaperImageUri = CompositionLocalKt.staticCompositionLocalOf(() -> null);
        LocalChatWallpaperGradient = CompositionLocalKt.staticCompositionLocalOf(() -> null);
    }
}
