package io.element.android.libraries.musicplayer.impl

import android.content.Context
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.media.RustMediaFile
import io.element.android.libraries.musicplayer.api.MusicOfflineStatus
import io.element.android.libraries.musicplayer.api.MusicTrack
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.security.MessageDigest

/**
 * Файловое хранилище треков музыки для офлайн-режима в `filesDir/music_offline`.
 *
 * Имя файла — SHA-1 от URL медиа (с расширением исходного имени, если оно подходит).
 * Соответствие URL медиа → имя файла лежит в SharedPreferences. Статус сохранения трека
 * виден в [status].
 */
class MusicOfflineStore(
    context: Context,
    private val matrixClientProvider: MatrixClientProvider,
    internal val dispatchers: CoroutineDispatchers,
    internal val appCoroutineScope: CoroutineScope,
) {
    private val dir = File(context.filesDir, "music_offline")

    // Соответствие URL медиа → имя сохранённого файла в [dir].
    internal val prefs = context.getSharedPreferences("larpgram_music_offline", Context.MODE_PRIVATE)

    /**
     * Unbounded, so enqueuing never suspends or drops a track. The single consumer below takes
     * tracks in the order they were sent.
     */
    internal val queue = Channel<MusicTrack>(capacity = Channel.UNLIMITED)

    internal val _status = MutableStateFlow<ImmutableMap<String, MusicOfflineStatus>>(persistentMapOf())

    /**
     * Статус оффлайн-копии по URL медиа: [MusicOfflineStatus.Saving], пока трек сохраняется,
     * [MusicOfflineStatus.Saved] после записи файла.
     */
    val status: StateFlow<ImmutableMap<String, MusicOfflineStatus>> = _status.asStateFlow()

    init {
        // Треки из очереди сохраняются по одному.
        appCoroutineScope.launch(dispatchers.io) {
            // The loop lasts as long as appCoroutineScope. Each save finishes before the next
            // track is taken, and download failures are caught inside save, so one bad track does
            // not end the loop.
            for (track in queue) {
                save(track)
            }
        }
    }

    /** Локальный файл оффлайн-копии трека с [sourceUrl], если он готов; иначе null. */
    fun fileFor(sourceUrl: String): File? {
        val name = prefs.getString(sourceUrl, null) ?: return null
        // A mapped but missing or zero-length file counts as not saved.
        return File(dir, name).takeIf { it.isFile && it.length() > 0 }
    }

    /**
     * Deletes the saved copies of [urls] and forgets their file names. A url without a saved copy
     * is only forgotten.
     */
    fun deleteFiles(urls: Set<String>) {
        for (key in urls) {
            // The file is deleted first, then the key is removed in its own edit. apply() writes
            // asynchronously.
            fileFor(key)?.delete()
            prefs.edit().remove(key).apply()
        }
    }

    /**
     * Скачивает трек и переносит файл в [dir] под стабильным именем. Ошибки пишутся в лог,
     * а трек убирается из [status]. Если к концу сохранения статус уже не
     * [MusicOfflineStatus.Saving], файл удаляется.
     */
    private suspend fun save(track: MusicTrack) {
        val url = track.mediaSource.safeUrl
        // Сохранение могли снять, пока трек ждал в очереди.
        if (_status.value[url] != MusicOfflineStatus.Saving) return
        // Failed checks, including a copy-protected room, end up in onFailure: they are logged and
        // the status entry is removed.
        runCatching {
            dir.mkdirs()
            val client = matrixClientProvider.getOrRestore(SessionId(track.sessionId)).getOrThrow() as RustMatrixClient
            track.roomId?.let { roomId ->
                check(!client.getRoomCopyProtection(RoomId(roomId)).getOrThrow()) { "Saving from this channel is restricted" }
            }
            val file = client.matrixMediaLoader.downloadMediaFile(
                source = track.mediaSource,
                mimeType = track.mimeType,
                filename = track.filename,
                useCache = true,
            ).getOrThrow() as RustMediaFile
            val name = fileNameFor(track)
            val target = File(dir, name)
            // use closes the downloaded media file after persist, whether persist succeeded or
            // threw.
            val persisted = file.use { mediaFile ->
                // Защиту от копирования могли включить, пока файл скачивался.
                track.roomId?.let { roomId ->
                    check(!client.getRoomCopyProtection(RoomId(roomId)).getOrThrow())
                }
                mediaFile.inner.persist(target.absolutePath)
            }
            // Both a false result and a missing target file count as failure.
            check(persisted && target.isFile) { "Could not persist the track" }
            name
        }
            .onSuccess { name ->
                // Запись фиксируем, только если сохранение за это время не сняли; иначе файл не нужен.
                if (_status.value[url] == MusicOfflineStatus.Saving) {
                    // The mapping is written before the status turns Saved, so a reader reacting
                    // to Saved can already find the file through fileFor.
                    prefs.edit().putString(url, name).apply()
                    _status.update { (it + (url to MusicOfflineStatus.Saved)).toImmutableMap() }
                } else {
                    // The status is no longer Saving, so the copy is not wanted and the persisted
                    // file is removed.
                    File(dir, name).delete()
                }
            }
            .onFailure { error ->
                Timber.w(error, "Music: could not save a track on the device")
                // The track is left with no status, the same as one that was never requested.
                _status.update { (it - url).toImmutableMap() }
            }
    }

    companion object {
        private fun fileNameFor(track: MusicTrack): String {
            val url = track.mediaSource.safeUrl
            // For example, "song.mp3" gives "mp3" and "a.tar.gz" gives "gz". "track" (no dot) and
            // "x.flac24" (six characters) give no extension.
            val ext = track.filename.substringAfterLast('.', "")
                .takeIf { it.length in 1..5 && it.all { c -> c.isLetterOrDigit() } }
            // The name is 40 hex characters and depends only on the URL, so saving the same URL
            // again targets the same file.
            val id = MessageDigest.getInstance("SHA-1")
                .digest(url.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
            return if (ext != null) "$id.$ext" else id
        }
    }
}
