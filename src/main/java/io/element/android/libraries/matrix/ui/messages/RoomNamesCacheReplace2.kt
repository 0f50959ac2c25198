/*
 * Runs one of many short coroutine bodies, chosen by classId: filling room-name and member-profile
 * caches, reacting to room-list and sync state, copying a stream to a temp file, loading PDF
 * pages, turning timeline messages into link items, updating preferences and notification state,
 * and reading a disk cache snapshot. Each instance carries two captured values, items and outer,
 * which each branch casts to the types it expects. create builds a fresh instance for every run,
 * and for some ids it swaps items for the lambda's receiver. invoke then runs invokeSuspend once,
 * which returns the branch's value or Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.libraries.matrix.ui.messages

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.util.Patterns
import android.util.TypedValue
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.core.app.RemoteInput.Api26Impl
import androidx.core.os.BuildCompat.Api30Impl
import androidx.datastore.preferences.core.MutablePreferences
import coil3.decode.DecodeUtils
import coil3.disk.RealDiskCache
import coil3.request.SuccessResult
import com.google.android.material.shape.ShapeAppearanceModel
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.features.joinroom.impl.JoinRoomPresenter
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.dateformatter.api.DateFormatterMode
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.roomlist.RoomListService
import io.element.android.libraries.matrix.api.roomlist.RoomSummary
import io.element.android.libraries.matrix.api.timeline.MatrixTimelineItem
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.api.timeline.item.event.MessageContent
import io.element.android.libraries.matrix.api.timeline.item.event.TextMessageType
import io.element.android.libraries.matrix.api.timeline.item.virtual.VirtualTimelineItem
import io.element.android.libraries.matrix.api.tracing.LogLevel
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.MediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryEvent
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryMode
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState
import io.element.android.libraries.mediaviewer.impl.local.PlayableState
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfRendererManager
import io.element.android.libraries.mediaviewer.impl.model.GroupedMediaItems
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinkItem
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksDataSource
import io.element.android.libraries.mediaviewer.impl.profile.ProfileLinksState
import io.element.android.libraries.mediaviewer.impl.profile.hostOf
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerEvent
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerState
import io.element.android.libraries.musicplayer.impl.DefaultMusicPlayer
import io.element.android.libraries.musicplayer.impl.MusicOfflineStore
import io.element.android.libraries.preferences.impl.store.logLevelKey
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.pushproviders.firebase.SharedPreferencesFirebaseStore
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.textcomposer.model.VoiceMessageState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import me.saket.telephoto.subsamplingimage.ResourceImageSource
import okhttp3.Dispatcher
import okio.ByteString.Companion.encodeUtf8
import org.gallarel.rustcomponents.sdk.SyncServiceInterface
import org.gallarel.rustcomponents.sdk.SyncServiceState
import org.gallarel.rustcomponents.sdk.SyncServiceStateObserver
import timber.log.Timber
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * classId picks the branch in invokeSuspend. Items holds either captured data or, after create,
 * the receiver passed to the lambda. Outer holds the object the branch works on. Pairing an id
 * with the wrong kinds of values fails with a ClassCastException at the first cast.
 */
