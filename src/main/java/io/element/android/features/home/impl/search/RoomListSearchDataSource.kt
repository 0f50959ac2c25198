package io.element.android.features.home.impl.search

class RoomListSearchDataSource
