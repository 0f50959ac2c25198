package io.element.android.features.announcement.impl

import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * Keeps the announcements' state in the app's preferences. The graph builds it
 * (DefaultLocationService.MetroFactory id 1); nothing reads or writes it yet.
 */
class AnnouncementStore(
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
