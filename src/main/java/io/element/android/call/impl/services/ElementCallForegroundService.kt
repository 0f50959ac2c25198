/*
 * Keeps the app in the foreground during a call. start sends an intent, and onStartCommand makes
 * sure the low-importance channel exists, builds an ongoing notification in the call category and
 * promotes the service with it; stop ends the service. The controller starts it on the first
 * microphone grant and stops it on hang-up.
 */
package io.element.android.call.impl.services

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.element.android.call.api.ElementCallNotificationConfig
import ru.mangokokos.larpgram.R

/**
 * Keeps the app running while a call is on, with its ongoing-call notification
 * ([ElementCallNotificationConfig]: id 14797329 on the channel "element_call_ongoing").
 */
class ElementCallForegroundService : Service() {
    /**
     * Binding is refused, so the service only runs between start and stop.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val config = ElementCallNotificationConfig(0, 1)
        // A notification needs its channel to exist first, so every start command ensures the
        // channel before building.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(config.channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.call_foreground_service_channel_title))
                .build()
        )
        val notification: Notification = NotificationCompat.Builder(this, config.channelId)
            .setSmallIcon(R.drawable.ic_compound_voice_call_solid)
            .setContentTitle(getString(R.string.call_foreground_service_title))
            .setOngoing(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .build()
        // A service launched through startForegroundService must call startForeground soon after
        // starting, or the system stops the app.
        startForeground(config.notificationId, notification)
        // If the system kills the process, the service is not recreated until start is called
        // again.
        return START_NOT_STICKY
    }

    companion object {
        const val EXTRA_CAMERA = "camera"

        /** Starts the service; [withCamera] says whether the call uses the camera as well. */
        fun start(context: Context, withCamera: Boolean) {
            ContextCompat.startForegroundService(
                context,
                Intent(context, ElementCallForegroundService::class.java).putExtra(EXTRA_CAMERA, withCamera),
            )
        }

        fun stop(context: Context) {
            // Stopping the service also takes it out of the foreground and removes its ongoing
            // notification.
            context.stopService(Intent(context, ElementCallForegroundService::class.java))
        }
    }
}
