package io.element.android.libraries.audio.impl

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaviewer.impl.datasource.LiveMediaTimeline

/**
 * Audio focus of the app, over the application [context]. The graph builds one per injected
 * activity and one for the media player.
 */
class DefaultAudioFocus(
    private val context: Context,
) {
    // --- calls: a call holds the audio focus while it is on
    private var request: AudioFocusRequestCompat? = null

    /** Takes the audio focus for a voice call; [listener] hears its changes. */
    fun requestAudioFocus(listener: (Int) -> Unit) {
        val focusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(AudioAttributesCompat.Builder().setUsage(AudioAttributesCompat.USAGE_VOICE_COMMUNICATION).build())
            .setOnAudioFocusChangeListener(listener)
            .build()
        request = focusRequest
        AudioManagerCompat.requestAudioFocus(context.getSystemService(AudioManager::class.java)!!, focusRequest)
    }

    /** Gives the audio focus back. */
    fun releaseAudioFocus() {
        request?.let { AudioManagerCompat.abandonAudioFocusRequest(context.getSystemService(AudioManager::class.java)!!, it) }
        request = null
    }
    // --- end of calls

    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds from the value
     * of [context] (the application context, the session's client or the joined room).
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        /**
         * Chooses which object invoke builds. An id without a branch falls through to the else
         * branch, which fails.
         */
        val classId: Int,
    ) : Factory<Any> {
        /** Each call reads the instance again; the session values are read from the client. */
        override fun invoke(): Any {
            return when (classId) {
                0 -> DefaultAudioFocus(context() as Context)
                1 -> AndroidToastHelper(context() as Context)
                2 -> DefaultLocaleChangeObserver(context() as Context)
                // The room list, session scope and sync service are read from RustMatrixClient, so any other
                // MatrixClient makes these casts throw ClassCastException.
                // The session's encryption service, over the client's SDK client.
                // The session's content scanner, which the event content validation cache takes
                // (DefaultLocationService.MetroFactory id 4); it reads nothing of the client.
                5 -> io.element.android.features.contentscanner.api.ContentScannerService()
                7 -> RustEncryptionService((context() as RustMatrixClient).innerClient)
                14 -> (context() as RustMatrixClient).roomListService
                16 -> (context() as RustMatrixClient).sessionCoroutineScope
                17 -> (context() as MatrixClient).sessionId
                20 -> (context() as RustMatrixClient).syncService
                29 -> LiveMediaTimeline(context() as JoinedRustRoom)
                // --- profile media tabs: the session's media loader, which the voice rows play from
                9 -> (context() as RustMatrixClient).matrixMediaLoader
                // --- voice messages: the media player's ExoPlayer, on the thread that asks for it
                26 -> androidx.media3.exoplayer.ExoPlayer.Builder(context() as Context).build()
                else -> error("DefaultAudioFocus.MetroFactory: no product for classId $classId")
            }
        }
    }
}
