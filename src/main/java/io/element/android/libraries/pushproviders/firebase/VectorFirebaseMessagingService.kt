/*
 * An Android service whose five lateinit fields are the installation-id handler, parser, push
 * handler, foreground-service manager and scope, all taken from the app graph. Reading any of them
 * before onCreate has run throws UninitializedPropertyAccessException, and onCreate calls super
 * before injecting.
 */
package io.element.android.libraries.pushproviders.firebase

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope

/** Receives the Firebase messages and installation ids. Its fields are set by inject in onCreate. */
class VectorFirebaseMessagingService : Service() {
    lateinit var firebaseNewInstallationIdHandler: FirebaseNewInstallationIdHandler
    lateinit var pushParser: FirebasePushParser
    lateinit var pushHandler: DefaultPushHandler
    lateinit var fetchPushForegroundServiceManager: FetchPushForegroundServiceManager
    lateinit var coroutineScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()
        (bindings<AppGraph.Impl>()).inject(this)
    }

    /**
     * Returning null gives any client that tries to bind no binder, so the service offers no bound
     * interface.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
