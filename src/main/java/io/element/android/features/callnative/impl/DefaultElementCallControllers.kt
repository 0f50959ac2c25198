package io.element.android.features.callnative.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

/** The native call controllers; the app graph builds one and hands it out wrapped. */
class DefaultElementCallControllers {
    /**
     * Shared factory; the constructor used fixes [classId], which selects what [invoke] builds.
     * Neither product has a branch yet (see below), so invoke fails for both.
     */
    class MetroFactory private constructor(
        /** 0: the app graph's call controllers, 1: the session graph's form. */
        val classId: Int,
        val context: InstanceFactory<*>,
        val matrixClientProvider: Provider<*>,
        val dependency: Provider<*>,
        val currentCallService: Provider<*>,
        val activeCallManager: Provider<*>,
        val appForegroundStateService: Provider<*>,
        val appPreferencesStore: Provider<*>,
        val featureFlagService: Provider<*>?,
    ) : Factory<Any> {
        /**
         * The app graph's call controllers. Their third dependency comes from a
         * DefaultMxcTools factory whose product has no known name, so this has no branch yet.
         */
        constructor(
            context: InstanceFactory<*>,
            matrixClientProvider: Provider<*>,
            dependency: Provider<*>,
            currentCallService: Provider<*>,
            activeCallManager: Provider<*>,
            appForegroundStateService: Provider<*>,
            appPreferencesStore: Provider<*>,
            featureFlagService: Provider<*>,
        ) : this(
            0,
            context,
            matrixClientProvider,
            dependency,
            currentCallService,
            activeCallManager,
            appForegroundStateService,
            appPreferencesStore,
            featureFlagService,
        )

        /**
         * The session graph's form (client, verification service, snackbar, indicator service,
         * rageshake availability, feature flags, enterprise service), passed to the preferences root
         * presenter. Its product has no known name, so this has no branch.
         */
        constructor(
            context: InstanceFactory<*>,
            matrixClientProvider: Provider<*>,
            dependency: Provider<*>,
            currentCallService: Provider<*>,
            activeCallManager: Provider<*>,
            appForegroundStateService: Provider<*>,
            appPreferencesStore: Provider<*>,
        ) : this(
            1,
            context,
            matrixClientProvider,
            dependency,
            currentCallService,
            activeCallManager,
            appForegroundStateService,
            appPreferencesStore,
            null,
        )

        override fun invoke(): Any = error("DefaultElementCallControllers.MetroFactory: no product for classId $classId")
    }
}
