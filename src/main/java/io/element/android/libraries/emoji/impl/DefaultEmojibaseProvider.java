package io.element.android.libraries.emoji.impl;

import android.content.Context;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer$1;

import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DeferredCoroutine;

public final class DefaultEmojibaseProvider {
    public final Context context;
    public final DeferredCoroutine deferred;

    public DefaultEmojibaseProvider(Context context, CoroutineDispatchers coroutineDispatchers, CoroutineScope coroutineScope) {
        this.context = context;

        CoroutineDispatcher coroutineDispatcher = coroutineDispatchers.io;

        DefaultMusicPlayer$1 defaultMusicPlayer$1 = new DefaultMusicPlayer$1(this, null, 3);

        // LAZY start means no loading happens until the deferred is started or awaited. Loading
        // then runs once on the io dispatcher and its result is shared by all awaiters. Cancelling
        // coroutineScope cancels it.
        DeferredCoroutine coroutine = AwaitKt.async(coroutineScope, coroutineDispatcher, CoroutineStart.LAZY, defaultMusicPlayer$1);
        this.deferred = coroutine;
    }
}
