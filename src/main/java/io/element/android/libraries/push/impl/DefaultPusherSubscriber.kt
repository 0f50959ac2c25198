package io.element.android.libraries.push.impl

class DefaultPusherSubscriber
