package stubs.updatesource

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest

/**
 * Stands in for the app's update source: a small HTTP server on the loopback address serving the release
 * manifest (`manifest.json`: versionCode, versionName, apkUrl, sha256) and the release's APK (`app.apk`).
 * The app finds the manifest through the system property `larpgram.update.manifestUrl` ([manifestUrl]).
 * [release] publishes a version, [failing] makes the manifest answer with a server error, and [damaged]
 * serves an APK whose bytes don't match the manifest's SHA-256.
 */
class UpdateSource {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    @Volatile private var versionCode = 0L
    @Volatile private var versionName = ""
    @Volatile var failing = false
    @Volatile var damaged = false

    val baseUrl get() = "http://localhost:${server.address.port}/"
    val manifestUrl get() = baseUrl + "manifest.json"

    /** The APK of [versionCode] (a few bytes naming it). */
    private fun apk(): ByteArray = "larpgram $versionCode $versionName".toByteArray()

    fun release(versionCode: Long, versionName: String) {
        this.versionCode = versionCode
        this.versionName = versionName
    }

    fun start() {
        server.createContext("/manifest.json") { exchange ->
            val (status, body) = if (failing) {
                500 to "{\"error\":\"unavailable\"}"
            } else {
                val sha256 = MessageDigest.getInstance("SHA-256").digest(apk()).joinToString("") { "%02x".format(it) }
                200 to "{\"versionCode\":$versionCode,\"versionName\":\"$versionName\",\"apkUrl\":\"${baseUrl}app.apk\",\"sha256\":\"$sha256\"}"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/app.apk") { exchange ->
            val bytes = if (damaged) apk() + 0 else apk()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
