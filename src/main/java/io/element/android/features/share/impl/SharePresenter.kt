package io.element.android.features.share.impl

import android.content.Intent
import dev.zacsweers.metro.Provider
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Presents the share screen.
 */
class SharePresenter(
    private val room: JoinedRustRoom,
    private val analyticsService: AnalyticsService,
) {
    /** Creates the share screen's presenter. */
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory] (the session's client). */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory {
            // --- share into the app (issue 11 job 5)
            /** Sends what [intent] shares to each of [roomIds]; true when every room got it. */
            suspend fun share(intent: Intent, roomIds: List<RoomId>): Boolean {
                val client = delegateFactory() as MatrixClient
                val text = (DefaultShareIntentHandler().read(intent) as? ShareIntentData.PlainText)?.text ?: return false
                return roomIds.map { roomId ->
                    client.getJoinedRoom(roomId)?.use { it.liveTimeline.sendMessage(text, null).isSuccess } ?: false
                }.all { it }
            }
            // --- end of share into the app
        }
    }
}
