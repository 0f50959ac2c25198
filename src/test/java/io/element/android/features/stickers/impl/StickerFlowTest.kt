/*
 * Imports a sticker pack through the app UI inside withApp, with packs served from
 * src/test/resources/stickers by a local StickerImport server. Its URL goes into
 * StickerPackImporter.IMPORT_URL_PROPERTY before the app starts. Bob invites Ann to a room and
 * posts one message, and Ann accepts. The flow then checks the empty panel, imports a pack by
 * link, sends one of its stickers and reads the newest room event on the homeserver.
 */
package io.element.android.features.stickers.impl

import io.element.android.tests.register
import io.element.android.tests.step
import io.element.android.tests.withApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.homeserver.Homeserver
import stubs.homeserver.eventsBefore
import stubs.stickerimport.StickerImport
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class StickerFlowTest {
    @Test
    fun `a pack imported by link gives the panel a tab, its sticker goes into the room as an m_sticker and opens its pack`() {
        val stickerImport = StickerImport(File("src/test/resources/stickers"))
        stickerImport.start()
        System.setProperty(StickerPackImporter.IMPORT_URL_PROPERTY, stickerImport.importUrl)
        try {
            withApp { server ->
                Homeserver.issue("sf_bob", "phone")
                register(server, "sf_ann")
                // Ann is only invited here, which is why the flow starts by tapping Accept.
                val roomId = Homeserver.createRoom("@sf_bob:localhost", "Sticker club", null, false, false, false, null, listOf("@sf_ann:localhost"))
                Homeserver.sendEvent(roomId, "@sf_bob:localhost", "m.room.message", """{"msgtype":"m.text","body":"Hi"}""")
                settle()
                step { tap("Accept") }
                step { tap("Sticker club") }
                step { tap("\uD83D\uDE42") }
                step { tap("Stickers") }
                assertTrue(texts().toString(), "No sticker packs yet" in texts())
                step { tap("Add sticker pack") }
                step { type("Pack link", "https://stickers.example/pack/cats") }
                step { tap("Import") }
                // The fixed wait gives the import time to finish before settling; if it takes
                // longer, the "added" text is not there yet.
                Thread.sleep(500)
                settle()
                assertTrue(texts().toString(), "Pack \"Cats\" added" in texts())
                step { tap("OK") }
                assertTrue(texts().toString(), "Cats" in texts())
                step { tap("happy cat") }
                // A null start and a limit of 1 give just the newest event in the room.
                val sticker = Homeserver.eventsBefore(roomId, null, 1).single()
                // Checked as raw JSON substrings: the sticker's body is its name, and its url is
                // an mxc URI.
                assertTrue(sticker.content, sticker.type == "m.sticker" && "\"body\":\"happy cat\"" in sticker.content && "\"url\":\"mxc://" in sticker.content)
                // Tapping the sent sticker in the timeline opens its pack, which shows as the pack
                // name.
                step { tap("happy cat") }
                assertTrue(texts().toString(), "Cats" in texts())
                close()
            }
        } finally {
            stickerImport.stop()
        }
    }
}
