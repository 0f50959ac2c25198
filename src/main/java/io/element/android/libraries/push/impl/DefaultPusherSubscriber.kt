package io.element.android.libraries.push.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

/** Registers pushers with the homeserver; built by CommandParser.MetroFactory (id 14). */
class DefaultPusherSubscriber(
    private val buildMeta: BuildMeta,
    private val pushClientSecret: DefaultPushClientSecret,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
)
