package io.element.android.libraries.push.impl.store

class DefaultPushDataStore
