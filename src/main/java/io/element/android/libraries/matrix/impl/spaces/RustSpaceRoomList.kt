package io.element.android.libraries.matrix.impl.spaces

class RustSpaceRoomList
