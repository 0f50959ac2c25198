package io.element.android.libraries.mediaviewer.impl.gallery.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.mediaviewer.impl.gallery.voice.VoiceMessagePresenter
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import kotlin.reflect.KClass

class MediaItemPresenterFactories(
    private val factories: Map<KClass<*>, *>,
) {
    /** The presenter of [event] from the factory bound to [contentClass], kept while [event] stays the same. */
    @Composable
    fun rememberPresenter(event: MediaItem.Voice, contentClass: KClass<*>): Presenter<*> =
        remember(event) { (factories.getValue(contentClass) as VoiceMessagePresenter.Factory).create(event) }
}
