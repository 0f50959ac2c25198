package io.element.android.features.preferences.impl.root

/** The settings root screen's presenter. */
class PreferencesRootPresenter
