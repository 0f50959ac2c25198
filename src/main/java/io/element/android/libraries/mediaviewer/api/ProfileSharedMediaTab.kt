package io.element.android.libraries.mediaviewer.api

/** The shared-media tabs of a profile (room details, user profile), each a list of the room's items of one kind. */
enum class ProfileSharedMediaTab {
    Media,
    Files,
    Music,
    Links,
    Voice,
}
