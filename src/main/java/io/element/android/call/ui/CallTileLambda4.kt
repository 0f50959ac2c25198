/*
 * Handles single-argument callbacks from call, home, invite, license, device-linking, location,
 * lock-screen, messaging and sticker screens in one invoke, picking the branch from the classId
 * fixed at construction. Each branch casts captured to the object it acts on and arg to the value
 * it receives, so a mismatched pair throws ClassCastException. Most branches wrap arg in an event,
 * pass it to the captured state's eventSink and return Unit. Others change views, renderers, flags
 * or editor text in place. Branch 1 returns a new snapshot, and branches 2 and 20 return an object
 * built from the captured value.
 */
package io.element.android.call.ui

import android.text.SpannableStringBuilder
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`
import androidx.core.net.push
import androidx.core.view.WindowInsetsControllerCompat
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.MatrixRtcCallEvent
import io.element.android.call.ui.video.RendererHandle
import io.element.android.features.call.impl.pip.PictureInPictureEvent
import io.element.android.features.call.impl.pip.PictureInPictureState
import io.element.android.features.call.impl.ui.CallScreenEvent
import io.element.android.features.call.impl.ui.CallScreenState
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.utils.WebViewAudioManager
import io.element.android.features.circles.impl.CircleRecorderEvents
import io.element.android.features.circles.impl.CircleRecorderState
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.search.RoomListSearchEvent
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.home.impl.spacefilters.SpaceFiltersEvent
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.invite.api.InviteData
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockEvent
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.leaveroom.impl.InternalLeaveRoomEvent
import io.element.android.features.leaveroom.impl.InternalLeaveRoomState
import io.element.android.features.licenses.impl.details.`DependenciesDetailsViewKt$DependenciesDetailsView$lambda$1$0$0$$inlined$items$default$4`
import io.element.android.features.licenses.impl.list.DependencyLicensesListEvent
import io.element.android.features.licenses.impl.list.DependencyLicensesListState
import io.element.android.features.licenses.impl.model.DependencyLicenseItem
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberEvent
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberState
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeEvent
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeState
import io.element.android.features.location.impl.share.ShareLocationEvent
import io.element.android.features.location.impl.share.ShareLocationState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsEvent
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinEvent
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinState
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.chatsearch.ChatSearchEvent
import io.element.android.features.messages.impl.chatsearch.ChatSearchState
import io.element.android.features.stickers.impl.StickerPickerEvents
import io.element.android.features.stickers.impl.StickerPickerState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.imagepacks.api.ImagePackImage
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import org.jsoup.Jsoup
import org.maplibre.compose.map.`MapRuntimeKt$rememberMapState$lambda$4$0$$inlined$onDispose$1`
import timber.log.Timber
import kotlin.time.Duration

// Single-argument callbacks of several screens, selected by classId.
class CallTileLambda4(
    val classId: Int,
    val captured: Any?,
) : Function1<Any?, Any?> {
    /**
     * Every classId above 28 falls through to the chat-search branch. The result is Unit except in
     * branches 1, 2 and 20, so callers that need a value must use those ids.
     */
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> {
                val transform = captured as VideoTransform
                (arg as ReusableGraphicsLayerScope).apply {
                    // One scale value drives both axes, so the layer is never stretched unevenly.
                    // The transform's offset becomes the layer translation.
                    scaleX = transform.scale
                    scaleY = transform.scale
                    translationX = transform.offset.x
                    translationY = transform.offset.y
                }
                Unit
            }
            1 -> {
                val encryption = captured as MatrixRtcCallEvent.FrameEncryption
                val snapshot = arg as ElementCallSnapshot
                // Adding the pair to the map replaces any earlier entry for the same memberId, so
                // a repeated event updates that member's state instead of duplicating it. The
                // incoming snapshot is not changed; the caller gets the copy.
                snapshot.copy(
                    frameEncryption = Jsoup.toImmutableMap(snapshot.frameEncryption + (encryption.memberId to encryption.state)),
                )
            }
            2 -> {
                val compat = captured as WindowInsetsControllerCompat
                // Captures the current bar appearance for the dispose callback
                val appearanceLightStatusBars = compat.isAppearanceLightStatusBars
                val appearanceLightNavigationBars = compat.isAppearanceLightNavigationBars
                // Both flags are read before the returned object is built and passed into it as
                // plain values.
                `ElementCallScreenKt$CallSystemBars$lambda$4$0$$inlined$onDispose$1`(compat, appearanceLightStatusBars, appearanceLightNavigationBars)
            }
            3 -> {
                val state = captured as ElementCallScreenState
                state.eventSink(ElementCallScreenEvent.SelectAudioDevice(arg as CallAudioDevice))
                Unit
            }
            4 -> {
                val handle = captured as RendererHandle
                // The teardown runs under handle.lock, so code that takes the same lock never sees
                // a half-released renderer. The surface listener is detached before the EGL
                // renderer is released. Both fields are then set to null, so a second call finds
                // nothing to release and does nothing.
                synchronized(handle.lock) {
                    handle.renderer?.apply {
                        setSurfaceTextureListener(null)
                        eglRenderer.release()
                    }
                    handle.renderer = null
                    handle.lastFrame?.release()
                    handle.lastFrame = null
                }
                Unit
            }
            5 -> {
                (captured as CallScreenState).eventSink(CallScreenEvent.OnWebViewError(arg as String?))
                Unit
            }
            6 -> {
                (captured as PictureInPictureState).eventSink(PictureInPictureEvent.SetPipOrientation(arg as Int?))
                Unit
            }
            7 -> {
                val data = captured as AsyncData<*>
                val view = arg as WebView
                // Only a Success value triggers loading, and only when the WebView is not already
                // on that URL. Repeated calls with the same data therefore never reload the page,
                // and any other AsyncData state leaves the view alone.
                if (data is AsyncData.Success) {
                    val url = data.data
                    if (view.url != url) {
                        view.loadUrl(url as String?)
                    }
                }
                Unit
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                (captured as PermissionRequest).grant(arg as Array<String>)
                Unit
            }
            9 -> {
                val activity = captured as ElementCallActivity
                val message = arg as ConsoleMessage
                // Fails when the logger has not been injected yet
                activity.consoleMessageLogger
                // ERROR and WARNING keep their severity. TIP, LOG, DEBUG and any other level are
                // logged at DEBUG.
                val priority = when (message.messageLevel()) {
                    ConsoleMessage.MessageLevel.ERROR -> Log.ERROR
                    ConsoleMessage.MessageLevel.WARNING -> Log.WARN
                    else -> Log.DEBUG
                }
                // Console messages that may carry a password are not logged
                if (!message.message().contains("password=")) {
                    Timber.tag("ElementCall").log(priority, "${message.sourceId()}:${message.lineNumber()} ${message.message()}")
                }
                Unit
            }
            10 -> {
                val manager = captured as WebViewAudioManager
                val deviceId = arg as String
                val device = manager.listAudioDevices().firstOrNull { it.id.toString() == deviceId }
                // The requested id is stored on the manager before selectAudioDevice runs with the
                // manager's own audioManager.
                manager.ecRequestedDeviceId = deviceId
                manager.selectAudioDevice(deviceId, manager.audioManager)
                Unit
            }
            11 -> {
                val state = captured as CircleRecorderState
                @Suppress("UNCHECKED_CAST")
                val permissions = arg as Map<*, Boolean>
                // Permission is reported granted only if every entry is true. For example,
                // {camera=true, mic=false} gives false. An empty map gives true, because all over
                // no values is true.
                state.eventSink(CircleRecorderEvents.PermissionResult(permissions.values.all { it }))
                Unit
            }
            12 -> {
                (captured as HomeFlowNode).settingsTabAtRoot.value = arg as Boolean
                Unit
            }
            13 -> {
                (captured as RoomListSearchState).eventSink(RoomListSearchEvent.UpdateVisibleRange(arg as IntRange))
                Unit
            }
            14 -> {
                (captured as SpaceFiltersState.Selecting).eventSink(SpaceFiltersEvent.Selecting.SelectFilter(arg as SpaceServiceFilter))
                Unit
            }
            15 -> {
                (captured as DeclineAndBlockState).eventSink(DeclineAndBlockEvent.UpdateReportReason(arg as String))
                Unit
            }
            16 -> {
                (captured as JoinRoomFlowNode).backstack.push(JoinRoomFlowNode.NavTarget.DeclineInviteAndBlockUser(arg as InviteData))
                Unit
            }
            17 -> {
                (captured as InternalLeaveRoomState).eventSink(InternalLeaveRoomEvent.ResetState)
                Unit
            }
            18 -> {
                val item = captured as DependencyLicenseItem
                val content = arg as LazyListIntervalContent
                // One lazy item per known and unknown license
                val licenses = item.licenses.orEmpty() + item.unknownLicenses.orEmpty()
                // The items are registered with a null key, so item identity follows position. The
                // same combined list is handed to both lambdas, so their indices match.
                content.items(
                    licenses.size,
                    null,
                    `AndroidPopup_androidKt$SimpleStack$1$1$3`(licenses, 1),
                    ComposableLambdaImpl(
                        802480018,
                        `DependenciesDetailsViewKt$DependenciesDetailsView$lambda$1$0$0$$inlined$items$default$4`(licenses, 0),
                        true,
                    ),
                )
                Unit
            }
            19 -> {
                (captured as DependencyLicensesListState).eventSink(DependencyLicensesListEvent.SetFilter(arg as String))
                Unit
            }
            20 -> {
                // arg is ignored. The result is built only from the captured node and the int 18.
                `MapRuntimeKt$rememberMapState$lambda$4$0$$inlined$onDispose$1`(18, captured as LinkNewDeviceFlowNode)
            }
            21 -> {
                (captured as EnterNumberState).eventSink(EnterNumberEvent.UpdateNumber(arg as String))
                Unit
            }
            22 -> {
                (captured as ScanQrCodeState).eventSink(ScanQrCodeEvent.QrCodeScanned(arg as ByteArray))
                Unit
            }
            23 -> {
                (captured as ShareLocationState).eventSink(ShareLocationEvent.StartLiveLocationShare(arg as Duration))
                Unit
            }
            24 -> {
                (captured as LockScreenSettingsState).eventSink(LockScreenSettingsEvent.ToggleBiometricAllowed)
                Unit
            }
            25 -> {
                val state = captured as SetupPinState
                // The current confirmation flag travels with each entry, so one event type serves
                // both the first PIN and its confirmation.
                state.eventSink(SetupPinEvent.OnPinEntryChanged(arg as String, state.isConfirmationStep))
                Unit
            }
            26 -> {
                (captured as MessagesPresenter).markingAsReadAndExiting.set(false)
                Unit
            }
            27 -> {
                val state = captured as MarkdownTextEditorState?
                val markdown = arg as String
                // A null editor state makes this a no-op.
                state?.run {
                    val sb = SpannableStringBuilder(text.getValue())
                    // min and max order the selection ends, so a backward selection works like a
                    // forward one. The start is passed to Jsoup.coerceIn with 0 and the text
                    // length, the end with the start and the length.
                    val itStart = Jsoup.coerceIn(Math.min(selection.first, selection.last), 0, sb.length)
                    val itEnd = Jsoup.coerceIn(Math.max(selection.first, selection.last), itStart, sb.length)
                    // Worked example: text "hello", selection 4..1 and markdown "**" give start 1
                    // and end 4. The text becomes "h**o".
                    sb.replace(itStart, itEnd, markdown)
                    text.update(sb, true)
                    val newCursorPos = itStart + markdown.length
                    // The selection collapses to a cursor right after the inserted text. In the
                    // example above that is 1 + 2 = 3.
                    selection = IntRange(newCursorPos, newCursorPos)
                }
                Unit
            }
            28 -> {
                (captured as StickerPickerState).eventSink(StickerPickerEvents.SendSticker(arg as ImagePackImage))
                Unit
            }
            else -> {
                (captured as ChatSearchState).eventSink(ChatSearchEvent.VisibleRangeChanged(arg as IntRange))
                Unit
            }
        }
    }
}
