package io.element.android.libraries.push.impl

class DefaultPushService
