/*
 * Groups a room id and an event id into one navigation request.
 */
package io.element.android.libraries.musicplayer.api

object MusicNavigation {
    data class Request(val roomId: String, val eventId: String)
}
