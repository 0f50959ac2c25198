package io.element.android.libraries.push.impl.history

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.services.toolbox.api.systemclock.SystemClock

/** Records received pushes in the push database; built by LogoutPresenter.MetroFactory (id 18). */
class DefaultPushHistoryService(
    private val pushDatabase: PushDatabaseImpl,
    private val systemClock: SystemClock,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val context: Context,
) : PushHistoryService
