package io.element.android.libraries.featureflag.impl

import io.element.android.libraries.core.meta.BuildMeta

/**
 * The app's feature flags; the not-logged-in flow is given it and calls none of its members.
 * The graph builds it (DefaultMediaPlayer.MetroFactory id 10) from the set of flag providers,
 * the build meta and the feature collection.
 */
class DefaultFeatureFlagService(
    private val featureFlagProviders: Set<FeatureFlagProvider>,
    private val buildMeta: BuildMeta,
    private val featureCollection: FeatureCollection,
)
