package io.element.android.libraries.push.impl.store

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl

/** The push data store, over the push database and a preferences store; built by the graph. */
class DefaultPushDataStore(
    private val pushDatabase: PushDatabaseImpl,
    private val dateFormatter: DefaultDateFormatter,
    private val dispatchers: CoroutineDispatchers,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
