package io.element.android.libraries.mediaviewer.impl.gallery.di

import dev.zacsweers.metro.Provider
import kotlin.reflect.KClass

class MediaItemPresenterFactories(
    private val factories: Map<KClass<*>, Provider<*>>,
)
