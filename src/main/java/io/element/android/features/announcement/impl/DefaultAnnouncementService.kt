package io.element.android.features.announcement.impl

/**
 * The app's announcements; the not-logged-in flow is given it and calls none of its members.
 * The graph builds it (RetrofitFactory.MetroFactory id 1) from an announcement store and a second
 * object made over the same store factory; R8 merged their classes into others (DefaultMigrationStore,
 * LeaveSpacePresenter), so their own types are not known here.
 */
class DefaultAnnouncementService(
    private val announcementStore: Any,
    private val announcementPresenter: Any,
)
