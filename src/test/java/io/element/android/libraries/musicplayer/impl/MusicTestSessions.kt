/*
 * Builds SDK clients against the test homeserver and hands them out through a
 * MatrixClientProvider, the type the music classes take in their constructors. signIn issues a
 * token on the homeserver and restores it into a client that has its own temp session directory.
 * It then records the client in the map that the provider reads. track uploads bytes and wraps the
 * returned media id into a MusicTrack. A user must be signed in before any provider lookup for
 * that session, or the lookup returns a failure.
 */
package io.element.android.libraries.musicplayer.impl

import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.media.MediaSource
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.musicplayer.api.MusicTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Session
import stubs.homeserver.Homeserver
import java.nio.file.Files

/** Signs users in on the homeserver stand-in and gives their clients, counting restores. */
class MusicTestSessions {
    /**
     * Every dispatcher slot is IO, so no test work needs a main dispatcher.
     */
    val dispatchers = CoroutineDispatchers(Dispatchers.IO, Dispatchers.IO, Dispatchers.IO)
    /**
     * SupervisorJob keeps one failed child from cancelling the rest, and the tests cancel this
     * scope in their tearDown.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val clients = mutableMapOf<SessionId, MatrixClient>()
    var restores = 0

    val provider = object : MatrixClientProvider {
        override suspend fun getOrRestore(sessionId: SessionId): Result<MatrixClient> {
            // Counted on every lookup, whether the map has the session or not.
            restores++
            return clients[sessionId]?.let { Result.success(it) } ?: Result.failure(IllegalStateException("No session"))
        }
    }

    suspend fun signIn(name: String): RustMatrixClient {
        val issued = Homeserver.issue(name, "Phone")
        // A fresh temp directory per sign-in keeps each client's stored session apart, and the
        // same path serves as both session paths.
        val dir = Files.createTempDirectory("session").toString()
        val inner = ClientBuilder().sessionPaths(dir, dir).serverNameOrHomeserverUrl(Homeserver.SERVER_NAME).build()
        // Restores the issued access token instead of logging in, with no refresh token.
        inner.restoreSession(Session(issued.accessToken, null, issued.userId, issued.deviceId, Homeserver.URL))
        // syncService().finish() builds the sync service for the wrapper, and the new client is
        // stored under its session id, replacing any earlier client with that id.
        return RustMatrixClient(inner, inner.syncService().finish(), scope, dispatchers, AccountHttp(OkHttpClient()))
            .also { clients[it.sessionId] = it }
    }

    /** A track whose file is [content] in the homeserver's media repository. */
    fun track(client: MatrixClient, id: String, content: ByteArray, roomId: String? = null, filename: String = "$id.mp3") = MusicTrack(
        id = id,
        sessionId = client.sessionId.value,
        roomId = roomId,
        eventId = null,
        mediaSource = MediaSource(Homeserver.uploadMedia(content)),
        filename = filename,
        mimeType = "audio/mpeg",
        fileSize = content.size.toLong(),
    )
}
