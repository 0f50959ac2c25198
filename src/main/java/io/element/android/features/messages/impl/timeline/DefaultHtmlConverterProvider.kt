package io.element.android.features.messages.impl.timeline

/**
 * Gives the converter of formatted message bodies, over the mention span provider (the graph's
 * DefaultMediaPlayer.MetroFactory id 16, whose class is not in the tree yet).
 */
class DefaultHtmlConverterProvider(
    private val mentionSpanProvider: Any,
)
