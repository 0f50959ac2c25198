package io.element.android.features.share.impl

import android.content.Context
import android.content.Intent
import dev.zacsweers.metro.Provider
import io.element.android.features.share.api.ShareIntentData
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaupload.api.MediaSender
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
        class Impl(@JvmField val delegateFactory: Provider<*>, private val context: Context) : Factory {
            // --- share into the app (issue 11 job 5)
            /** Sends what [intent] shares (its text, or its image uploaded as is) to each of [roomIds]; true when every room got it. */
            suspend fun share(intent: Intent, roomIds: List<RoomId>): Boolean {
                val client = delegateFactory() as MatrixClient
                val data = DefaultShareIntentHandler().read(intent) ?: return false
                return roomIds.map { roomId ->
                    client.getJoinedRoom(roomId)?.use { room ->
                        when (data) {
                            is ShareIntentData.PlainText -> room.liveTimeline.sendMessage(data.text.orEmpty(), null).isSuccess
                            is ShareIntentData.Uris -> MediaSender(context, room).run {
                                runCatching { send(data.uris.map { prepare(it.uri!!, it.mimeType ?: data.mimeType!!, highQuality = true) }, null, null).getOrThrow() }.also { cleanUp() }.isSuccess
                            }
                        }
                    } ?: false
                }.all { it }
            }
            // --- end of share into the app
        }
    }
}
