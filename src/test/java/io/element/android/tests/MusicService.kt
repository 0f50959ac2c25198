package io.element.android.tests

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import io.element.android.libraries.musicplayer.impl.MusicPlaybackService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver

/**
 * Robolectric starts no service for a bind: this creates the app's [MusicPlaybackService] and
 * hands its binder to the binds media3's controller makes, as Android would. Returns
 * the service.
 */
fun bindMusicPlaybackService(app: Application): MusicPlaybackService {
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app.packageName, MusicPlaybackService::class.java.name)
    val service = Robolectric.buildService(MusicPlaybackService::class.java, intent).create().get()
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, MusicPlaybackService::class.java), service.onBind(intent))
    return service
}

/** A WAV file (8 kHz, 16-bit mono) of a 440 Hz tone lasting [seconds] (tracks to play). */
fun wavTone(seconds: Int): ByteArray {
    val rate = 8000
    val samples = rate * seconds
    val buffer = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
    buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
    buffer.put("data".toByteArray()).putInt(samples * 2)
    repeat(samples) { buffer.putShort((Math.sin(2 * Math.PI * 440 * it / rate) * 8000).toInt().toShort()) }
    return buffer.array()
}

/** [sender] sends [bytes] to [roomId] as an m.audio named [name], with its length when [seconds] is given. */
fun sendWavAudio(roomId: String, sender: String, name: String, bytes: ByteArray, seconds: Int? = null) {
    stubs.homeserver.Homeserver.sendEvent(roomId, sender, "m.room.message", kotlinx.serialization.json.buildJsonObject {
        put("msgtype", kotlinx.serialization.json.JsonPrimitive("m.audio")); put("body", kotlinx.serialization.json.JsonPrimitive(name))
        put("url", kotlinx.serialization.json.JsonPrimitive(stubs.homeserver.Homeserver.uploadMedia(bytes)))
        put("info", kotlinx.serialization.json.buildJsonObject {
            put("mimetype", kotlinx.serialization.json.JsonPrimitive("audio/wav")); put("size", kotlinx.serialization.json.JsonPrimitive(bytes.size))
            seconds?.let { put("duration", kotlinx.serialization.json.JsonPrimitive(it * 1000)) }
        })
    }.toString())
}

/** [ann] signs up; [bob] sends "Bob - One", "Bob - Two" and "Bob - Three" to their room [roomName]; [ann] opens it, plays One and goes back home. */
fun Screen.playFirstOfThreeTracks(server: AccountServer, ann: String, bob: String, roomName: String) {
    Homeserver.issue(bob, "phone")
    register(server, ann)
    val roomId = Homeserver.createRoom("@$ann:localhost", roomName, null, false, false, false, null, listOf("@$bob:localhost"))
    Homeserver.join(roomId, "@$bob:localhost")
    listOf("Bob - One.wav", "Bob - Two.wav", "Bob - Three.wav").forEach { name -> sendWavAudio(roomId, "@$bob:localhost", name, wavTone(60), 60) }
    settle()
    step { tap(roomName) }
    step { tap("One") }
    step { back() }
}
