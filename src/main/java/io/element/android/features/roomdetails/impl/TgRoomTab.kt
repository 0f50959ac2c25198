package io.element.android.features.roomdetails.impl

/** The room details' tabs, in the tab row's order (the labels go by ordinal). */
enum class TgRoomTab {
    Info,
    Media,
    Files,
    Music,
    Links,
    Voice,
}
