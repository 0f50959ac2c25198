/*
 * Holds two composable content lambdas built once at class initialization, so any code reading
 * these fields gets the same ComposableLambdaImpl instances. Each one wraps a lambda object picked
 * by an integer selector, under a fixed key.
 */
package io.element.android.features.startchat.impl.root;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import io.element.android.features.space.impl.root.SpaceViewKt$$ExternalSyntheticLambda13;
import io.element.android.features.space.impl.root.SpaceViewKt$$ExternalSyntheticLambda25;

public abstract class ComposableSingletons$TgStartChatViewKt {
    public static final ComposableLambdaImpl _lambda$_425060863;
    public static final ComposableLambdaImpl _lambda$_1400275982;

    static {
        SpaceViewKt$$ExternalSyntheticLambda25 firstContent = new SpaceViewKt$$ExternalSyntheticLambda25(26);
        _lambda$_425060863 = new ComposableLambdaImpl(-425060863, firstContent, false);
        SpaceViewKt$$ExternalSyntheticLambda13 secondContent = new SpaceViewKt$$ExternalSyntheticLambda13(21);
        _lambda$_1400275982 = new ComposableLambdaImpl(-1400275982, secondContent, false);
    }
}
