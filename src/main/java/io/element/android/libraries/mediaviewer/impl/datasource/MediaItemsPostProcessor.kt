package io.element.android.libraries.mediaviewer.impl.datasource

class MediaItemsPostProcessor
