package io.element.android.features.joinroom.impl

class DefaultJoinRoomEntryPoint
