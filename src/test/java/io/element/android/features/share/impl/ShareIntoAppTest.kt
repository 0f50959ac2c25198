package io.element.android.features.share.impl

import android.content.Intent
import io.element.android.tests.Screen
import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.x.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ShareIntoAppTest {
    @Test
    fun `text shared into the running app goes to the rooms picked`() {
        val server = AccountServer()
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            with(Screen(controller.get()).also { it.settle() }) {
                register(server, "sh_ann")
                val rooms = listOf("Porch", "Garden", "Shed").map { Homeserver.createRoom("@sh_ann:localhost", it, null, false, false, false, null, emptyList()) }
                settle()
                step { controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Rain at five")) }
                assertTrue(texts().toString(), "Share to…" in texts())
                step { tap("Garden") }
                step { tap("Shed") }
                step { tap("Send (2)") }
                val bodies = rooms.map { room -> Homeserver.events(room).filter { it.type == "m.room.message" }.map { JSONObject(it.content).getString("body") } }
                assertEquals(listOf(emptyList(), listOf("Rain at five"), listOf("Rain at five")), bodies)
                assertTrue(texts().toString(), "Chats" in texts())
                close()
            }
        } finally {
            server.stop()
        }
    }
}
