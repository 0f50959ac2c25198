package io.element.android.libraries.featureflag.impl

/** The app's feature flags; the not-logged-in flow is given it and calls none of its members. */
class DefaultFeatureFlagService