@Suppress("UNCHECKED_CAST")
class RoomNamesCacheReplace2 private constructor(
    private val classId: Int,
    private var items: Any?,
    private val outer: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Puts classId last to match callers, and widens the completion type so it can be passed to
     * the primary constructor.
     */
    constructor(items: Any?, outer: Any?, completion: Continuation<*>?, classId: Int) :
        this(classId, items, outer, completion as Continuation<Any?>?)

    /**
     * Leaves items null, which suits ids whose data arrives through create as the receiver value.
     */
    constructor(outer: Any?, completion: Continuation<*>?, classId: Int) :
        this(classId, null, outer, completion as Continuation<Any?>?)

    /**
     * Fixes classId 11, so the instance extracts links from the given list of timeline items using
     * this data source.
     */
    constructor(source: ProfileLinksDataSource, list: List<*>, completion: Continuation<*>?) :
        this(11, list, source, completion as Continuation<Any?>?)

    // Variants whose lambda has a receiver take it from [value]; the others keep their captured items.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (classId) {
        // For example, id 1 created with a RoomListService.State value gets a copy whose items is
        // that state, and outer carries over unchanged.
        1, 2, 5, 8, 9, 10, 18, 20, 21 -> RoomNamesCacheReplace2(classId, value, outer, completion as Continuation<Any?>)
        else -> RoomNamesCacheReplace2(classId, items, outer, completion as Continuation<Any?>)
    }

    /**
     * Builds a fresh instance and runs its body at once with a placeholder success. No branch
     * reads the result argument.
     */
    override fun invoke(value: Any?, other: Any?): Any? = (create(value, other as Continuation<*>) as RoomNamesCacheReplace2).invokeSuspend(Result.success(Unit))

    /**
     * Every branch either returns its own value or falls through to the final Unit.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {

            0 -> {
                val rooms = items as List<RoomSummary>
                // Each room is stored twice when it has a canonical alias, once under its id and
                // once under the alias, both with the same name, which may be null. A later room
                // with the same key overwrites an earlier one.
                val cachedRoomNames = mutableMapOf<RoomIdOrAlias, String?>()
                rooms.forEach { roomSummary ->
                    val roomInfo = roomSummary.info
                    val roomId = roomInfo.id
                    cachedRoomNames[RoomIdOrAlias.Id(roomId)] = roomInfo.name
                    roomInfo.canonicalAlias?.let { alias ->
                        cachedRoomNames[RoomIdOrAlias.Alias(alias)] = roomInfo.name
                    }
                }
                (outer as RoomNamesCache).cache.value = cachedRoomNames
            }

            1 -> {
                val state = items as RoomListService.State
                val rustRoomListService = outer as RustRoomListService
                // Only Running sets the initial-sync flag. Other states are logged and leave the
                // flag as it is, so this branch never resets it to false.
                Timber.d("RoomList state=$state")
                if (state == RoomListService.State.Running) {
                    rustRoomListService._isInitialSyncDone.set(true)
                }
            }

            2 -> {
                val produceScope = items as ProducerScope<SyncServiceState>
                val syncServiceInterface = outer as SyncServiceInterface
                // Each update is pushed with trySend, which does not suspend the callback. If the
                // channel is closed, the update is dropped. Whatever state() returns becomes this
                // body's result.
                return syncServiceInterface.state(object : SyncServiceStateObserver {
                    override fun onUpdate(state: SyncServiceState) {
                        produceScope.trySend(state)
                    }
                })
            }

            3 -> {
                val memberProfileCache = (items as RoomMemberProfilesCache).cache
                val roomMembers = outer as ArrayList<RoomMember>
                // If two members share a userId, associateBy keeps the last one in the list.
                val cachedMemberProfiles = roomMembers.associateBy { it.userId }
                memberProfileCache.value = cachedMemberProfiles
            }

            4 -> {
                val processor = items as AndroidMediaPreProcessor
                val source = outer as InputStream
                try {
                    val tmpDir = processor.baseTmpFileDir
                    // The directory must exist before the temp file is created in it. The mkdirs
                    // result is not checked, so a failure surfaces when the file is created.
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs()
                    }
                    val tmpFile = DecodeUtils.createTmpFile(processor.context, tmpDir)
                    // use closes only the output stream, not the source. The copy uses an
                    // 8192-byte buffer.
                    FileOutputStream(tmpFile).use { output -> source.copyTo(output, 8192) }
                    return tmpFile
                } catch (throwable: CancellationException) { throw throwable } catch (e: Exception) {
                    return null
                }
            }

            5 -> {
                val coroutineScope = items as CoroutineScope
                val loggedInPresenter = outer as LoggedInPresenter
                (loggedInPresenter.sessionVerificationService as MediaGalleryDataSource).start(coroutineScope)
            }

            6 -> {
                // Reads the current lambda out of the state at call time, so the latest event sink
                // receives LoadMore in the indicator's direction.
                val eventSink = (outer as MutableState<*>).value as Function1<MediaGalleryEvent, Unit>
                val direction = (items as MediaItem.LoadingIndicator).direction
                eventSink.invoke(MediaGalleryEvent.LoadMore(direction))
            }

            7 -> {
                val createState = items as MediaGalleryState
                val eventSink = createState.eventSink
                // Same request as the previous branch, but the sink comes from the gallery state
                // and the indicator from outer.
                val direction = (outer as MediaItem.LoadingIndicator).direction
                eventSink.invoke(MediaGalleryEvent.LoadMore(direction))
            }

            8 -> {
                val pdfManager = outer as PdfRendererManager
                // Opening the renderer can throw for an unreadable file. Cancellation is rethrown,
                // and any other exception becomes a failed Result handled below.
                val rendererResult = try {
                    Result.success(PdfRenderer(pdfManager.parcelFileDescriptor))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                val error = rendererResult.exceptionOrNull()
                if (error == null) {
                    val pdfRenderer = rendererResult.getOrThrow()
                    // Pages are published in two steps: first the batch loaded with bounds 0 and
                    // 3, then that batch concatenated with the batch from 3 to pageCount. The UI
                    // can show the first pages before the rest are loaded.
                    val firstPages = pdfManager.loadPages(pdfRenderer, 0, 3)
                    val firstPagesList = firstPages.toImmutableList()
                    pdfManager.mutablePdfPages.value = AsyncData.Success(firstPagesList)
                    val lastPages = pdfManager.loadPages(pdfRenderer, 3, pdfRenderer.pageCount)
                    val allPages = firstPages + lastPages
                    pdfManager.mutablePdfPages.value = AsyncData.Success(allPages.toImmutableList())
                    // The renderer is kept only after both batches loaded. On failure it is set to
                    // null.
                    pdfManager.pdfRenderer = pdfRenderer
                } else {
                    // A failed open publishes Failure with no previous data.
                    pdfManager.mutablePdfPages.value = AsyncData.Failure(error, null)
                    pdfManager.pdfRenderer = null
                }
            }

            9 -> {
                val coroutineScope = items as CoroutineScope
                val dataSource = outer as TimelineMediaGalleryDataSource
                dataSource.start(coroutineScope)
            }

            10 -> {
                val coroutineScope = items as CoroutineScope
                val source = outer as ProfileLinksDataSource
                // launch runs the observation in a child coroutine, so this body returns right
                // away.
                coroutineScope.launch {
                    source.observeTimeline()
                }
            }

            11 -> {
                val source = outer as ProfileLinksDataSource
                val timelineItems = items as List<MatrixTimelineItem>
                // Because the list is walked in reverse, each backward loading indicator
                // overwrites the last one. The value kept belongs to the indicator nearest the
                // start of the original list.
                var backPaginationTimestamp: Long? = null
                val links = buildList {
                    // Links are built in the reverse of the list's order. Non-event and non-text
                    // items add nothing.
                    for (item in timelineItems.asReversed()) {
                        when (item) {
                            is MatrixTimelineItem.Event -> {
                                val event = item.event
                                // Anything that is not a text message skips to the next timeline
                                // item.
                                val textType = ((event.content as? MessageContent)?.type as? TextMessageType) ?: continue
                                val body = textType.body
                                val matcher = Patterns.WEB_URL.matcher(body)
                                // The set drops a URL repeated in the same message and keeps the
                                // order in which URLs were first found.
                                val urls = LinkedHashSet<String>()
                                while (matcher.find()) {
                                    var url = matcher.group()
                                    val start = matcher.start()
                                    // Skip matches preceded by '@' (e-mail addresses and mentions)
                                    if (start > 0 && body[start - 1] == '@') {
                                        continue
                                    }
                                    if (!url.contains("://")) {
                                        url = "https://$url"
                                    }
                                    val host = hostOf(url)
                                    // Matches whose host cannot be read, or whose host has no dot,
                                    // such as a single word, are not kept.
                                    if (host != null && host.contains('.')) {
                                        urls.add(url)
                                    }
                                }
                                val urlList = urls.toList()
                                if (urlList.isNotEmpty()) {
                                    // Title is the capitalized main domain label of the first link
                                    var title = urlList.first()
                                    val host = hostOf(title)
                                    if (host != null) {
                                        title = host.removePrefix("www.")
                                        val labels = title.split('.').filter { it.isNotEmpty() }
                                        if (labels.size >= 2) {
                                            title = labels[labels.size - 2]
                                        } else {
                                            labels.firstOrNull()?.let { title = it }
                                        }
                                        title = title.replaceFirstChar {
                                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                                        }
                                    }
                                    // The description is the body with every match of the URL
                                    // pattern removed, each line trimmed and blank lines dropped.
                                    val text = Patterns.WEB_URL.matcher(body).replaceAll("")
                                        .lines()
                                        .map { it.trim() }
                                        .filter { it.isNotEmpty() }
                                        .joinToString("\n")
                                    // When only URLs were in the body, the description is null.
                                    val description = text.takeIf { it.isNotBlank() }
                                    add(
                                        ProfileLinkItem(
                                            item.uniqueId,
                                            item.eventId,
                                            title,
                                            description,
                                            urlList.toImmutableList(),
                                            source.dateFormatter.format(event.timestamp, DateFormatterMode.Day),
                                        )
                                    )
                                }
                            }
                            is MatrixTimelineItem.Virtual -> {
                                val virtual = item.virtual
                                // Only loading indicators that page backwards set the timestamp.
                                // Forward indicators and other virtual items are ignored.
                                if (virtual is VirtualTimelineItem.LoadingIndicator &&
                                    virtual.direction == Timeline.PaginationDirection.BACKWARDS
                                ) {
                                    backPaginationTimestamp = virtual.timestamp
                                }
                            }
                            MatrixTimelineItem.Other -> Unit
                        }
                    }
                }
                return ProfileLinksState(links.toImmutableList(), backPaginationTimestamp, false)
            }

            12 -> {
                val groupedMediaItems = (items as AsyncData.Success<*>).data as GroupedMediaItems
                val builder = outer as ShapeAppearanceModel.Builder
                return builder.buildMediaViewerPageList(groupedMediaItems.getItems(builder.topEdge as MediaGalleryMode))
            }

            13 -> {
                val presenter = items as JoinRoomPresenter
                val roomId = (presenter.trigger as JoinedRustRoom).baseRoom.roomId
                val player = presenter.acceptDeclineInvitePresenter as DefaultMusicPlayer
                if (player.state.value.queueId == roomId) {
                    val mediaItems = presenter.toMusicTracks((outer as MutableState<*>).value as List<*>)
                    player.syncQueue(roomId, mediaItems)
                }
            }

            14 -> {
                val playableState = items as PlayableState
                // Only a Playable state carries the controls flag. Any other state leaves the
                // callback uncalled.
                if (playableState is PlayableState.Playable) {
                    val onIsShowingControlsChanged = ((outer as MutableState<*>).value as Function1<Boolean, Unit>)
                    onIsShowingControlsChanged.invoke(playableState.isShowingControls)
                }
            }

            15 -> {
                val pagerState = items as PagerState
                val targetPage = pagerState.targetPage
                val mediaViewerState = outer as MediaViewerState
                // A navigation event is sent only while a scroll is in progress and the target
                // page differs from the current index. An unchanged target sends nothing.
                if (targetPage != mediaViewerState.currentIndex && pagerState.isScrollInProgress) {
                    mediaViewerState.eventSink.invoke(MediaViewerEvent.OnNavigateTo(pagerState.targetPage))
                }
            }

            16 -> {
                val musicOfflineStore = outer as MusicOfflineStore
                // For each key, the stored file is deleted if fileFor finds one, and then the
                // preference entry is removed. The entry is removed even when no file exists. Each
                // removal uses its own editor and is applied asynchronously.
                val iterator = (items as Set<String>).iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    musicOfflineStore.fileFor(key)?.delete()
                    val editor = musicOfflineStore.prefs.edit()
                    editor.remove(key)
                    editor.apply()
                }
            }

            17 -> {
                val executorService = (items as Dispatcher).executorServiceOrNull
                (executorService as Context).startActivity(outer as Intent)
            }

            18 -> {
                val preferences = items as MutablePreferences
                // The level is stored by its enum name, so reading it back depends on those names
                // staying the same.
                preferences[logLevelKey] = (outer as LogLevel).name
            }

            19 -> {
                val nm = (items as DefaultNotificationChannels).notificationManager
                val str = outer as String
                // Notification channels exist only from API 26. Below that, the lookup returns
                // null without calling the platform.
                return if (Build.VERSION.SDK_INT >= 26) Api26Impl.getNotificationChannel(nm.mNotificationManager, str) else null
            }

            20 -> {
                val pair = items as Pair<Boolean?, Boolean>
                val isEnoughPermissions = pair.first
                val isOnline = pair.second
                // The permission flag is nullable, and only an explicit false counts. Null, or
                // being offline, leaves the shortcuts untouched.
                if (isEnoughPermissions == false && isOnline) {
                    val service = outer as DefaultNotificationConversationService
                    try {
                        Api30Impl.removeAllDynamicShortcuts(service.context)
                    } catch (throwable: CancellationException) { throw throwable } catch (e: Exception) {
                        Timber.e(e, "Failed to clear all shortcuts")
                    }
                }
            }

            21 -> {
                val preferences = items as MutablePreferences
                val pushCounterKey = (outer as DefaultPushDataStore).pushCounter
                // A missing counter counts as 0, so the first increment stores 1.
                val pushCounter = preferences[pushCounterKey] ?: 0
                preferences[pushCounterKey] = pushCounter + 1
            }

            22 -> {
                val sharedPreferences = (items as SharedPreferencesFirebaseStore).sharedPreferences
                sharedPreferences.registerOnSharedPreferenceChangeListener(outer as SharedPreferences.OnSharedPreferenceChangeListener)
            }

            23 -> {
                // A null value skips the callback.
                val s = items as String?
                if (s != null) {
                    (outer as RoomSelectPresenter).navigator.callback.onSessionVerificationRequired(s)
                }
            }

            24 -> {
                // Any state other than Recording, including null, sets the flag to false.
                if (items !is VoiceMessageState.Recording) {
                    (outer as MutableState<Boolean>).value = false
                }
            }

            // Detects vector drawables, which are stored as XML resources
            25 -> {
                val typedValue = TypedValue()
                (items as Context).resources.getValue((outer as ResourceImageSource).id, typedValue, true)
                // The resolved value's string is the resource's file path, and a path ending in
                // .xml marks an XML resource.
                return typedValue.string.endsWith(".xml")
            }

            else -> {
                val diskCache = items as RealDiskCache
                // The result must carry a disk cache key, because a null key throws here.
                val key = (outer as SuccessResult).diskCacheKey!!
                // The entry is looked up under the hex SHA-256 of the key's UTF-8 bytes. With no
                // entry, the branch returns null instead of a snapshot.
                val snapshot = diskCache.cache.get(key.encodeUtf8().sha256().hex())
                return snapshot?.let { RealDiskCache.RealSnapshot(it) }
            }
        }
        // Branches without their own return end here and yield Unit.
        return Unit
    }
}
