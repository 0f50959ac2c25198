/*
 * Runs music playback in the background: onCreate injects the shared DefaultMusicPlayer, sets up
 * the media notification, and wraps the player from ensurePlayer in one MediaSession that is
 * returned to every controller. The player gets a stopService callback so it can end the service,
 * and onDestroy clears that callback. The player itself is released on destroy only when its queue
 * is empty; otherwise it stays set.
 */
package io.element.android.libraries.musicplayer.impl

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import io.element.android.libraries.architecture.bindings
import io.element.android.x.di.AppGraph
import ru.mangokokos.larpgram.R

/**
 * Фоновое воспроизведение музыки: поднимает [MediaSession] поверх плеера
 * [DefaultMusicPlayer.ensurePlayer] и показывает медиа-нотификацию.
 */
class MusicPlaybackService : MediaSessionService() {

    /**
     * Set by the inject call in onCreate; reading it before that throws.
     */
    lateinit var musicPlayer: DefaultMusicPlayer

    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        (bindings<AppGraph.Impl>()).inject(this)
        setMediaNotificationProvider(
            DefaultMediaNotificationProvider.Builder(this)
                .setChannelId(CHANNEL_ID)
                .setChannelName(R.string.larpgram_music_notification_channel)
                .setNotificationId(NOTIFICATION_ID)
                .build()
                .apply { setSmallIcon(R.drawable.ic_notification) },
        )
        // Built after injection, because the session needs the player from musicPlayer.
        val mediaSession = MediaSession.Builder(this, musicPlayer.ensurePlayer())
            .apply {
                // Тап по нотификации открывает приложение.
                packageManager.getLaunchIntentForPackage(packageName)?.let {
                    setSessionActivity(
                        PendingIntent.getActivity(
                            this@MusicPlaybackService,
                            0,
                            it,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                        ),
                    )
                }
            }
            .build()
        session = mediaSession
        // Плеер может сам остановить сервис.
        musicPlayer.stopService = { stopSelf() }
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    /**
     * Приложение убрали из recents. Пока идёт воспроизведение, сервис не трогаем; иначе
     * останавливаем плеер и сам сервис.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val player = musicPlayer.player
        // Counts as playing only when a player exists, is set to play and holds at least one item.
        // A paused player with items counts as not playing, so the player and the service are both
        // stopped.
        val playing = player != null && player.playWhenReady && player.mediaItemCount > 0
        if (!playing) musicPlayer.stop()
        if (!playing) stopSelf()
    }

    override fun onDestroy() {
        // Cleared first, so the player no longer holds a callback into this destroyed service.
        musicPlayer.stopService = null
        session?.release()
        session = null
        // Плеер освобождаем, только если очередь пуста.
        if (musicPlayer.queue.isEmpty()) {
            // The listener is removed before release, and the field is set to null so later code
            // sees no player.
            musicPlayer.player?.removeListener(musicPlayer.listener)
            musicPlayer.player?.release()
            musicPlayer.player = null
        }
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 2000001
        private const val CHANNEL_ID = "larpgram_music"
    }
}
