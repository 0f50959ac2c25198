package io.element.android.libraries.matrixmedia.impl

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/**
 * Holds the image loaders; the not-logged-in flow is given one and calls none of its members.
 * The graph builds it (RetrofitFactory.MetroFactory id 14) from the image loader factory and the
 * session observer.
 */
class DefaultImageLoaderHolder(
    private val imageLoaderFactory: ImageLoaderFactory,
    private val sessionObserver: DefaultSessionObserver,
)
