package io.element.android.libraries.musicplayer.impl

/**
 * Decides whether music is downloaded automatically, from the stored setting and a second
 * dependency the graph builds over the context (its class is not named in the graph)
 * (RetrofitFactory.MetroFactory id 16). The music player takes it.
 */
class MusicAutoDownloadPolicy(
    private val store: SharedPreferencesMusicAutoDownloadStore,
    private val connectivity: Any,
)
