// Stand-in for the GIF search service the app's GifRepository asks (the code names no endpoint): a
// small working HTTP server on this machine, with the JDK's com.sun.net.httpserver, serving the GIF
// files of a folder. GET /search?q=<words> answers {"results":[{"id","description","url",
// "preview_url","width","height","size"}]} with the files whose names hold every word (a blank
// query gives none); GET /files/<name> gives a file's bytes. While [down] is set every request
// fails with 503, as a service that is out would.
package stubs.gifsearch

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO

class GifSearch(private val folder: File) {
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)

    @Volatile
    var down = false

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    fun start() {
        server.createContext("/search") { exchange ->
            if (down) return@createContext exchange.sendResponseHeaders(503, -1).also { exchange.close() }
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").map { it.split("=", limit = 2) }
                .firstOrNull { it[0] == "q" }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
            val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
            val files = gifs().filter { file -> words.isNotEmpty() && words.all { it in file.nameWithoutExtension.lowercase() } }
            val body = buildJsonObject {
                put("results", JsonArray(files.map { file ->
                    val image = ImageIO.read(file)
                    buildJsonObject {
                        put("id", file.nameWithoutExtension)
                        put("description", file.nameWithoutExtension.replace('-', ' '))
                        put("url", "${baseUrl}files/${file.name}")
                        put("preview_url", "${baseUrl}files/${file.name}")
                        image?.let { put("width", it.width); put("height", it.height) }
                        put("size", file.length())
                    }
                }))
            }.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/files/") { exchange ->
            val file = gifs().firstOrNull { it.name == exchange.requestURI.path.removePrefix("/files/") }
            if (down || file == null) return@createContext exchange.sendResponseHeaders(if (down) 503 else 404, -1).also { exchange.close() }
            val bytes = file.readBytes()
            exchange.responseHeaders.add("Content-Type", "image/gif")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun gifs(): List<File> = folder.listFiles { file -> file.extension.equals("gif", ignoreCase = true) }.orEmpty().sortedBy { it.name }
}
