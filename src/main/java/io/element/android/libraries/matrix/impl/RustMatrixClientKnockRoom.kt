/*
 * Standalone suspend helpers that each run one operation on the object passed in. The operations
 * are: recording a recent emoji, building a profile link, setting a room notification mode,
 * generating a widget webview URL, fetching a base room, editing the emitted room description
 * list, sending a reply, sharing a music track through a chooser, starting voice playback and
 * creating an image region decoder. Several of them wrap their work in runCatchingExceptions, so
 * failures come back as a Result while coroutine cancellation still propagates. The room lookup
 * and the description update hold a mutex owned by their collaborator. All state lives in the
 * passed objects; the helpers keep none of their own.
 */
package io.element.android.libraries.matrix.impl

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.media.AudiblePlaybackController
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.createroom.CreateRoomParameters
import io.element.android.libraries.matrix.api.createroom.RoomPreset
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.IntentionalMention
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.RoomNotificationMode
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.roomdirectory.RoomDescription
import io.element.android.libraries.matrix.api.roomdirectory.RoomVisibility
import io.element.android.libraries.matrix.api.timeline.MsgType
import io.element.android.libraries.matrix.api.widget.MatrixWidgetSettings
import io.element.android.libraries.matrix.impl.exception.mapClientException
import io.element.android.libraries.matrix.impl.notificationsettings.RustNotificationSettingsService
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.RustRoomFactory
import io.element.android.libraries.matrix.impl.roomdirectory.RoomDirectorySearchProcessor
import io.element.android.libraries.matrix.impl.timeline.RustTimeline
import io.element.android.libraries.matrix.impl.util.MessageEventContent
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.matrix.ui.saved.SavedMessagesAvatar
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.voiceplayer.api.VoiceMessageException
import io.element.android.libraries.voiceplayer.impl.VoiceMessagePresenter
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import me.saket.telephoto.subsamplingimage.BufferedSubSamplingImageSource
import me.saket.telephoto.subsamplingimage.ImageBitmapOptions
import me.saket.telephoto.subsamplingimage.SubSamplingImageErrorReporter
import me.saket.telephoto.subsamplingimage.internal.AndroidImageDecoderFactoryParams
import me.saket.telephoto.subsamplingimage.internal.ImageRegionDecoder
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.ClientProperties
import org.gallarel.rustcomponents.sdk.WidgetSettings
import org.gallarel.rustcomponents.sdk.generateWebviewUrl
import org.gallarel.rustcomponents.sdk.RoomNotificationMode as RustRoomNotificationMode
import timber.log.Timber

/**
 * Holds no fields, so its functions can be called from any coroutine without shared state between
 * calls.
 */
