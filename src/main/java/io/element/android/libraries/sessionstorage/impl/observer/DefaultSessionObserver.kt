package io.element.android.libraries.sessionstorage.impl.observer

class DefaultSessionObserver
