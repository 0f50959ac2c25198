package io.element.android.x.di

import dev.zacsweers.metro.Provider
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.push.api.push.FetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.pushproviders.firebase.DefaultFirebaseGatewayProvider
import io.element.android.libraries.pushproviders.firebase.SharedPreferencesFirebaseStore
import io.element.android.libraries.pushproviders.firebase.VectorFirebaseMessagingService
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.io.files.NioMover
import retrofit2.Retrofit

abstract class AppGraph {
    @Deprecated("")
    class Impl(
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>,
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>,
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>,
        private val defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>,
        internal val defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>,
        private val defaultPushHandlerProvider: Provider<DefaultPushHandler>,
        private val defaultPusherSubscriberProvider: CommandParser.MetroFactory,
        private val defaultFirebaseGatewayProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
        private val sharedPreferencesFirebaseStoreProvider: DefaultOAuthRedirectUrlProvider.MetroFactory,
    ) : NodeFactoriesBindings {
        /**
         * Fills the service's fields from this graph. Each provider is called once per call of
         * this method, so the service keeps whatever instances these calls return.
         */
        fun inject(service: VectorFirebaseMessagingService) {
            // The cast throws ClassCastException if this factory yields anything but a
            // DefaultPusherSubscriber, and the same holds for the casts below.
            val subscriber = defaultPusherSubscriberProvider() as DefaultPusherSubscriber
            val store: DatabaseSessionStore = databaseSessionStoreProvider()
            val factory: DefaultUserPushStoreFactory = defaultUserPushStoreFactoryProvider()
            val provider: MatrixClientProvider = matrixSessionCacheProvider()
            // Every cast runs before the service's first field is set, so a failed cast leaves the
            // service untouched.
            val firebaseStore = sharedPreferencesFirebaseStoreProvider() as SharedPreferencesFirebaseStore
            val gatewayProvider = defaultFirebaseGatewayProvider() as DefaultFirebaseGatewayProvider
            // Handler for new Firebase installation ids, built from the push dependencies
            val retrofit = Retrofit()
            // The six values fetched above are all handed to this one object, which becomes the
            // service's installation id handler.
            retrofit.serviceMethodCache = subscriber
            retrofit.callFactory = store
            retrofit.baseUrl = factory
            retrofit.converterFactories = provider
            retrofit.callAdapterFactories = firebaseStore
            retrofit.callbackExecutor = gatewayProvider
            service.firebaseNewInstallationIdHandler = retrofit
            service.pushParser = NioMover(21)
            // From here on the service is already partly filled, so a throwing provider leaves the
            // remaining fields unset.
            val handler: DefaultPushHandler = defaultPushHandlerProvider()
            service.pushHandler = handler
            val manager: FetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider()
            service.fetchPushForegroundServiceManager = manager
            val scope: CoroutineScope = providesAppCoroutineScopeProvider()
            service.coroutineScope = scope
        }
    }
}
