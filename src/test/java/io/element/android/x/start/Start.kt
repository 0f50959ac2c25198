package io.element.android.x.start

import android.content.Intent
import android.net.Uri
import io.element.android.libraries.accountapi.api.QrLoginCode
import io.element.android.libraries.accountapi.api.RedeemLoginResult
import io.element.android.libraries.accountapi.api.StartResult
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountApi
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.keyescrow.impl.DefaultPairingKeyTransfer
import io.element.android.tests.Screen
import io.element.android.tests.openPinnedList
import io.element.android.tests.qrCodePng
import io.element.android.tests.shareTrack
import io.element.android.x.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.gallarel.rustcomponents.sdk.votePoll
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import stubs.accountserver.AccountServer
import stubs.homeserver.Homeserver
import stubs.homeserver.setTyping
import stubs.homeserver.react
import stubs.homeserver.maxUploadSize
import stubs.homeserver.callMembers
import stubs.homeserver.setProfileJson
import stubs.homeserver.roomReports
import stubs.homeserver.resetIdentity
import stubs.homeserver.verifyIdentity
import java.io.File
import java.security.SecureRandom
import kotlin.system.exitProcess

/**
 * The app's start: runs [StartLauncher] (MainActivity under Robolectric, with the account server's
 * stand-in on this machine) and exits with its result. Steps come from the system property
 * `start.steps`, separated by `;`: `tap:<text>` (`tap:<text>#<n>`: the n-th element showing it), `hold:<text>` (a long press), `swipe:<text>=<px>` (a
 * drag from the element's end edge towards its start; negative from its start edge), `drag:<text>=<px>` (the
 * same drag from the element's centre, for a page under it), `trackshare:<line>` (the player sheet's share button, beside its
 * track title or artist line),
 * `type:<field label>=<text>`, `back`, `wait:<ms>`, `scroll:<px>` (the screen's list through its scroll
 * action: a chat's timeline shows older messages for a positive number),
 * `open:<uri>` (the running activity receives a VIEW intent of that uri, as from a tapped link),
 * `send:<text>` (it receives an ACTION_SEND of the text, as from another app's share sheet), `sendimage:<png>`
 * (an ACTION_SEND of the image's content uri),
 * `offer:<login>=<password>`, `pick:<png>` and `as:<user>=<action>` (another user of the homeserver
 * acts). Typing `@mail` types the code of the last mail the account server sent, as a user reading it
 * would. The account server keeps its accounts in the file
 * `start.accounts` (default target/start/accounts.json), so that one run registers and a later one
 * signs in.
 */
