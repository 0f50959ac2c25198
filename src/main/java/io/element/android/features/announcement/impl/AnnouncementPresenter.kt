package io.element.android.features.announcement.impl

/**
 * Presents the announcements over their store. The graph builds it (DefaultTestPush.MetroFactory
 * id 1) over the same store factory as the announcement service; nothing presents through it yet.
 */
class AnnouncementPresenter(
    private val announcementStore: AnnouncementStore,
)
