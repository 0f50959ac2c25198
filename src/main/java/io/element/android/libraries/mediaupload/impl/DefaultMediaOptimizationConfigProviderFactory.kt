/*
 * Built from the factory that makes session preferences stores and from the feature flag service,
 * both kept as private constructor properties.
 */
package io.element.android.libraries.mediaupload.impl

import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory

class DefaultMediaOptimizationConfigProviderFactory(
    private val sessionPreferencesStoreFactory: DefaultSessionPreferencesStoreFactory,
    private val featureFlagService: DefaultFeatureFlagService,
)
