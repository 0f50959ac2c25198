package io.element.android.call.api

import kotlinx.coroutines.flow.Flow

/**
 * Gives a call the context of its room and whether the app is in the foreground.
 */
interface ElementCallRoomContextProvider {
    fun roomContext(roomId: String): Flow<*>

    fun isAppInForeground(): Flow<Boolean>
}
