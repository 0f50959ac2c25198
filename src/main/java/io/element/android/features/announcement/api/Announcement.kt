package io.element.android.features.announcement.api

/** Something the app announces once, until the user dismisses it. */
enum class Announcement {
    /** Several accounts are signed in: the home tells how to switch between them. */
    MultiAccount,
}
