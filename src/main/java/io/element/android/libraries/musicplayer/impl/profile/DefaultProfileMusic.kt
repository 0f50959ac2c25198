/*
 * Keeps the signed-in user's music list in a custom field of their Matrix profile and uploads
 * track files to the homeserver's media repository. The tracks, add and remove entry points run on
 * the IO dispatcher and wrap failures in Result. add and remove go through update, which under one
 * mutex reads the field, applies a change, writes it back and publishes the list to ownTracks.
 * Profile reads and writes get their URL and bearer token from profileRequest and all go through
 * the long-timeout httpClient. Uploads pass the copy policy first, then POST the file and return
 * the mxc URI from the server's reply.
 */
package io.element.android.libraries.musicplayer.impl.profile

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import dev.zacsweers.metro.Inject
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.media.RustMediaFile
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.api.ProfileMusicTrack
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Пишет свой список треков в матричный профиль.
 *
 * Запись read-modify-write под мьютексом: два одновременных добавления
 * не должны потерять друг друга.
 */
@Inject
class DefaultProfileMusic(
    private val matrixClient: MatrixClient,
    client: OkHttpClient,
    /**
     * Для выгрузки ОТКРЫТОЙ копии.
     */
    private val offlineStore: MusicOfflineStore,
    private val dispatchers: CoroutineDispatchers,
    /**
     * Проверяет, можно ли выгружать трек, и даёт клиент для скачивания
     * его источника.
     */
    private val copyPolicy: MusicCopyPolicy
) {

    /**
     * Тот же клиент, но с увеличенными таймаутами на запись и чтение.
     */
    private val httpClient = client.newBuilder()
        .writeTimeout(5, TimeUnit.MINUTES)
        .readTimeout(5, TimeUnit.MINUTES)
        .build()

    /**
     * Мьютекс чтения-записи: профиль один, а параллельная запись двух
     * треков при read-modify-write теряет одну из правок.
     */
    private val mutex = Mutex()

    /**
     * Null until a read of the own profile or an update succeeds; after that it holds the last
     * list read or written for the session user.
     */
    private val _ownTracks = MutableStateFlow<ImmutableList<ProfileMusicTrack>?>(null)

    val ownTracks: StateFlow<ImmutableList<ProfileMusicTrack>?> = _ownTracks.asStateFlow()

    /**
     * Failures stay inside the discarded Result, so a failed refresh leaves ownTracks unchanged
     * instead of throwing.
     */
    suspend fun refreshOwn() {
        tracks(matrixClient.sessionId)
    }

    suspend fun upload(track: MusicTrack, file: File): String {
        // Ни одна копия не покидает устройство раньше гейта.
        copyPolicy.requireAllowed(track)
        // The cast throws ClassCastException when the client is not the Rust implementation, which
        // the max-size lookup needs.
        val sdk = matrixClient as RustMatrixClient
        // Лимит аплоада сервера: вместо порванного соединения и размытой
        // ошибки — внятное сообщение.
        val max = sdk.getMaxFileUploadSize().getOrNull()
        // A null, zero or negative limit skips the check; with a limit of 100 MB, a 150 MB file
        // fails here before any request is sent.
        if (max != null && max > 0 && file.length() > max) {
            throw IOException("The file is too big for the server")
        }
        val token = matrixClient.getAccessToken().getOrThrow()
        val home = matrixClient.homeserverUrl.trimEnd('/')
        // The name is percent-encoded for the query string, so "my song.mp3" goes out as
        // my+song.mp3.
        val filename = URLEncoder.encode(track.filename, Charsets.UTF_8.name())
        // A missing or unparsable MIME type falls back to application/octet-stream.
        val mime = track.mimeType?.toMediaTypeOrNull() ?: OCTET_STREAM
        val request = Request.Builder()
            .url("$home/_matrix/media/v3/upload?filename=$filename")
            .header("Authorization", "Bearer $token")
            .post(file.asRequestBody(mime))
            .build()
        val mxc = httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
            val uri = (Json.parseToJsonElement(response.body.string()) as JsonObject)["content_uri"]
                ?.jsonPrimitive?.content
            uri?.takeIf { it.startsWith("mxc://") } ?: throw IOException("No content_uri")
        }
        return mxc
    }

    /**
     * Выгружает ОТКРЫТУЮ копию трека на свой сервер и отдаёт mxc: берёт её
     * из офлайн-хранилища, а если там нет — скачивает через клиент источника.
     */
    suspend fun uploadOpenCopy(track: MusicTrack): String {
        // The offline copy is looked up by the source's safeUrl; when found, it is uploaded
        // directly and the source server is not contacted.
        val open = offlineStore.fileFor(track.mediaSource.safeUrl)
        if (open != null) {
            return upload(track, open)
        }
        // Otherwise the file is fetched through the client that copyPolicy returns for the track's
        // source; the cast requires the Rust implementation for its media loader.
        val sdk = copyPolicy.sourceClient(track) as RustMatrixClient
        val downloaded = sdk.matrixMediaLoader
            .downloadMediaFile(track.mediaSource, track.mimeType, track.filename, true)
        // A failed download is rethrown as IOException with the original cause attached.
        val result = downloaded.exceptionOrNull()?.let { throwable ->
              throw IOException("Download failed", throwable)
        } ?: downloaded.getOrThrow()
        val mediaFile = result as RustMediaFile
        // use releases the downloaded media file once upload returns or throws.
        return mediaFile.use {
            upload(track, File(it.inner.path()))
        }
    }

    suspend fun add(track: ProfileMusicTrack, targetUserId: String?, extra: String?): Result<Unit> =
        withContext(dispatchers.io) {
            runCatching {
                // Appends without a duplicate check, so adding the same track twice stores it
                // twice.
                update { current -> current + track }
            }
        }

    suspend fun remove(track: ProfileMusicTrack): Result<Unit> =
        withContext(dispatchers.io) {
            runCatching {
                // Removes every entry equal to track, duplicates included; removing an absent
                // track still rewrites the field.
                update { current -> current.filterNot { it == track } }
            }
        }

    suspend fun tracks(userId: UserId): Result<ImmutableList<ProfileMusicTrack>> =
        withContext(dispatchers.io) {
            runCatching {
                // Only a read of the session user's own profile updates ownTracks; other users'
                // lists are just returned.
                val own = userId == matrixClient.sessionId
                read(userId).toImmutableList().also {
                    if (own) _ownTracks.value = it
                }
            }
        }

    private suspend fun profileRequest(userId: UserId): Request.Builder {
        val token = matrixClient.getAccessToken().getOrThrow()
        val home = matrixClient.homeserverUrl.trimEnd('/')
        val user = URLEncoder.encode(userId.value, Charsets.UTF_8.name())
        return Request.Builder()
            .url("$home/_matrix/client/v3/profile/$user/ru.mangokokos.music")
            .header("Authorization", "Bearer $token")
    }

    /**
     * Читает список из профиля; 404 и 403 — пустой список.
     */
    private suspend fun read(userId: UserId): List<ProfileMusicTrack> {
        val request = profileRequest(userId).get().build()
        return httpClient.newCall(request).execute().use { response ->
            if (response.isSuccessful) {
                ProfileMusicCodec.decodeResponse(response.body.string())
            } else {
                val code = response.code
                // Any other failure status throws, so update never writes the field after a failed
                // read.
                if (code != 404 && code != 403) throw IOException("HTTP $code")
                emptyList()
            }
        }
    }

    /**
     * Кладёт значение в поле профиля. Возвращает код ответа; 400 не
     * считается ошибкой, чтобы вызывающий мог повторить в другой форме.
     */
    private suspend fun put(value: JsonElement): Int {
        // The value is wrapped in an object keyed by the field name, as {"ru.mangokokos.music":
        // value}.
        val body = JsonObject(mapOf("ru.mangokokos.music" to value)).toString().toRequestBody(JSON)
        val request = profileRequest(matrixClient.sessionId).put(body).build()
        return httpClient.newCall(request).execute().use { response ->
            val code = response.code
            // Only 400 comes back as a failure code; any other non-2xx status throws here.
            if (!response.isSuccessful && code != 400) throw IOException("HTTP $code")
            code
        }
    }

    /**
     * The lock covers read, change, write and publish, so concurrent add and remove calls on this
     * instance apply one after another. If read or write throws, ownTracks keeps its previous
     * value and the exception reaches the caller's runCatching.
     */
    private suspend fun update(message: (List<ProfileMusicTrack>) -> List<ProfileMusicTrack>) = mutex.withLock {
        val current = read(matrixClient.sessionId)
        val next = message(current)
        write(next)
        // Published only after write returns, so ownTracks does not show a list the server
        // rejected.
        _ownTracks.value = next.toImmutableList()
    }

    /**
     * Пустой список удаляет поле профиля. Если сервер отклонил массив
     * с кодом 400 — сохраняем ту же сериализацию как ОДНУ JSON-строку.
     */
    private suspend fun write(tracks: List<ProfileMusicTrack>) {
        if (tracks.isEmpty()) {
            // 404 на пустой профиль — не ошибка.
            val request = profileRequest(matrixClient.sessionId).delete().build()
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful && response.code != 404) {
                    throw IOException("HTTP ${response.code}")
                }
            }
            // Returning here skips the PUT path, so an empty list is never sent as an empty array.
            return
        }
        var encoded: JsonElement = ProfileMusicCodec.encodeValue(tracks)
        // A success on the first PUT ends the write here, because put has already thrown for every
        // failure except 400.
        if (put(encoded) == 400) {
            encoded = JsonPrimitive(encoded.toString())
            val status = put(encoded)
            // Since put throws for other failures, this check is what turns a second 400 into an
            // IOException.
            if (status !in 200..299) {
                throw IOException("HTTP $status")
            }
        }
    }

    /**
     * Shared five-dependency factory. The graph builds the notification channels through it.
     */
    class MetroFactory(
        val notificationManager: Provider<*>,
        val stringProvider: Provider<*>,
        val context: Provider<*>,
        val enterpriseService: Provider<*>,
        val appPreferencesStore: Provider<*>,
    ) : Factory<Any> {
        /**
         * Each call invokes all five providers again and builds a new DefaultNotificationChannels;
         * a provider yielding a different type fails with ClassCastException at its cast.
         */
        override fun invoke(): Any {
            return DefaultNotificationChannels(
                notificationManager() as NotificationManagerCompat,
                stringProvider() as AndroidStringProvider,
                context() as Context,
                enterpriseService() as DefaultEnterpriseService,
                appPreferencesStore() as DefaultAppPreferencesStore,
            )
        }
    }

    companion object {
        /**
         * JSON labels the profile PUT bodies; OCTET_STREAM is the upload fallback when the track
         * has no usable MIME type.
         */
        private val JSON = "application/json".toMediaType()
        private val OCTET_STREAM = "application/octet-stream".toMediaType()
    }
}
