package io.element.android.features.preferences.impl.developer.appsettings

/** The app developer settings screen's presenter. */
class AppDeveloperSettingsPresenter
