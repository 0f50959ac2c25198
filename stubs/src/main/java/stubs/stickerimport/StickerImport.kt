// Stand-in for the sticker pack import service the app's StickerPackImporter asks (the code's URL is
// https://stickers.example/import, a placeholder): a small working HTTP server on this machine, with
// the JDK's com.sun.net.httpserver, serving the packs of a folder, one sub-folder a pack (its name in
// name.txt, else the folder's name; its images the PNG files). GET /import?link=<link> answers the
// pack whose folder is the link's last path segment, as the app saves packs:
// {"slug","pack":{"display_name"},"images":{"<shortcode>":{"url","body"}}}, 404 when there is none;
// GET /files/<pack>/<name> gives an image's bytes. While [down] is set every request fails with 503.
package stubs.stickerimport

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

class StickerImport(private val folder: File) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    @Volatile
    var down = false

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    /** The URL the app's importer asks. */
    val importUrl: String get() = "${baseUrl}import"

    fun start() {
        server.createContext("/import") { exchange ->
            if (down) return@createContext exchange.sendResponseHeaders(503, -1).also { exchange.close() }
            val link = exchange.requestURI.rawQuery.orEmpty().split("&").map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "link" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
            val slug = link.trim().trimEnd('/').substringAfterLast('/')
            val pack = folder.listFiles { file -> file.isDirectory && file.name == slug }?.firstOrNull()
                ?: return@createContext exchange.sendResponseHeaders(404, -1).also { exchange.close() }
            val body = buildJsonObject {
                put("slug", pack.name)
                put("pack", buildJsonObject { put("display_name", File(pack, "name.txt").takeIf { it.exists() }?.readText()?.trim() ?: pack.name) })
                put("images", buildJsonObject {
                    images(pack).forEach { image ->
                        put(image.nameWithoutExtension, buildJsonObject {
                            put("url", "${baseUrl}files/${pack.name}/${image.name}")
                            put("body", image.nameWithoutExtension.replace('-', ' '))
                        })
                    }
                })
            }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/files/") { exchange ->
            val (packName, name) = exchange.requestURI.path.removePrefix("/files/").split("/", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val file = File(folder, packName).takeIf { it.isDirectory }?.let(::images)?.firstOrNull { it.name == name }
            if (down || file == null) return@createContext exchange.sendResponseHeaders(if (down) 503 else 404, -1).also { exchange.close() }
            val bytes = file.readBytes()
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun images(pack: File): List<File> = pack.listFiles { file -> file.extension.equals("png", ignoreCase = true) }.orEmpty().sortedBy { it.name }
}
