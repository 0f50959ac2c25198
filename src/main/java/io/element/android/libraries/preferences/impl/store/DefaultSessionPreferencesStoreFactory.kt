package io.element.android.libraries.preferences.impl.store

import android.content.Context

import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/**
 * Makes the preferences store of each session; the session observer tells it when one ends.
 */
class DefaultSessionPreferencesStoreFactory(
    private val context: Context,
    private val sessionObserver: DefaultSessionObserver,
)
