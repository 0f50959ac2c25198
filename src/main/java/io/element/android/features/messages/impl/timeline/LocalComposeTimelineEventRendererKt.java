/*
 * Declares a static composition local that supplies a ComposeLocalTimelineEventRendererConfig to
 * Compose code, falling back to the factory lambda built with argument 26 when nothing is
 * provided.
 */
package io.element.android.features.messages.impl.timeline;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import io.element.android.features.messages.impl.TgMessagesViewKt$$ExternalSyntheticLambda0;

public abstract class LocalComposeTimelineEventRendererKt {

    public static final StaticProvidableCompositionLocal<ComposeLocalTimelineEventRendererConfig> LocalTimelineEventRendererConfig =
            new StaticProvidableCompositionLocal(0, new TgMessagesViewKt$$ExternalSyntheticLambda0(26));
}
