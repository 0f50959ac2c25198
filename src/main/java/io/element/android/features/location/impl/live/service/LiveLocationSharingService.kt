/*
 * Declares an Android service whose five lateinit fields are filled from the app graph when the
 * service is created; it offers no binding.
 */
package io.element.android.features.location.impl.live.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope

/** The service that keeps live location sharing running. Its fields are set by inject in onCreate. */
class LiveLocationSharingService : Service() {
    lateinit var coordinator: LiveLocationSharingCoordinator
    lateinit var notificationCreator: LiveLocationSharingNotificationCreator
    lateinit var appPreferencesStore: DefaultAppPreferencesStore
    lateinit var appForegroundStateService: DefaultAppForegroundStateService
    lateinit var appCoroutineScope: CoroutineScope

    /**
     * Injection runs after super.onCreate, so reading any field before that throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        super.onCreate()
        (bindings<AppGraph.Impl>()).inject(this)
    }

    /**
     * Returning null gives binding clients no interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
