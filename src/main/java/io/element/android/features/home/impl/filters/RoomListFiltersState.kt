package io.element.android.features.home.impl.filters

/** The room list's filter chips; no filter is in the build yet, so it holds nothing. */
class RoomListFiltersState
