package io.element.android.libraries.matrix.impl.room.alias

/** Room alias checks for the join-by-address screen; built by the graph. */
class DefaultRoomAliasHelper
