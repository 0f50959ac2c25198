/*
 * Declares the static composition locals for chat appearance: outgoing bubble colors, bubble
 * radius, three-line chat list and message text scale. Each one is built once in the static
 * initializer together with its default-value factory. The three outgoing bubble locals default to
 * null.
 */
package io.element.android.libraries.designsystem.theme;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import dev.chrisbanes.haze.HazeStyleKt$$ExternalSyntheticLambda0;

import io.element.android.libraries.imagepacks.impl.SavedPackJson$$ExternalSyntheticLambda0;

public abstract class ChatAppearanceKt {
    public static final StaticProvidableCompositionLocal LocalOutgoingBubbleColor;
    public static final StaticProvidableCompositionLocal LocalOutgoingBubbleLinkColor;
    public static final StaticProvidableCompositionLocal LocalOutgoingBubbleContentColor;
    public static final StaticProvidableCompositionLocal LocalChatBubbleRadius;
    public static final StaticProvidableCompositionLocal LocalChatListThreeLine;
    public static final StaticProvidableCompositionLocal LocalMessageTextScale;

    static {
        // The first three locals get their defaults from shared lambda instances, each selected by
        // the integer passed to its constructor.
        LocalMessageTextScale = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(6));
        LocalChatBubbleRadius = new StaticProvidableCompositionLocal(0, new SavedPackJson$$ExternalSyntheticLambda0(7));
        LocalChatListThreeLine = new StaticProvidableCompositionLocal(0, new HazeStyleKt$$ExternalSyntheticLambda0(24));
        // These three locals default to null, so any reader that finds no provider above it gets
        // null and must handle that case.
        LocalOutgoingBubbleColor = new StaticProvidableCompositionLocal(0, ChatAppearanceKt$LocalOutgoingBubbleColor$1.INSTANCE);
        LocalOutgoingBubbleContentColor = new StaticProvidableCompositionLocal(0, ChatAppearanceKt$LocalOutgoingBubbleColor$1.INSTANCE$1);
        LocalOutgoingBubbleLinkColor = new StaticProvidableCompositionLocal(0, ChatAppearanceKt$LocalOutgoingBubbleColor$1.INSTANCE$2);
    }
}
