package io.element.android.features.announcement.impl

/** The app's announcements; the not-logged-in flow is given it and calls none of its members. */
class DefaultAnnouncementService
