package io.element.android.features.preferences.impl.advanced

/** The advanced settings screen's presenter. */
class AdvancedSettingsPresenter
