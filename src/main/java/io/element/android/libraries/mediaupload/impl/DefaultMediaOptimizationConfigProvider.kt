/*
 * Built from a session preferences store and the feature flag service, both kept as private
 * constructor properties.
 */
package io.element.android.libraries.mediaupload.impl

import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore

class DefaultMediaOptimizationConfigProvider(
    private val sessionPreferencesStore: DefaultSessionPreferencesStore,
    private val featureFlagService: DefaultFeatureFlagService,
)
