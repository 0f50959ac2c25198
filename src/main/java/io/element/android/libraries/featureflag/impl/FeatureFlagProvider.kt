package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * A source of feature flag values kept in the app's preferences. The graph contributes it to the
 * flag service's set of providers (RecoveryKeyLock.MetroFactory id 7, put in the set by
 * DefaultTestPush.MetroFactory id 10); nothing reads a flag through it yet.
 */
class FeatureFlagProvider(
    private val buildMeta: BuildMeta,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
