package io.element.android.features.roomdetails.impl

class DefaultRoomDetailsEntryPoint
