package io.element.android.libraries.mediaviewer.impl.datasource

/** Post-processes the media items of a gallery timeline; built by the graph. */
class MediaItemsPostProcessor
