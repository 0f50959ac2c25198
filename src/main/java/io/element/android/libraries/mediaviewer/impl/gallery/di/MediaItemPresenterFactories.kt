package io.element.android.libraries.mediaviewer.impl.gallery.di

class MediaItemPresenterFactories