object RustMatrixClientKnockRoom {
    // Like runCatching, but lets cancellation and non-Exception throwables through
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must come before the
            // general one or a cancelled coroutine would be reported as an ordinary failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    suspend fun addRecentEmojiCase1(client: RustMatrixClient, emoji: String): Result<Unit> {
        val innerClient = client.innerClient
        val added = runCatchingExceptions { innerClient.addRecentEmoji(emoji) }
        // A successful add is returned at once; otherwise its error is kept so the fallback can
        // report it instead of its own errors.
        val addError = added.exceptionOrNull() ?: return added
        return runCatching {
            // Only seed the account data when none exists yet; otherwise report the original failure
            val existing = runCatchingExceptions { innerClient.accountData("io.element.recent_emoji") }.getOrElse { throw addError }
            if (existing != null) {
                throw addError
            }
            // Backslashes are escaped before quotes so the backslashes added for quotes are not
            // doubled again; for example a"b becomes a\"b, and a lone \ becomes \\.
            val escapedEmoji = emoji.replace("\\", "\\\\").replace("\"", "\\\"")

            // Seeds the list with a single entry whose count is 1, e.g. for 😀 the content is
            // {"recent_emoji":[["😀",1]]}.
            val eventContent = """{"recent_emoji":[["$escapedEmoji",1]]}"""
            client.innerClient.setAccountData("io.element.recent_emoji", eventContent)
        }
    }

    suspend fun profileLinkCase2(
        client: RustMatrixClient,
        handle: String,
    ) = runCatchingExceptions {
        val sharingApi = client.sharingApi
        val homeserverUrl = client.homeserverUrl
        // getOrThrow turns a missing access token into the failure of this Result, so no link
        // request is made without one.
        val accessToken = client.getAccessToken().getOrThrow()
        sharingApi.profileLink(homeserverUrl, accessToken, handle)
    }

    suspend fun setRoomNotificationModeCase3(
        service: RustNotificationSettingsService,
        roomId: String,
        value: RoomNotificationMode,
    ): Result<Unit> {
        return runCatchingExceptions {
            // await suspends until the notification settings are available, so this call can wait
            // before any mode is sent.
            service.notificationSettings.await().setRoomNotificationMode(
                roomId,
                when (value) {
                    RoomNotificationMode.ALL_MESSAGES -> RustRoomNotificationMode.ALL_MESSAGES
                    RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY -> RustRoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
                    RoomNotificationMode.MUTE -> RustRoomNotificationMode.MUTE
                },
            )
        }
    }

    suspend fun generateWebviewUrlCase4(
        widgetSettings: MatrixWidgetSettings,
        room: JoinedRustRoom,
        languageTag: String,
        theme: String,
        baseUrl: String,
    ): Result<String> = runCatchingExceptions {
        val roomTarget = room.innerRoom
        // Arguments are positional: id, initAfterContentLoad, rawUrl, and their order must match
        // the WidgetSettings constructor.
        val rustWidgetSettings = WidgetSettings(
            widgetSettings.id,
            widgetSettings.initAfterContentLoad,
            widgetSettings.rawUrl,
        )
        // Positional order is language tag, theme, then base URL.
        val clientProperties = ClientProperties(languageTag, theme, baseUrl)
        generateWebviewUrl(rustWidgetSettings, roomTarget, clientProperties)
    }

    suspend fun getBaseRoomCase5(factory: RustRoomFactory, roomId: RoomId) =
        factory.mutex.withLock {
            if (factory.isDestroyed.get()) {
                Timber.d("Room factory is destroyed, returning null for ${roomId.value}")
                return@withLock null
            }
            // Null when the room never shows up in the room list.
            val room = factory.awaitRoomInRoomList(roomId) ?: return@withLock null
            factory.getBaseRoom(room, room.roomInfo())
        }

    suspend fun updateRoomDescriptionsCase6(
        processor: RoomDirectorySearchProcessor,
        update: suspend (MutableList<RoomDescription>) -> Unit,
    ) {
        processor.mutex.withLock {
            // Starts from the last emitted list, or an empty one when nothing was emitted yet, and
            // copies it so the lambda never mutates a list collectors already received.
            val current = processor.roomDescriptions.replayCache.lastOrNull() ?: emptyList()
            val updated = ArrayList(current)
            update(updated)
            // Emitting inside the lock makes concurrent updates apply one after another, each
            // starting from the previous result.
            processor.roomDescriptions.emit(updated)
        }
    }

    suspend fun replyMessageCase7(
        timeline: RustTimeline,
        body: String,
        htmlBody: String?,
        intentionalMentions: List<IntentionalMention>,
        msgType: MsgType,
        eventId: String,
    ): Result<Unit> = runCatchingExceptions {
        val content = MessageEventContent.from(body, htmlBody, intentionalMentions, msgType)
        // eventId names the event being replied to.
        timeline.inner.sendReply(content, eventId)
    }

    // getOrCreateCase8 moved to DefaultSavedMessages.getOrCreate (this file stays out of the build)

    suspend fun shareCase9(
        context: Context,
        copyPolicy: MusicCopyPolicy,
        resolver: MusicTrackResolver,
        dispatchers: CoroutineDispatchers,
        track: MusicTrack,
    ): Result<Unit> = runCatching {
        // Checking before the copy lets a refused track fail the Result without touching the disk.
        copyPolicy.requireAllowed(track)
        // Slashes become underscores so the name cannot add directories, and blank, "." or ".."
        // fall back to "track"; e.g. "a/b.mp3" becomes "a_b.mp3".
        val safeFileName = track.filename.replace('/', '_')
            .takeIf { it.isNotBlank() && it != "." && it != ".." }
            ?: "track"
        // The random UUID folder keeps concurrent shares of files with the same name apart.
        val temp = File(
            context.cacheDir,
            "temp/music/${UUID.randomUUID()}/$safeFileName",
        )
        val file = withContext(resolver.dispatchers.io) {
            resolver.copyTo(track, temp)
            temp
        }
        // The policy is checked again now that the copy is done
        copyPolicy.requireAllowed(track)
        // The authority is the package name plus ".fileprovider" and has to match the provider the
        // app declares.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri)
            .setTypeAndNormalize(track.mimeType?.takeIf { it.startsWith("audio/") } ?: "audio/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK is needed because the context passed in need not be an Activity.
        val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        withContext(dispatchers.main) {
            context.startActivity(chooser)
        }
    }

    suspend fun voicePlayCase10(presenter: VoiceMessagePresenter) {
        val play = presenter.play
        // The previous data is carried into the Loading and Failure states so it stays visible
        // while playback starts or after it fails.
        val previous = play.value.dataOrNull()
        play.value = AsyncData.Loading(previous)
        // A failed prepare skips audio focus and playback and goes straight to the failure branch.
        val result = presenter.player.prepare().fold(
            onSuccess = {
                runCatchingExceptions {
                    presenter.eventId?.let { AudiblePlaybackController.requestFocus(EventId(it)) }
                    val player = presenter.player
                    // Playback starts only when inControl() is true; otherwise the call still ends
                    // as a success.
                    if (player.inControl()) {
                        player.mediaPlayer.play()
                    }
                }
            },
            onFailure = { Result.failure(it) },
        )
        // Success stores the playback result, while failure is sent to analytics and restores the
        // previous data.
        result.fold(
            onSuccess = {
                play.value = AsyncData.Success(it)
            },
            onFailure = { error ->
                presenter.analyticsService.capture(VoiceMessageException.PlayMessageError(error))
                play.value = AsyncData.Failure(error, previous)
            },
        )
    }

    suspend fun createDecoderCase11(
        source: BufferedSubSamplingImageSource,
        context: Context,
        options: ImageBitmapOptions,
        decoderState: MutableState<ImageRegionDecoder?>,
        errorReporter: MutableState<SubSamplingImageErrorReporter>,
    ) {
        try {
            // Only IOException is caught and reported; any other exception reaches the caller, and
            // decoderState is left unchanged on failure.
            val factory = source.decoder()
            decoderState.value = factory.create(AndroidImageDecoderFactoryParams(context, options))
        } catch (e: IOException) {
            errorReporter.value.onImageLoadingFailed(e, source)
        }
    }
}