fun main() {
    val result = JUnitCore.runClasses(StartLauncher::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Starts the app, prints the screen's text and writes a screenshot at the start and after each step. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp", shadows = [io.element.android.tests.ShadowImageAnalysis::class, io.element.android.tests.ShadowProcessCameraProvider::class, io.element.android.tests.ShadowPendingRecording::class, io.element.android.tests.ShadowRecording::class, io.element.android.tests.ShadowTaggedMediaMetadataRetriever::class], instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle", "androidx.camera.video"]) // shadow: the camera stand-in, the camera service and video recorder stand-in, the tag reader
class StartLauncher {
    @Test
    fun start() {
        // Started here, inside Robolectric's class loader, so that it shares the homeserver stand-in
        // with the app. It prints the mail it sends: the codes to type.
        stubs.androidkeystore.AndroidKeyStoreStandIn.install() // the device's key store (history protection)
        val server = AccountServer(accountsFile = File(System.getProperty("start.accounts") ?: "target/start/accounts.json"))
        server.start()
        System.setProperty("larpgram.account.baseUrl", server.baseUrl)
        // --- the update source: step release:<versionCode>,<versionName>, release:fail, release:damaged
        val updateSource = stubs.updatesource.UpdateSource().also { it.start() }
        System.setProperty("larpgram.update.manifestUrl", updateSource.manifestUrl)
        // --- end of the update source
        // --- the GIF search: the GIFs of start.gifs (default src/test/resources/gifs); step gifs:down, gifs:up
        val gifSearch = stubs.gifsearch.GifSearch(File(System.getProperty("start.gifs") ?: "src/test/resources/gifs")).also { it.start() }
        System.setProperty("larpgram.gifs.baseUrl", gifSearch.baseUrl)
        // --- end of the GIF search
        // --- the sticker import service: the packs of start.stickers (default src/test/resources/stickers); step stickers:down, stickers:up
        val stickerImport = stubs.stickerimport.StickerImport(File(System.getProperty("start.stickers") ?: "src/test/resources/stickers")).also { it.start() }
        System.setProperty("larpgram.stickers.importUrl", stickerImport.importUrl)
        // --- end of the sticker import service
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            // --- calls: the microphone is granted (step nomic: takes it back)
            org.robolectric.Shadows.shadowOf(controller.get().application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
            // --- end of calls
            // --- music artwork: the native graphics runtime looks up its java.nio buffer classes once, on the
            // first thread that needs them; a background thread (the sheet's artwork decode) can't find them and aborts
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.IntBuffer.allocate(1))
            // --- end of music artwork
            val screen = Screen(controller.get())
            io.element.android.tests.bindMusicPlaybackService(controller.get().application) // music
            // --- music: the media store takes the tracks saved to the device's music (step library: lists them)
            Robolectric.setupContentProvider(stubs.mediastore.MediaStoreStandIn::class.java, "media")
            stubs.mediastore.MediaStoreStandIn.onAudioInsert = { uri, file ->
                org.robolectric.Shadows.shadowOf(controller.get().contentResolver).registerOutputStreamSupplier(uri) { file.outputStream() }
            }
            // --- end of music
            // --- the camera: CAMERA granted; step camera:<png> puts that image in front of the
            // camera stand-in (stubs/camera), camera:denied takes the permission back and refuses the next request
            org.robolectric.Shadows.shadowOf(controller.get().application).grantPermissions(android.Manifest.permission.CAMERA)
            var cameraDenied = false
            var cameraRefused: Any? = null
            // --- end of the camera
            val out = File(System.getProperty("start.out") ?: "target/start")
            val steps = System.getProperty("start.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            screen.settle()
            show(screen, out, 0, "start")
            steps.forEachIndexed { index, step ->
                when {
                    step.startsWith("tap:") -> Regex("(.*)#([0-9]+)").matchEntire(step.removePrefix("tap:"))
                        ?.let { screen.tap(it.groupValues[1], it.groupValues[2].toInt()) } ?: screen.tap(step.removePrefix("tap:"))
                    step.startsWith("hold:") -> screen.hold(step.removePrefix("hold:"))
                    step == "pinned:" -> screen.openPinnedList() // the pinned banner's end button
                    step.startsWith("swipe:") -> step.removePrefix("swipe:").split("=", limit = 2).let { (text, distance) ->
                        screen.swipe(text, distance.toFloat())
                    }
                    step.startsWith("drag:") -> step.removePrefix("drag:").split("=", limit = 2).let { (text, distance) ->
                        screen.drag(text, distance.toFloat())
                    }
                    step.startsWith("type:") -> step.removePrefix("type:").split("=", limit = 2).let { (label, text) ->
                        screen.type(label, if (text == "@mail") server.outbox.last().code else text)
                    }
                    step == "back" -> screen.back()
                    step == "gifs:down" || step == "gifs:up" -> gifSearch.down = step == "gifs:down"  // the GIF search
                    step == "stickers:down" || step == "stickers:up" -> stickerImport.down = step == "stickers:down"  // the sticker import service
                    step.startsWith("wait:") -> Thread.sleep(step.removePrefix("wait:").toLong())
                    step.startsWith("scroll:") -> screen.scroll(step.removePrefix("scroll:").toFloat())
                    step.startsWith("open:") -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("open:"))))
                    // share into the app: send:<text> sends the running app an ACTION_SEND of the text
                    step.startsWith("send:") -> controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, step.removePrefix("send:")))
                    step.startsWith("offer:") -> step.removePrefix("offer:").split("=", limit = 2).let { (login, password) ->
                        offer(server, login, password, File(out, "qr.png"))
                    }
                    step.startsWith("pick:") -> screen.pick(File(step.removePrefix("pick:")).readBytes())
                    // the account's e-mail banner: the account loses its e-mail on the account server
                    step.startsWith("noemail:") -> server.removeEmail(step.removePrefix("noemail:"))
                    step.startsWith("as:") -> step.removePrefix("as:").split("=", limit = 2).let { (user, action) -> act(user, action) }
                    // --- the device's media: media:<file>,<file> puts files in the media store and
                    // grants access to it; limit:<bytes> sets the homeserver's upload limit
                    step.startsWith("media:") -> {
                        stubs.mediastore.MediaStoreStandIn.add(step.removePrefix("media:").split(",").map(::File))
                        Robolectric.setupContentProvider(stubs.mediastore.MediaStoreStandIn::class.java, "media")
                        stubs.mediastore.MediaStoreStandIn.contentUris().forEach { (uri, file) -> org.robolectric.Shadows.shadowOf(controller.get().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() } }
                        // the preview's sender reads them through the application's resolver
                        stubs.mediastore.MediaStoreStandIn.contentUris().forEach { (uri, file) -> org.robolectric.Shadows.shadowOf(controller.get().application.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() } }
                        org.robolectric.Shadows.shadowOf(controller.get().application).grantPermissions(
                            android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        )
                    }
                    // --- the camera
                    step == "camera:denied" -> {
                        org.robolectric.Shadows.shadowOf(controller.get().application).denyPermissions(android.Manifest.permission.CAMERA)
                        cameraDenied = true
                        cameraRefused = org.robolectric.Shadows.shadowOf(controller.get()).lastRequestedPermission
                    }
                    // video circles: camera:stuck keeps the camera service from coming up (no camera gets ready)
                    step == "camera:stuck" -> stubs.camera.VideoRecorderStandIn.ready = false
                    step.startsWith("camera:") -> stubs.camera.CameraStandIn.image = File(step.removePrefix("camera:"))
                    // --- end of the camera
                    step.startsWith("limit:") -> stubs.homeserver.Homeserver.maxUploadSize = step.removePrefix("limit:").toLong()
                    // --- end of the device's media
                    // --- music: background stops the activity (the app goes to the background) and prints
                    // the notifications shown; foreground brings it back
                    step == "background" -> {
                        controller.pause().stop()
                        screen.settle()
                        org.robolectric.Shadows.shadowOf(controller.get().getSystemService(android.app.NotificationManager::class.java)!!).allNotifications.forEach {
                            println("  notification [${it.channelId}] ${it.extras.getCharSequence("android.title")} — ${it.extras.getCharSequence("android.text")}")
                        }
                    }
                    step == "foreground" -> controller.start().resume()
                    // --- end of music
                    // --- music: tapicon:<text>=<n> taps the nth icon right of <text> in its row (the sheet's
                    // save and share icons have no label); library: prints the device's music library, the last toast and the tracks saved offline
                    step.startsWith("trackshare:") -> screen.shareTrack(step.removePrefix("trackshare:")) // the player sheet's share button beside its track title or artist
                    step.startsWith("tapicon:") -> step.removePrefix("tapicon:").split("=", limit = 2).let { (text, n) -> screen.tapRightOf(text, n.toInt()) }
                    step == "library:" -> {
                        screen.settle()
                        val root = android.os.Environment.getExternalStorageDirectory()
                        stubs.mediastore.MediaStoreStandIn.audio.forEach { println("  (music library: ${it.relativeTo(root)}, ${it.length()} bytes)") }
                        println("  (toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})")
                        println("  (saved offline: ${File(controller.get().filesDir, "music_offline").list().orEmpty().size} tracks)")
                    }
                    // --- end of music
                    // --- the update source
                    step == "release:fail" -> updateSource.failing = true
                    step == "release:damaged" -> updateSource.damaged = true
                    step.startsWith("release:") -> step.removePrefix("release:").split(",", limit = 2).let { (code, name) ->
                        updateSource.failing = false
                        updateSource.release(code.toLong(), name)
                    }
                    // --- end of the update source
                    // --- voice messages: mic:<wav> the microphone hears the file (RECORD_AUDIO granted);
                    // nomic: the permission is not granted; press:<text>=<ms>[,<dx>,<dy>] holds the element, slides and lifts
                    step.startsWith("mic:") -> useMicrophone(controller.get().application, File(step.removePrefix("mic:")))
                    step == "nomic:" -> org.robolectric.Shadows.shadowOf(controller.get().application).denyPermissions(android.Manifest.permission.RECORD_AUDIO)
                    step.startsWith("press:") -> step.removePrefix("press:").split("=", limit = 2).let { (text, gesture) ->
                        val (millis, dx, dy) = (gesture.split(",") + listOf("0", "0")).let { Triple(it[0].toLong(), it[1].toFloat(), it[2].toFloat()) }
                        screen.press(text, millis, dx, dy)
                    }
                    // --- end of voice messages
                    // --- share an image into the app: sendimage:<png> puts the file in the media store (as
                    // media: does) and sends the running app an ACTION_SEND of its content uri (EXTRA_STREAM, its type)
                    step.startsWith("sendimage:") -> {
                        val file = File(step.removePrefix("sendimage:"))
                        stubs.mediastore.MediaStoreStandIn.add(listOf(file))
                        Robolectric.setupContentProvider(stubs.mediastore.MediaStoreStandIn::class.java, "media")
                        val uri = stubs.mediastore.MediaStoreStandIn.contentUris().entries.last { it.value == file }.key
                        org.robolectric.Shadows.shadowOf(controller.get().application.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
                        controller.newIntent(Intent(Intent.ACTION_SEND).setType(controller.get().contentResolver.getType(uri)).putExtra(Intent.EXTRA_STREAM, uri))
                    }
                    // --- end of share an image into the app
                    // --- in-call controls: outputs:<earpiece,speaker,wired,bluetooth,usb> are the device's
                    // audio outputs (the AudioManager's list); consent:yes / consent:no answers the screen capture consent
                    step.startsWith("outputs:") -> org.robolectric.Shadows.shadowOf(controller.get().getSystemService(android.media.AudioManager::class.java)!!).setOutputDevices(
                        step.removePrefix("outputs:").split(",").map { name ->
                            val type = mapOf("earpiece" to android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, "speaker" to android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
                                "wired" to android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET, "bluetooth" to android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                                "usb" to android.media.AudioDeviceInfo.TYPE_USB_HEADSET).getValue(name)
                            org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder().setType(type).build()
                        },
                    )
                    step.startsWith("consent:") -> org.robolectric.Shadows.shadowOf(controller.get()).let { activity ->
                        val consent = activity.nextStartedActivityForResult ?: error("No capture consent is open")
                        activity.receiveResult(consent.intent, if (step == "consent:yes") android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED, Intent())
                    }
                    // --- end of in-call controls
                    // profile music: dismiss: the back key in the open sheet or dialog (the player sheet)
                    step == "dismiss" -> org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.onBackPressed()
                    else -> error(
                        "Unknown step \"$step\": use tap:<text>, hold:<text>, swipe:<text>=<px>, drag:<text>=<px>, type:<label>=<text>, back, wait:<ms>, scroll:<px>, open:<uri>, send:<text>, sendimage:<png>, " +
                            "offer:<login>=<password>, pick:<png>, camera:<png>, camera:denied, camera:stuck, gifs:down, gifs:up, stickers:down, stickers:up, mic:<wav>, nomic:, press:<text>=<ms>[,<dx>,<dy>], tapicon:<text>=<n>, trackshare:<line>, library:, dismiss, background, foreground or as:<user>=<action>.",
                    )
                }
                // --- the camera: after camera:denied the user refuses the app's camera request
                if (cameraDenied) org.robolectric.Shadows.shadowOf(controller.get()).lastRequestedPermission?.takeIf { it !== cameraRefused }?.let { request ->
                    cameraRefused = request
                    controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
                }
                // --- end of the camera
                screen.settle()
                answerPermissionRequest(controller.get()) // calls: the permission prompt the step opened
                screen.settle()
                show(screen, out, index + 1, step)
            }
        } finally {
            server.stop()
            updateSource.stop() // the update source
            gifSearch.stop() // the GIF search
            stickerImport.stop() // the sticker import service
        }
    }

    /**
     * Acts as the user's other, signed-in device: signs [login] in with [password] and the mailed
     * code, posts a QR sign-in offer with a pairing key sealed for the account, and draws the offer's
     * QR code into [png].
     */
    private fun offer(server: AccountServer, login: String, password: String, png: File) = runBlocking {
        val http = AccountHttp(OkHttpClient(), server.baseUrl)
        val api = DefaultAccountApi(http)
        check(api.startLogin(login, password) is StartResult.Sent) { "The account server refused $login's sign-in." }
        val session = api.redeemLogin(server.outbox.last().code, "Other device") as RedeemLoginResult.Session
        val sealed = DefaultPairingKeyTransfer(SecureRandom()).seal("recovery key of ${session.userId}", session.userId)
        val code = DefaultAccountSessionApi(http) { session.accessToken }.createOffer(sealed.ciphertext).getOrThrow()
        val text = QrLoginCode(code, sealed.key).toText()
        png.parentFile?.mkdirs()
        png.writeBytes(qrCodePng(text))
        println("  offer: $text")
        println("  (QR code: ${png.path})")
    }

    /**
     * Another user of the homeserver, [userName] (made there when new), acts as their own client would:
     * `name:<display name>` sets their name, `dm:<user>` starts a direct chat with that user,
     * `room:<name>:<user>,<user>` creates a group inviting them, `alias:<#alias:localhost>,<public|knock|invite>,<name>`
     * a room with that address and join rule, `space:<name>:<room name>,<room name>` a space holding
     * their rooms, `say:<room name or DM user>:<text>` sends a message,
     * `join:<room name>` joins; `react:<room name>:<message text>=<key>` reacts to the latest message with that text; `vote:<room name>:<answer>` votes in the room's latest poll; `typing:<room name>` starts typing there; `call:<room name>:<voice|video>` rings the room (a call notice); `channel:<name>:<users>` makes a channel with its discussion room, `post:<channel>:<text>` posts there (mirrored into the discussion), `comment:<channel>:<post text>=<text>` comments on a post; `calljoin:<room name>` joins the room's call from their phone, `callleave:<room name>` leaves it, `ring:<room name>:<voice|video>[=<lifetime ms>]` rings its joined members; `fail:` makes their next account-data write fail (a server error); `nolink:` turns off the link from their forwarded messages to their profile. `knock:<#alias:localhost>` knocks on the room with that address; `audio:<room name>:<file name>[=<seconds>|=broken]` sends a WAV tone (or bytes that are no sound) as an m.audio.
     */
    private fun act(userName: String, action: String) {
        fun id(name: String) = "@$name:${Homeserver.SERVER_NAME}"
        val userId = id(userName)
        if (!Homeserver.hasUser(userId)) Homeserver.issue(userName, "start")
        fun room(name: String) = Homeserver.roomsOf(userId).firstOrNull { roomId ->
            Homeserver.roomState(roomId, "m.room.name", "")?.contains("\"$name\"") == true ||
                Homeserver.roomState(roomId, "m.room.name", "") == null && id(name) in Homeserver.members(roomId, "join") + Homeserver.members(roomId, "invite")
        } ?: error("$userName has no room \"$name\".")
        val (verb, rest) = action.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "dm" -> Homeserver.createRoom(userId, null, null, isDirect = true, isPublic = false, isSpace = false, alias = null, invite = listOf(id(rest)))
            "room" -> rest.split(":", limit = 2).let { (name, users) ->
                Homeserver.createRoom(userId, name, null, isDirect = false, isPublic = false, isSpace = false, alias = null, invite = users.split(",").filter { it.isNotBlank() }.map(::id))
            }
            "say" -> rest.split(":", limit = 2).let { (name, text) ->
                Homeserver.setTyping(room(name), userId, false) // their client stops typing as it sends
                Homeserver.sendEvent(room(name), userId, "m.room.message", buildJsonObject { put("msgtype", "m.text"); put("body", withPermalinks(room(name), text)) }.toString())
            }
            "alias" -> rest.split(",", limit = 3).let { (alias, rule, name) ->
                val roomId = Homeserver.createRoom(userId, name, null, isDirect = false, isPublic = rule == "public", isSpace = false, alias = alias, invite = emptyList())
                Homeserver.setRoomState(roomId, "m.room.join_rules", "", buildJsonObject { put("join_rule", rule) }.toString())
            }
            "space" -> rest.split(":", limit = 2).let { (name, rooms) ->
                val spaceId = Homeserver.createRoom(userId, name, null, isDirect = false, isPublic = false, isSpace = true, alias = null, invite = emptyList())
                rooms.split(",").filter { it.isNotBlank() }.forEach { child ->
                    Homeserver.setRoomState(spaceId, "m.space.child", room(child), """{"via":["${Homeserver.SERVER_NAME}"]}""")
                }
            }
            "name" -> Homeserver.setProfileField(userId, "displayname", rest)
            "join" -> Homeserver.join(room(rest), userId)
            "react" -> rest.split(":", limit = 2).let { (name, reaction) ->
                val (text, key) = reaction.split("=", limit = 2)
                val roomId = room(name)
                val event = Homeserver.events(roomId).lastOrNull { it.type == "m.room.message" && "\"body\":\"$text\"" in it.content }
                    ?: error("$name has no message \"$text\".")
                Homeserver.react(roomId, userId, event.eventId, key)
            }
            "fail" -> Homeserver.failNextAccountDataWrite(userId)
            // polls: vote:<room name>:<answer> votes in the room's latest poll
            "vote" -> rest.split(":", limit = 2).let { (name, answer) -> Homeserver.votePoll(room(name), userId, answer) }
            // join requests: knock:<#alias:localhost> knocks on the room with that address
            "knock" -> Homeserver.knock(Homeserver.roomIdForAlias(rest) ?: error("No room has the address $rest."), userId, null)
            // forwarding: nolink: turns off the linking of the user's forwarded messages to their profile
            "nolink" -> Homeserver.setProfileField(userId, "ru.mangokokos.larpgram.forwarding_profile_link", "false")
            // typing notices: typing:<room name> starts typing there (until they say something there)
            "typing" -> Homeserver.setTyping(room(rest), userId, true)
            // channel comments: channel:<name>:<users> makes a channel (only its owner posts:
            // events_default 50) and its discussion room "<name> comments", both inviting them; post:<channel>:<text>
            // posts there and, as the owner's client does (ChannelPostMirror), mirrors the post into the discussion
            // room; comment:<channel>:<post text>=<text> comments in the post mirror's thread
            "channel" -> rest.split(":", limit = 2).let { (name, users) ->
                val invite = users.split(",").filter { it.isNotBlank() }.map(::id)
                val channelId = Homeserver.createRoom(userId, name, null, isDirect = false, isPublic = false, isSpace = false, alias = null, invite = invite)
                val discussionId = Homeserver.createRoom(userId, "$name comments", null, isDirect = false, isPublic = false, isSpace = false, alias = null, invite = invite)
                Homeserver.setRoomState(channelId, "m.room.power_levels", "", buildJsonObject { put("users", buildJsonObject { put(userId, 100) }); put("events_default", 50) }.toString())
                Homeserver.setRoomState(channelId, "ru.example.larpgram.discussion", "", buildJsonObject { put("room_id", discussionId) }.toString())
            }
            "post" -> rest.split(":", limit = 2).let { (name, text) ->
                val content = buildJsonObject { put("msgtype", "m.text"); put("body", text) }
                val postId = Homeserver.sendEvent(room(name), userId, "m.room.message", content.toString())
                Homeserver.sendEvent(room("$name comments"), userId, "m.room.message", kotlinx.serialization.json.JsonObject(content + ("ru.example.larpgram.comment_id" to kotlinx.serialization.json.JsonPrimitive(postId))).toString())
            }
            "comment" -> rest.split(":", limit = 2).let { (name, comment) ->
                val (post, text) = comment.split("=", limit = 2)
                val discussionId = room("$name comments")
                val mirror = Homeserver.events(discussionId).lastOrNull { "ru.example.larpgram.comment_id" in it.content && "\"body\":\"$post\"" in it.content }
                    ?: error("$name has no post \"$post\".")
                Homeserver.sendEvent(discussionId, userId, "m.room.message", buildJsonObject {
                    put("msgtype", "m.text"); put("body", text)
                    put("m.relates_to", buildJsonObject { put("rel_type", "m.thread"); put("event_id", mirror.eventId) })
                }.toString())
            }
            // call notices: call:<room name>:<voice|video> rings the room's members (an RTC notification)
            "call" -> rest.split(":", limit = 2).let { (name, kind) ->
                Homeserver.sendEvent(room(name), userId, "org.matrix.msc4075.rtc.notification", buildJsonObject { put("notification_type", "ring"); put("m.call.intent", if (kind == "voice") "audio" else "video") }.toString())
            }
            // --- calls: calljoin:<room name> joins the room's call from their phone (their call
            // membership, MSC3401), callleave:<room name> leaves it (the membership emptied)
            "calljoin" -> Homeserver.setRoomState(room(rest), "org.gallarel.msc3401.call.member", "_${userId}_PHONE",
                """{"application":"m.call","call_id":"","scope":"m.room","device_id":"PHONE","focus_active":{"type":"livekit","focus_selection":"oldest_membership"},"foci_preferred":[]}""")
            "callleave" -> Homeserver.setRoomState(room(rest), "org.gallarel.msc3401.call.member", "_${userId}_PHONE", "{}")
            // ring:<room name>:<voice|video>[=<lifetime ms>] rings the room's members who have joined (an RTC
            // notification of type ring, sent now, lasting 30000 ms unless given)
            "ring" -> rest.substringBefore("=").split(":", limit = 2).let { (name, kind) ->
                Homeserver.sendEvent(room(name), userId, "org.matrix.msc4075.rtc.notification", buildJsonObject {
                    put("notification_type", "ring"); put("m.call.intent", if (kind == "voice") "audio" else "video")
                    put("sender_ts", System.currentTimeMillis()); put("lifetime", rest.substringAfter("=", "30000").toLong())
                }.toString())
            }
            // --- end of calls
            // music: audio:<room name>:<file name>[=<seconds>|=broken] uploads a WAV tone of that
            // many seconds (3 when not given; "broken" sends bytes that are no sound) and sends it as an m.audio
            "audio" -> rest.split(":", limit = 2).let { (name, file) ->
                val (filename, length) = file.split("=", limit = 2).let { it[0] to it.getOrNull(1) }
                val seconds = length?.toIntOrNull() ?: 3
                val bytes = if (length == "broken") "not a sound".toByteArray() else io.element.android.tests.wavTone(seconds)
                io.element.android.tests.sendWavAudio(room(name), userId, filename, bytes, seconds)
            }
            // --- profile media tabs: file:<room name>:<file> sends a file as an m.image when it is a
            // .png on disk (its bytes), else as an m.file of that name; voice:<room name> sends a 20 s voice message
            "file" -> rest.split(":", limit = 2).let { (name, file) ->
                val image = file.endsWith(".png") && java.io.File(file).exists()
                val bytes = if (image) java.io.File(file).readBytes() else "contents of $file".toByteArray()
                Homeserver.sendEvent(room(name), userId, "m.room.message", buildJsonObject {
                    put("msgtype", if (image) "m.image" else "m.file"); put("body", java.io.File(file).name); put("url", Homeserver.uploadMedia(bytes))
                    put("info", buildJsonObject { put("mimetype", if (image) "image/png" else "application/octet-stream"); put("size", bytes.size) })
                }.toString())
            }
            "voice" -> io.element.android.tests.wavTone(20).let { bytes ->
                Homeserver.sendEvent(room(rest), userId, "m.room.message", buildJsonObject {
                    put("msgtype", "m.audio"); put("body", "voice.wav"); put("url", Homeserver.uploadMedia(bytes)); put("org.matrix.msc3245.voice", buildJsonObject {})
                    put("info", buildJsonObject { put("mimetype", "audio/wav"); put("size", bytes.size); put("duration", 20000) })
                }.toString())
            }
            // --- end of profile media tabs
            // --- music: tagged:<room name>:<file name>=<title>/<artist>[/<png>] sends a 60 s WAV tone whose
            // LIST/INFO tags name its title and artist (and whose "id3 " chunk holds the PNG as artwork), as an m.audio
            "tagged" -> rest.split(":", limit = 2).let { (name, file) ->
                val (filename, tags) = file.split("=", limit = 2)
                val (title, artist, png) = (tags.split("/", limit = 3) + "").let { Triple(it[0], it[1], it[2]) }
                val bytes = io.element.android.tests.wavTagged(60, title, artist, png.takeIf { it.isNotEmpty() }?.let { File(it).readBytes() })
                io.element.android.tests.sendWavAudio(room(name), userId, filename, bytes, 60)
            }
            // --- end of music
            // --- profile music: music:<file name>[=<seconds>],<file name>… sets their profile's music to
            // WAV tones of those names (3 s when not given), uploaded as their client does
            "music" -> Homeserver.setProfileJson(userId, "ru.mangokokos.music", kotlinx.serialization.json.JsonArray(rest.split(",").filter { it.isNotBlank() }.map { file ->
                val (filename, length) = file.split("=", limit = 2).let { it[0] to it.getOrNull(1) }
                val bytes = io.element.android.tests.wavTone(length?.toIntOrNull() ?: 3)
                val parsed = io.element.android.libraries.musicplayer.api.MusicFilenames.parse(filename)
                buildJsonObject {
                    put("url", Homeserver.uploadMedia(bytes)); put("title", parsed.title); put("artist", parsed.artist)
                    put("filename", filename); put("mimetype", "audio/wav"); put("size", bytes.size); put("duration_ms", (length?.toIntOrNull() ?: 3) * 1000)
                }
            }))
            // --- end of profile music
            // --- identities: verified:<user> records that their other device verified that user's
            // identity as it is now; resetidentity: replaces their own identity (a new master key)
            "verified" -> Homeserver.verifyIdentity(userId, id(rest))
            "resetidentity" -> Homeserver.resetIdentity(userId)
            // --- end of identities
            else -> error("Unknown action \"$action\": use name:<name>, dm:<user>, room:<name>:<users>, alias:<#alias>,<rule>,<name>, space:<name>:<rooms>, say:<room>:<text>, join:<room>, react:<room>:<text>=<key>, vote:<room>:<answer>, typing:<room>, call:<room>:<voice|video>, channel:<name>:<users>, post:<channel>:<text>, comment:<channel>:<post>=<text>, calljoin:<room>, callleave:<room>, audio:<room>:<file>[=<seconds>], ring:<room>:<voice|video>[=<ms>], file:<room>:<file>, voice:<room>, tagged:<room>:<file>=<title>/<artist>[/<png>], music:<file>[=<seconds>],…, verified:<user>, resetidentity: or nolink:.")
        }
        println("  $userName: $action")
    }

    // --- links
    /** [text] with each `{link:<message text>}` made the permalink of the room's latest message with that text. */
    private fun withPermalinks(roomId: String, text: String): String = Regex("""\{link:([^}]*)\}""").replace(text) { match ->
        val body = buildJsonObject { put("body", match.groupValues[1]) }.toString().removePrefix("{").removeSuffix("}")
        "https://matrix.to/#/$roomId/" + Homeserver.events(roomId).last { it.type == "m.room.message" && body in it.content }.eventId
    }
    // --- end of links

    // --- calls
    private var answeredRequest: Any? = null
    private var callRoomId: String? = null

    /** Answers the permission prompt [activity] opened last (once) as the user's permissions stand. */
    private fun answerPermissionRequest(activity: android.app.Activity) {
        val request = org.robolectric.Shadows.shadowOf(activity).lastRequestedPermission ?: return
        if (request === answeredRequest) return
        answeredRequest = request
        val results = request.requestedPermissions.map { activity.checkSelfPermission(it) }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /** The call's room's members in the call, and the services the step started. */
    private fun showCall() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        (app as? io.element.android.x.ElementXApplication)?.graph?.elementCallControllers()?.active?.value?.state?.value?.roomId?.let { callRoomId = it }
        callRoomId?.let { println("  (call members: ${Homeserver.callMembers(it)})") }
        org.robolectric.Shadows.shadowOf(app).nextStartedService?.let { println("  (started service: ${it.component?.className})") }
    }
    // --- end of calls

    private var shownToast: android.widget.Toast? = null // profile music
    private var shownReports = 0 // room reports

    private fun show(screen: Screen, out: File, index: Int, step: String) {
        screen.layout()
        val png = File(out, "%02d.png".format(index))
        screen.screenshot(png)
        println("== $index: $step")
        screen.texts().forEach { println("  $it") }
        // --- links: an activity the step started (a tapped web link's VIEW intent)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
            ?.let { println("  (started: ${it.action} ${it.dataString})") }
        // --- end of links
        showCall() // calls
        // --- profile music: a toast the step showed (the sheet's profile results)
        org.robolectric.shadows.ShadowToast.getLatestToast()?.takeIf { it !== shownToast }?.let { shownToast = it; println("  (toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()})") }
        // --- end of profile music
        // --- room reports: a report the step sent, as the homeserver keeps it
        Homeserver.roomReports.drop(shownReports).forEach { println("  (report of ${it.roomId} by ${it.reporter}: ${it.reason})") }
        shownReports = Homeserver.roomReports.size
        // --- end of room reports
        println("  (screenshot: ${png.path})")
    }
}

// --- voice messages
/** The microphone (the stand-in [stubs.microphone.Microphone]) hears [wav] through the recorder's AudioRecord; RECORD_AUDIO is granted. */
fun useMicrophone(application: android.app.Application, wav: File) {
    stubs.microphone.Microphone.use(wav)
    org.robolectric.shadows.ShadowAudioRecord.setSource(object : org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean) =
            stubs.microphone.Microphone.read(audioData, offsetInShorts, sizeInShorts)
    })
    org.robolectric.Shadows.shadowOf(application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
}
// --- end of voice messages
