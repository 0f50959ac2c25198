package io.element.android.libraries.matrix.api.spaces

/** The paginated list of a space's rooms. */
interface SpaceRoomList
