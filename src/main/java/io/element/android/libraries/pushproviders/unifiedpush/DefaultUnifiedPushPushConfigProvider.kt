/*
 * Holds the push client secret and the UnifiedPush store, the two sources this config provider
 * reads from.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

class DefaultUnifiedPushPushConfigProvider(
    private val pushClientSecret: DefaultPushClientSecret,
    private val unifiedPushStore: SharedPreferencesUnifiedPushStore,
)
