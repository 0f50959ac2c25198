package io.element.android.libraries.preferences.api.store

/** The quality videos are sent in; the composer's video quality selector hands the chosen one on. */
enum class VideoCompressionPreset
