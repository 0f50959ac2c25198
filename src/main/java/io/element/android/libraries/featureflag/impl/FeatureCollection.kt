package io.element.android.libraries.featureflag.impl

/**
 * The features the flag service knows. The graph builds one, without dependencies, as a singleton
 * (DefaultMxcTools.MetroFactory id 5); nothing lists the features through it yet.
 */
class FeatureCollection
