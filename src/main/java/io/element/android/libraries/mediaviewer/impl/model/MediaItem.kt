package io.element.android.libraries.mediaviewer.impl.model

class MediaItem
