package io.element.android.libraries.emoji.impl.picker

class DefaultEmojiPickerPresenter
