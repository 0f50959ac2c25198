package io.element.android.features.preferences.impl

/** The preferences entry point, as the login flow is given it; nothing in the build calls it yet. */
class DefaultPreferencesEntryPoint
