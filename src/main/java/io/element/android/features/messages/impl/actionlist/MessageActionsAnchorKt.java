/*
 * Holds one static Compose composition local, created once when the class loads, whose default
 * value comes from the lambda object passed to its constructor.
 */
package io.element.android.features.messages.impl.actionlist;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import io.element.android.features.messages.impl.TgMessagesViewKt$$ExternalSyntheticLambda0;

public abstract class MessageActionsAnchorKt {
    public static final StaticProvidableCompositionLocal LocalMessageActionsAnchor;

    static {
        TgMessagesViewKt$$ExternalSyntheticLambda0 lambda = new TgMessagesViewKt$$ExternalSyntheticLambda0(5);
        // Because it is static, providing a new value recomposes the whole subtree under the
        // provider.
        LocalMessageActionsAnchor = new StaticProvidableCompositionLocal(0, lambda);
    }
}
