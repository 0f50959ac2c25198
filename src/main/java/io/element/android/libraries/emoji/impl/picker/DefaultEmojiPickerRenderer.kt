package io.element.android.libraries.emoji.impl.picker

/** Draws the emoji picker; built by the graph for the timeline and reaction screens. */
class DefaultEmojiPickerRenderer
