/*
 * Holds the push service's nine dependencies and the factory that the dependency graph uses to
 * build it and three notification classes. Each of the factory's four public constructors stores a
 * product id and nine providers through the private constructor, and the graph reaches one or
 * another only through the static types of the arguments it passes. invoke() switches on that id,
 * calls all nine providers in slot order, casts each result to the type the chosen product's
 * constructor takes and returns a new instance. A slot's meaning depends only on the id, so a
 * public constructor's parameter order must match the order invoke() reads for that product.
 */
package io.element.android.libraries.push.impl

import android.content.Context

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory

import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.DefaultCallNotificationEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.FallbackNotificationFactory
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.store.DefaultMutableBatteryOptimizationStore
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.CoroutineScope

/**
 * The push service, over the push gateway factory, the user push stores, the push providers, the
 * session observer, the client secret store, the push data store and battery optimization.
 *
 * [pushGatewayFactory] is the graph's `DefaultTestPush.MetroFactory` id 0 product, [userPushStoreHelper]
 * its `MusicCopyPolicy.MetroFactory` id 23 product over the user push store factory, and [pushHelper] its
 * `DateFormatterFull.MetroFactory` id 9 product over the enterprise service, the notification creator,
 * the displayer and the session store; nothing names their classes.
 */
class DefaultPushService(
    private val pushGatewayFactory: Any,
    private val userPushStoreFactory: DefaultUserPushStoreFactory,
    private val pushProviders: Set<*>,
    private val userPushStoreHelper: Any,
    private val sessionObserver: DefaultSessionObserver,
    private val pushClientSecretStore: DataStorePushClientSecretStore,
    private val pushDataStore: DefaultPushDataStore,
    private val batteryOptimizationStore: DefaultMutableBatteryOptimizationStore,
    private val pushHelper: Any,
) {
    /**
     * R8-merged nine-provider factory: the graph calls it without an id, and each constructor fixes
     * [classId] to one product (the notification drawer manager, the notification result processor,
     * the push service, the notifiable event resolver). The constructors differ only in the static
     * types of the graph's arguments, so each call resolves to its own one; the providers are kept
     * in call order.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Picks which product invoke() builds; it is set once, from the companion id that the
         * chosen public constructor passes.
         */
        val classId: Int
        /**
         * Slots first to ninth hold the chosen public constructor's providers in its parameter
         * order, so one slot means different things per product: first is the notification
         * displayer for the drawer manager, the push history service for the result processor, the
         * gateway factory for the push service and the string provider for the event resolver.
         */
        val first: Provider<*>
        /**
         * For the drawer manager this slot holds the notification builder, and invoke() casts its
         * result only to Any, so no cast there checks the builder's type.
         */
        val second: Provider<*>
        /**
         * Holds the pushProviders SetFactory for the push service and the media repo's
         * InstanceFactory for the event resolver; both enter the private constructor as Provider,
         * and invoke() casts their results to Set and to DefaultNotificationMediaRepo.Factory.
         */
        val third: Provider<*>
        val fourth: Provider<*>
        /**
         * The drawer manager's fifth and the event resolver's second both come from a
         * matrixClientProvider and are cast to MatrixSessionCache, so if that provider returns
         * anything else invoke() throws ClassCastException for those two products.
         */
        val fifth: Provider<*>
        val sixth: Provider<*>
        /**
         * FallbackNotificationFactory sits in third for the result processor but in seventh for
         * the event resolver; slot positions carry no meaning shared between products.
         */
        val seventh: Provider<*>
        /**
         * The battery optimization store arrives in eighth for the push service but in second for
         * the result processor.
         */
        val eighth: Provider<*>
        /**
         * Holds the coroutine scope for the result processor, the session observer for the drawer
         * manager and the session store for the event resolver.
         */
        val ninth: Provider<*>

        /** The notification drawer manager; [notificationBuilder] is the merged root factory's id 9. */
        constructor(
            notificationDisplayer: Provider<*>,
            notificationBuilder: RootPresenter.MetroFactory,
            appNavigationStateService: Provider<*>,
            coroutineScope: Provider<*>,
            matrixClientProvider: Provider<*>,
            imageLoaderHolder: Provider<*>,
            activeNotificationsProvider: Provider<*>,
            lockScreenService: Provider<*>,
            sessionObserver: Provider<*>,
        ) : this(
            DRAWER_MANAGER, notificationDisplayer, notificationBuilder, appNavigationStateService, coroutineScope,
            matrixClientProvider, imageLoaderHolder, activeNotificationsProvider, lockScreenService, sessionObserver,
        )

        /** The notification result processor. */
        constructor(
            pushHistoryService: Provider<*>,
            batteryOptimizationStore: Provider<*>,
            fallbackNotificationFactory: Provider<*>,
            userPushStoreFactory: Provider<*>,
            notificationFactory: Provider<*>,
            onNotifiableEventReceived: Provider<*>,
            elementCallEntryPoint: Provider<*>,
            notificationChannels: Provider<*>,
            coroutineScope: Provider<*>,
        ) : this(
            RESULT_PROCESSOR, pushHistoryService, batteryOptimizationStore, fallbackNotificationFactory,
            userPushStoreFactory, notificationFactory, onNotifiableEventReceived, elementCallEntryPoint,
            notificationChannels, coroutineScope,
        )

        /** The push service; [pushProviders] is the graph's set of push providers. */
        constructor(
            pushGatewayFactory: Provider<*>,
            userPushStoreFactory: Provider<*>,
            pushProviders: SetFactory<*>,
            userPushStoreHelper: Provider<*>,
            sessionObserver: Provider<*>,
            pushClientSecretStore: Provider<*>,
            pushDataStore: Provider<*>,
            batteryOptimizationStore: Provider<*>,
            pushHelper: Provider<*>,
        ) : this(
            PUSH_SERVICE, pushGatewayFactory, userPushStoreFactory, pushProviders, userPushStoreHelper,
            sessionObserver, pushClientSecretStore, pushDataStore, batteryOptimizationStore, pushHelper,
        )

        /** The notifiable event resolver; [notificationMediaRepoFactory] holds the repo's assisted factory. */
        constructor(
            stringProvider: Provider<*>,
            matrixClientProvider: Provider<*>,
            notificationMediaRepoFactory: InstanceFactory<*>,
            context: Provider<*>,
            permalinkParser: Provider<*>,
            callNotificationEventResolver: Provider<*>,
            fallbackNotificationFactory: Provider<*>,
            featureFlagService: Provider<*>,
            sessionStore: Provider<*>,
        ) : this(
            EVENT_RESOLVER, stringProvider, matrixClientProvider, notificationMediaRepoFactory, context, permalinkParser,
            callNotificationEventResolver, fallbackNotificationFactory, featureFlagService, sessionStore,
        )

        /**
         * Only the four public constructors call this, each with its own companion id, so classId
         * is always one of 0 to 3 when built here.
         */
        private constructor(
            classId: Int,
            first: Provider<*>,
            second: Provider<*>,
            third: Provider<*>,
            fourth: Provider<*>,
            fifth: Provider<*>,
            sixth: Provider<*>,
            seventh: Provider<*>,
            eighth: Provider<*>,
            ninth: Provider<*>,
        ) {
            this.classId = classId
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
            this.fifth = fifth
            this.sixth = sixth
            this.seventh = seventh
            this.eighth = eighth
            this.ninth = ninth
        }

        /** Each call invokes the providers again, in parameter order, and returns a new object. */
        override fun invoke(): Any = when (classId) {
            // A factory built through the first public constructor has classId 0 and takes this
            // branch; nothing is cached here, so whether two calls share a dependency is decided
            // by the providers alone.
            DRAWER_MANAGER -> DefaultNotificationDrawerManager(
                first() as DefaultNotificationDisplayer,
                second() as Any,
                third() as DefaultAppNavigationStateService,
                fourth() as CoroutineScope,
                fifth() as MatrixSessionCache,
                sixth() as DefaultImageLoaderHolder,
                seventh() as DefaultActiveNotificationsProvider,
                eighth() as DefaultLockScreenService,
                ninth() as DefaultSessionObserver,
            )
            // fifth, from the notificationFactory argument, is cast only to Any, so no cast here
            // checks its type; the other eight slots get concrete casts.
            RESULT_PROCESSOR -> DefaultNotificationResultProcessor(
                first() as DefaultPushHistoryService,
                second() as DefaultMutableBatteryOptimizationStore,
                third() as FallbackNotificationFactory,
                fourth() as DefaultUserPushStoreFactory,
                fifth() as Any,
                sixth() as DefaultOnNotifiableEventReceived,
                seventh() as DefaultElementCallEntryPoint,
                eighth() as DefaultNotificationChannels,
                ninth() as CoroutineScope,
            )
            // The gateway factory, the user push store helper and the push helper are cast only to
            // Any, matching the Any-typed constructor parameters of DefaultPushService above;
            // third comes from the SetFactory and is cast to Set.
            PUSH_SERVICE -> DefaultPushService(
                first() as Any,
                second() as DefaultUserPushStoreFactory,
                third() as Set<*>,
                fourth() as Any,
                fifth() as DefaultSessionObserver,
                sixth() as DataStorePushClientSecretStore,
                seventh() as DefaultPushDataStore,
                eighth() as DefaultMutableBatteryOptimizationStore,
                ninth() as Any,
            )
            // Most slots are cast to concrete default classes, such as DefaultFeatureFlagService
            // and DatabaseSessionStore, so a graph that binds another implementation for one of
            // them makes its cast throw.
            EVENT_RESOLVER -> DefaultNotifiableEventResolver(
                first() as AndroidStringProvider,
                second() as MatrixSessionCache,
                third() as DefaultNotificationMediaRepo.Factory,
                fourth() as Context,
                fifth() as PermalinkParser,
                sixth() as DefaultCallNotificationEventResolver,
                seventh() as FallbackNotificationFactory,
                eighth() as DefaultFeatureFlagService,
                ninth() as DatabaseSessionStore,
            )
            else -> error("No product for id $classId")
        }

        /**
         * The four ids, 0 to 3, tie each public constructor to its branch in invoke(); being
         * private, they stay inside the factory.
         */
        private companion object {
            const val DRAWER_MANAGER = 0
            const val RESULT_PROCESSOR = 1
            const val PUSH_SERVICE = 2
            /**
             * Adding a product takes a new id here, a public constructor passing it and a matching
             * branch in invoke(), or invoke() ends in the error branch.
             */
            const val EVENT_RESOLVER = 3
        }
    }
}
