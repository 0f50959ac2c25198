/*
 * A broadcast receiver whose onReceive, as written, only asks the app graph to fill its lateinit
 * collaborators. These cover message parsing, push handling, the store, gateway and endpoint
 * handling, and the foreground fetch service. The intent is not read yet, so no broadcast leads to
 * any push work here.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope

/** Receives the UnifiedPush distributor's broadcasts. Its fields are set by inject in onReceive. */
class VectorUnifiedPushMessagingReceiver : BroadcastReceiver() {
    /**
     * Every lateinit field below throws UninitializedPropertyAccessException if it is read before
     * onReceive has run inject on this instance.
     */
    lateinit var pushParser: UnifiedPushParser
    lateinit var pushHandler: DefaultPushHandler
    lateinit var unifiedPushStore: SharedPreferencesUnifiedPushStore
    lateinit var unifiedPushGatewayResolver: DefaultUnifiedPushGatewayResolver
    lateinit var unifiedPushGatewayUrlResolver: DefaultUnifiedPushGatewayUrlResolver
    lateinit var newGatewayHandler: NewGatewayHandler
    lateinit var removedGatewayHandler: RemovedGatewayHandler
    lateinit var endpointRegistrationHandler: EndpointRegistrationHandler
    lateinit var fetchPushForegroundServiceManager: DefaultFetchPushForegroundServiceManager
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs at the start of each broadcast, before any field is used; the context
        // passed in is the one the bindings are looked up from.
        context.bindings<AppGraph.Impl>().inject(this)
    }
}
