/*
 * Prepares the emojibase store so that it loads at most once and off the main thread. The
 * constructor only builds a lazy async job on the IO dispatcher inside the given scope. Loading
 * begins when the deferred is first awaited or started, and every caller shares its result or its
 * failure.
 */
package io.element.android.libraries.emoji.impl;

import android.content.Context;

import io.element.android.emojibasebindings.EmojibaseDatasource;
import io.element.android.emojibasebindings.EmojibaseStore;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

public final class DefaultEmojibaseProvider {
    public final Context context;
    public final Deferred<EmojibaseStore> deferred;

    public DefaultEmojibaseProvider(Context context, CoroutineDispatchers coroutineDispatchers, CoroutineScope coroutineScope) {
        this.context = context;

        CoroutineDispatcher coroutineDispatcher = coroutineDispatchers.getIo();

        // Reads the emojibase data (the library's bundled JSON) from the app's assets.
        Function2<CoroutineScope, Continuation<? super EmojibaseStore>, Object> load = (scope, continuation) -> {
            try {
                return new EmojibaseDatasource().load(context);
            } catch (IOException e) {
                // I/O failures are rethrown unchecked, so the deferred completes exceptionally and
                // every await rethrows the error.
                throw new UncheckedIOException(e);
            }
        };

        // A LAZY start means the constructor does no work itself; cancelling coroutineScope before
        // the first await cancels the load.
        Deferred<EmojibaseStore> coroutine = BuildersKt.async(coroutineScope, coroutineDispatcher, CoroutineStart.LAZY, load);
        this.deferred = coroutine;
    }
}
