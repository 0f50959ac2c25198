package io.element.android.features.announcement.impl

/**
 * The app's announcements; the not-logged-in flow is given it and calls none of its members.
 * The graph builds it (RetrofitFactory.MetroFactory id 1) from the announcement store and the
 * announcement presenter, which is made over the same store factory.
 */
class DefaultAnnouncementService(
    private val announcementStore: AnnouncementStore,
    private val announcementPresenter: AnnouncementPresenter,
)
