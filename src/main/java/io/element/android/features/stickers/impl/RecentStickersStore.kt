package io.element.android.features.stickers.impl

class RecentStickersStore
