package io.element.android.libraries.designsystem.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import io.element.android.libraries.imagepacks.impl.SavedPackJson$$ExternalSyntheticLambda0;

/**
 * Wallpaper composition locals. Content sees these defaults unless an ancestor provides values.
 */
public abstract class ChatWallpaperCatalogKt {
    public static final StaticProvidableCompositionLocal LocalChatWallpaperCustomColor;
    public static final StaticProvidableCompositionLocal LocalChatWallpaperGradient;
    public static final StaticProvidableCompositionLocal LocalChatWallpaperId;
    public static final StaticProvidableCompositionLocal LocalChatWallpaperImageUri;

    static {
        LocalChatWallpaperId = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(8));
        // The custom colour defaults to null through the shared provider, so null means no custom
        // colour.
        LocalChatWallpaperCustomColor = new StaticProvidableCompositionLocal(0, ChatAppearanceKt$LocalOutgoingBubbleColor$1.INSTANCE$3);
        LocalChatWallpaperImageUri = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(9));
        LocalChatWallpaperGradient = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(10));
    }
}
