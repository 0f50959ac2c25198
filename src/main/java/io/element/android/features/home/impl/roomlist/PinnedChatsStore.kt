package io.element.android.features.home.impl.roomlist

class PinnedChatsStore
