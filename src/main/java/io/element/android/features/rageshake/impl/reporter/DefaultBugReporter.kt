package io.element.android.features.rageshake.impl.reporter

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

/** Sends bug reports; the app graph builds one and hands it out through bugReporter(). */
class DefaultBugReporter {
    /**
     * Shared thirteen-dependency factory. The graph calls it in three shapes, told apart only by the
     * declared types of the arguments; the constructor used fixes [classId]. None of the three
     * products can be built yet (see each constructor), so invoke fails.
     */
    class MetroFactory private constructor(
        /** 0: bug reporter, 1: timeline item content factory, 2: preferences root presenter. */
        val classId: Int,
        val context: Provider<*>,
        val appCoroutineScope: Provider<*>,
        val screenshotHolder: Provider<*>,
        val crashDataStore: Provider<*>,
        val coroutineDispatchers: Provider<*>,
        val okHttpClient: Provider<*>,
        val userAgentProvider: Provider<*>,
        val sessionStore: Provider<*>,
        val buildMeta: Provider<*>,
        val bugReporterUrlProvider: Provider<*>,
        val sdkMetadata: Provider<*>,
        val matrixClientProvider: Provider<*>,
        val tracingService: Provider<*>,
    ) : Factory<Any> {
        /**
         * The bug reporter: context, app scope, screenshot holder, crash data store, dispatchers,
         * OkHttp client, user agent, session store, build meta, report URL, SDK metadata, session
         * cache, tracing. No branch: the report URL provider's class has no file yet.
         */
        constructor(
            context: InstanceFactory<*>,
            appCoroutineScope: Provider<*>,
            screenshotHolder: Provider<*>,
            crashDataStore: Provider<*>,
            coroutineDispatchers: Provider<*>,
            okHttpClient: Provider<*>,
            userAgentProvider: Provider<*>,
            sessionStore: Provider<*>,
            buildMeta: Provider<*>,
            bugReporterUrlProvider: Provider<*>,
            sdkMetadata: Provider<*>,
            matrixClientProvider: Provider<*>,
            tracingService: Provider<*>,
        ) : this(
            0,
            context,
            appCoroutineScope,
            screenshotHolder,
            crashDataStore,
            coroutineDispatchers,
            okHttpClient,
            userAgentProvider,
            sessionStore,
            buildMeta,
            bugReporterUrlProvider,
            sdkMetadata,
            matrixClientProvider,
            tracingService,
        )

        /**
         * The timeline item content factory, over thirteen content factories built in place. No
         * branch: most of those products have no known name.
         */
        constructor(
            context: Factory<*>,
            appCoroutineScope: Provider<*>,
            screenshotHolder: Provider<*>,
            crashDataStore: Provider<*>,
            coroutineDispatchers: Provider<*>,
            okHttpClient: Provider<*>,
            userAgentProvider: Provider<*>,
            sessionStore: Provider<*>,
            buildMeta: Provider<*>,
            bugReporterUrlProvider: Provider<*>,
            sdkMetadata: Provider<*>,
            matrixClientProvider: Provider<*>,
            tracingService: Provider<*>,
        ) : this(
            1,
            context,
            appCoroutineScope,
            screenshotHolder,
            crashDataStore,
            coroutineDispatchers,
            okHttpClient,
            userAgentProvider,
            sessionStore,
            buildMeta,
            bugReporterUrlProvider,
            sdkMetadata,
            matrixClientProvider,
            tracingService,
        )

        /**
         * The preferences root presenter (client, analytics, …, session scope). No branch:
         * several of its dependencies have no known name.
         */
        constructor(
            context: InstanceFactory<*>,
            appCoroutineScope: Provider<*>,
            screenshotHolder: Factory<*>,
            crashDataStore: Provider<*>,
            coroutineDispatchers: Provider<*>,
            okHttpClient: Provider<*>,
            userAgentProvider: Provider<*>,
            sessionStore: Provider<*>,
            buildMeta: Provider<*>,
            bugReporterUrlProvider: Provider<*>,
            sdkMetadata: Provider<*>,
            matrixClientProvider: Provider<*>,
            tracingService: Provider<*>,
        ) : this(
            2,
            context,
            appCoroutineScope,
            screenshotHolder,
            crashDataStore,
            coroutineDispatchers,
            okHttpClient,
            userAgentProvider,
            sessionStore,
            buildMeta,
            bugReporterUrlProvider,
            sdkMetadata,
            matrixClientProvider,
            tracingService,
        )

        override fun invoke(): Any = error("DefaultBugReporter.MetroFactory: no product for classId $classId")
    }
}
