/*
 * Tests ArchivedChatsStore against signed-in RustMatrixClient sessions from MusicTestSessions and
 * reads back the account data event it writes. The stores here share one IO scope. The set helper
 * waits for all of that scope's children before the test looks at account data, the archived flow
 * or the snackbar.
 */
package io.element.android.features.home.impl.roomlist

import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.musicplayer.impl.MusicTestSessions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mangokokos.larpgram.R

class ArchivedChatsStoreTest {
    private val type = "ru.mangokokos.larpgram.archived_chats"
    private val sessions = MusicTestSessions()
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val snackbar = SnackbarDispatcher()

    private fun store(client: RustMatrixClient) = ArchivedChatsStore(client, scope, snackbar)

    private fun ArchivedChatsStore.set(roomId: String, archived: Boolean) = runBlocking {
        setArchived(roomId, archived)
        // setArchived may return before its write finishes; joining every child job of the scope
        // makes the next check see the result.
        scope.coroutineContext.job.children.forEach { it.join() }
    }

    @Test
    fun `toggles write the whole set to account data and a new session reads it back`() = runBlocking {
        val client = sessions.signIn("archiver")
        val store = store(client)
        store.set("!a:localhost", true)
        store.set("!b:localhost", true)
        // The whole set is stored as one JSON object, with the room ids in the order they were
        // archived.
        assertEquals("""{"rooms":["!a:localhost","!b:localhost"]}""", client.getAccountData(type).getOrThrow())
        // A repeated archive changes nothing; unarchiving removes only that room.
        store.set("!b:localhost", true)
        store.set("!a:localhost", false)
        assertEquals("""{"rooms":["!b:localhost"]}""", client.getAccountData(type).getOrThrow())
        assertEquals(setOf(RoomId("!b:localhost")), store.archived.value)

        // A second store on the same client gets the set back by load reading the account data.
        val other = store(client)
        other.load()
        assertEquals(setOf(RoomId("!b:localhost")), other.archived.value)
    }

    @Test
    fun `unreadable stored list is not overwritten and shows the archive error`() = runBlocking {
        val client = sessions.signIn("broken_archive")
        client.setAccountData(type, "not json").getOrThrow()
        val store = store(client)
        assertNull(snackbar.snackbarMessage.value)
        store.set("!a:localhost", true)
        // With unparsable stored text, the store neither replaces it nor marks the room, and it
        // reports the failure through the snackbar.
        assertEquals("not json", client.getAccountData(type).getOrThrow())
        assertEquals(emptySet<RoomId>(), store.archived.value)
        assertEquals(R.string.larpgram_archive_error, snackbar.snackbarMessage.value?.messageResId)
    }
}
