package io.element.android.features.announcement.impl

import io.element.android.features.announcement.api.Announcement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's announcements: those still to show (not dismissed), and their dismissal. The home shows
 * [Announcement.MultiAccount] while more than one account is signed in. The graph builds it
 * (RetrofitFactory.MetroFactory id 1) from the announcement store and the announcement presenter, which is
 * made over the same store factory.
 */
class DefaultAnnouncementService(
    private val announcementStore: AnnouncementStore,
    private val announcementPresenter: AnnouncementPresenter,
) {
    /** The announcements not dismissed yet. */
    fun announcementsToShowFlow(): Flow<List<Announcement>> = announcementStore.dismissedAnnouncementsFlow().map { dismissed ->
        Announcement.entries.filter { it !in dismissed }
    }

    /** The user has seen [announcement] and closed it: it doesn't show again. */
    suspend fun onAnnouncementDismissed(announcement: Announcement) {
        announcementStore.setDismissed(announcement)
    }
}
