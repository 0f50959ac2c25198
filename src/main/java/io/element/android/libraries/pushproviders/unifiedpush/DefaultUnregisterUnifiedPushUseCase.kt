package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context
import io.element.android.libraries.push.impl.DefaultPusherSubscriber

/** Unregisters from UnifiedPush (MatrixSessionCache.MetroFactory id 28). */
class DefaultUnregisterUnifiedPushUseCase(
    private val context: Context,
    private val unifiedPushStore: SharedPreferencesUnifiedPushStore,
    private val pusherSubscriber: DefaultPusherSubscriber,
)
