package io.element.android.features.home.impl.spacefilters

/** The space-folder pills above the room list; the folders are not in the build yet, so it holds nothing. */
class SpaceFiltersState
