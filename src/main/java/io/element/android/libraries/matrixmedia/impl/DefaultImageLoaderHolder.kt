package io.element.android.libraries.matrixmedia.impl

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/**
 * Holds the image loaders; the not-logged-in flow is given one and calls none of its members.
 * The graph builds it (RetrofitFactory.MetroFactory id 14) from an image loader factory made over
 * the context and OkHttp client (its class is not named in the graph) and the session observer.
 */
class DefaultImageLoaderHolder(
    private val imageLoaderFactory: Any,
    private val sessionObserver: DefaultSessionObserver,
)
