package io.element.android.features.preferences.impl.root

/** The app's theme choice in the advanced settings. */
enum class ThemeOption {
    System,
    Dark,
    Light,
}
