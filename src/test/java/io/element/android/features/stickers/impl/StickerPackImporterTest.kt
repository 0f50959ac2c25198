/*
 * Calls StickerPackImporter.import directly, without UI, against a local StickerImport server, and
 * checks that each failure comes back as its own ImportState$Error reason. The calls run inside
 * runBlocking on real IO and Default dispatchers. The server is switched down only for the last
 * call, so the first two errors come from the packs themselves.
 */
package io.element.android.features.stickers.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.imagepacks.impl.DefaultImagePackSource
import io.element.android.tests.unused
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.stickerimport.StickerImport
import java.io.File

class StickerPackImporterTest {
    @Test
    fun `a link without a pack, a pack without images and a service that is down end in their errors`() {
        val stickerImport = StickerImport(File("src/test/resources/stickers"))
        stickerImport.start()
        System.setProperty(StickerPackImporter.IMPORT_URL_PROPERTY, stickerImport.importUrl)
        try {
            val dispatchers = CoroutineDispatchers(Dispatchers.IO, Dispatchers.Default, Dispatchers.Unconfined)
            // The JSON parser ignores unknown keys, so extra fields in the served pack files do
            // not fail decoding.
            val importer = StickerPackImporter(OkHttpClient(), dispatchers, unused(), DefaultImagePackSource(), "https://stickers.example/import", Json { ignoreUnknownKeys = true })
            runBlocking {
                assertEquals(`ImportState$Error`(ImportErrorReason.NotFound), importer.import("https://stickers.example/pack/nope"))
                assertEquals(`ImportState$Error`(ImportErrorReason.EmptyPack), importer.import("https://stickers.example/pack/empty"))
                stickerImport.down = true
                // This is the link that imports in the sticker flow test, so Failed here can only
                // come from the server being down.
                assertEquals(`ImportState$Error`(ImportErrorReason.Failed), importer.import("https://stickers.example/pack/cats"))
            }
        } finally {
            stickerImport.stop()
        }
    }
}
