package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * The notification troubleshoot entry that holds the whole nested set of push-provider tests
 * (RetrofitFactory.MetroFactory id 19).
 */
class PushProvidersTest(
    private val pushProviderTests: Set<*>,
    private val stringProvider: AndroidStringProvider,
)
