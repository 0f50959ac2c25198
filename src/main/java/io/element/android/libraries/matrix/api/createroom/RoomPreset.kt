package io.element.android.libraries.matrix.api.createroom

/** The server's presets of a new room's join rule and history. */
enum class RoomPreset {
    PRIVATE_CHAT,
    TRUSTED_PRIVATE_CHAT,
    PUBLIC_CHAT,
}
