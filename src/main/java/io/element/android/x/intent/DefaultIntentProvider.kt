package io.element.android.x.intent

class DefaultIntentProvider
