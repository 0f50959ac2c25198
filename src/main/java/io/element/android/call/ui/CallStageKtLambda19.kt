/*
 * Runs one of many unrelated callback bodies from a single callable object, which holds three
 * untyped captured values and classId. invoke() picks a branch by classId, casts the three values
 * to the types that branch expects and runs it. The branches cover call tile visibility, camera
 * graph setup, Compose scroll, layout, graphics-layer and error-trace helpers, listener and
 * network-callback teardown, room list and leave-room actions, device linking, location sharing,
 * the camera permission and media attachments. Branches share no state, and state holders such as
 * MutableState are read when invoke runs, not when the object is built. Values that don't match a
 * branch's casts fail with ClassCastException at invoke time.
 */
package io.element.android.call.ui

import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.view.menu.`StandardMenuPopup$2`
import androidx.biometric.ErrorUtils
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.core.Logger
import androidx.camera.core.impl.SessionConfig
import androidx.collection.MutableScatterMap
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.throwIllegalStateException
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.pager.PagerLayoutIntervalContent
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material3.`BottomSheetKt$BottomSheetImpl$6$1$1$1$1`
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.getReadable
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.layout.VerticalRuler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.getPoolingContainerListenerHolder
import androidx.work.Logger.LogcatLogger
import androidx.work.impl.constraints.IndividualNetworkCallback
import androidx.work.impl.constraints.TAG
import coil3.ComponentRegistry
import coil3.disk.`DiskLruCache$launchCleanup$1`
import coil3.gif.`AnimatedImageDecoder$$ExternalSyntheticLambda0`
import dev.chrisbanes.haze.Pool
import io.element.android.appnav.loggedin.SyncIndicatorState
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.rtc.id.RoomId
import io.element.android.call.matrix.ElementCallSdkTransport
import io.element.android.call.matrix.temporary.widget.WidgetMatrixBridge
import io.element.android.features.home.impl.components.onBannerDismiss
import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.RoomListContentState
import io.element.android.features.leaveroom.impl.Confirmation
import io.element.android.features.leaveroom.impl.InternalLeaveRoomEvent
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.`LinkNewDeviceFlowNode$observeLinkNewMobileHandler$1`
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.tag
import io.element.android.features.location.api.Location
import io.element.android.features.location.impl.share.LiveLocationDuration
import io.element.android.features.location.impl.share.ShareLocationEvent
import io.element.android.features.location.impl.share.ShareLocationState
import io.element.android.features.messages.impl.attachments.tgattach.GalleryMedia
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachAction
import io.element.android.features.messages.impl.attachments.tgattach.`GalleryGrid_GHTll3U$lambda$0$toggle`
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerEvent
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState
import io.element.android.features.networkmonitor.api.NetworkStatus
import io.element.android.libraries.core.log.logger.LoggerTag
import io.element.android.libraries.matrix.api.roomlist.RoomListService
import io.element.android.services.analytics.api.AnalyticsService
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.MapsKt__MapsKt
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.`FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1`
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import okhttp3.internal.http.StatusLine
import org.maplibre.compose.location.LocationMeasurement
import org.maplibre.compose.map.MapState
import org.maplibre.spatialk.geojson.Position
import timber.log.Timber

/**
 * Shared no-argument callback: [classId] selects which body runs on the three captured values.
 */
class CallStageKtLambda19(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val classId: Int,
) : Function0<Any?> {

    /**
     * Lets a permission callback be built with its arguments in a natural order, then stores them
     * as first = launcher, second = hasPermission and third = onPermissionGranted with classId 25,
     * which is the layout branch 25 reads.
     */
    constructor(
        onPermissionGranted: Function0<*>,
        launcher: ManagedActivityResultLauncher<String, *>,
        hasPermission: MutableState<*>,
    ) : this(launcher, hasPermission, onPermissionGranted, 25)

    /**
     * Each branch returns either a computed value or Unit. Any classId with no matching branch,
     * such as 16, falls through to the final else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Works out whether a call tile is visible. activeKey appears to mark a focused
                // tile, and the viewport rectangle is supplied lazily.
                val tileSlot = first as TileSlot
                val activeKey = second as String?
                val viewportRect = third as Function0<*>
                var visible = true
                // A sticky tile stays visible unless some key is active and the tile is not
                // fullscreen. So activeKey = "a" with a non-fullscreen tile hides it, while
                // activeKey = null keeps it.
                if (tileSlot.isSticky) {
                    if (activeKey != null && !tileSlot.isFullscreen()) {
                        visible = false
                    }
                } else if (activeKey == null) {
                    // A non-sticky tile is shown only while nothing is active and its rect
                    // overlaps the viewport. The viewport function is called only in this case.
                    visible = tileSlot.rect.overlaps(viewportRect.invoke() as Rect)
                } else {
                    visible = false
                }
                return visible
            }
            1 -> {
                val sessionConfigAdapter = first as SessionConfigAdapter
                val cameraGraphConfigProvider = second as CameraGraphConfigProvider
                val graphStateToCameraStateAdapter = third as GraphStateToCameraStateAdapter
                val sessionConfig: SessionConfig?
                if (sessionConfigAdapter.validatingBuilder.isValid) {
                    sessionConfig = sessionConfigAdapter.sessionConfig
                } else {
                    sessionConfig = null
                }
                var sessionType: Int
                // Type 1 is kept, and a null config or type 0 gives 0. Any other type, for example
                // 2, passes through unchanged to create_79VDu0o.
                if (sessionConfig != null) {
                    sessionType = sessionConfig.sessionType
                    if (sessionType == 1) {
                        sessionType = 1
                    } else if (sessionType != 0) {
                        if (sessionType == 0 || sessionType == 1) {
                            Log.e("CXCP", "Custom operating mode $sessionType conflicts with standard modes")
                            `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$2`("kotlin.Unit")
                            return null
                        }
                    } else {
                        sessionType = 0
                    }
                } else {
                    sessionType = 0
                }
                // The third argument is false and the fifth is null, and both stream-use-case maps
                // come straight from the adapter.
                return cameraGraphConfigProvider.create_79VDu0o(
                    sessionType,
                    sessionConfig,
                    false,
                    graphStateToCameraStateAdapter,
                    null,
                    sessionConfigAdapter.surfaceToStreamUseCaseMap,
                    sessionConfigAdapter.surfaceToStreamUseHintMap,
                )
            }
            2 -> {
                // Runs after a scroll step: it settles finished bring-into-view requests, updates
                // focus tracking and retargets the scroll animation.
                val contentInViewNode = first as ContentInViewNode
                val updatableAnimationState = second as UpdatableAnimationState
                val bringIntoViewSpec = third as BringIntoViewSpec
                val bringIntoViewRequests: LazyLayoutBeyondBoundsInfo = contentInViewNode.bringIntoViewRequests
                // Resume every trailing request whose bounds are already fully visible.
                while (true) {
                    val requests: MutableVector<*> = bringIntoViewRequests.beyondBoundsItems
                    // Requests are examined from the tail of the vector. The loop stops at the
                    // first one whose bounds are known but not fully visible.
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        `_UtilJvmKt$$ExternalSyntheticLambda0`.m("MutableVector is empty.")
                        return null
                    }
                    size--
                    val requestBounds = (requests.content[size] as ContentInViewNode.Request).currentBounds.invoke() as Rect?
                    if (if (requestBounds == null) false
                        else !ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, requestBounds, 0L, 0L, 3)
                    ) {
                        break
                    }
                    // Each removed request's continuation is resumed with Unit, which lets its
                    // bringIntoView caller continue. The loop then re-reads the vector, because
                    // the size has just changed.
                    val remainingRequests: MutableVector<*> = bringIntoViewRequests.beyondBoundsItems
                    (remainingRequests.removeAt(remainingRequests.size - 1) as ContentInViewNode.Request).continuation
                        .resumeWith(Result.success(Unit))
                }
                // Focus tracking is dropped once the focused rect is fully visible. A null focused
                // rect leaves tracking on.
                if (contentInViewNode.trackingFocusedChild) {
                    val focusedRect = contentInViewNode.getFocusedRect.invoke() as Rect?
                    if (focusedRect != null &&
                        ContentInViewNode.`isMaxVisible__EQwtKw$default`(contentInViewNode, focusedRect, 0L, 0L, 3)
                    ) {
                        contentInViewNode.trackingFocusedChild = false
                    }
                }
                // The new scroll target comes from the remaining requests via the spec, so it is
                // set only after the settled requests have been removed.
                updatableAnimationState.value = contentInViewNode.calculateScrollDelta_I_oMVgE(bringIntoViewSpec, 0L)
                return Unit
            }
            3 -> {
                // Builds the lazy list item provider. The interval content is read from a derived
                // state, so each call uses the latest content.
                val intervalContentState = first as DerivedSnapshotState<*>
                val lazyListState = second as LazyListState
                val itemScope = third as LazyItemScopeImpl
                val intervalContent = intervalContentState.value as LazyListIntervalContent
                // A StatusLine built from the nearest visible-range state and the interval content
                // is passed to the provider as the key-to-index map.
                val keyIndexMap = StatusLine(
                    lazyListState.scrollPosition.nearestRangeState.value as IntRange,
                    intervalContent,
                )
                return LazyListItemProviderImpl(lazyListState, intervalContent, itemScope, keyIndexMap)
            }
            4 -> {
                val contentState = first as MutableState<*>
                val keyState = second as MutableState<*>
                val pageCount = third as Function0<*>
                // The pager's content lambda, its key function (which may be null) and the page
                // count are all read at invocation, so the result reflects their current values.
                return PagerLayoutIntervalContent(
                    contentState.value as Function4<Any?, Any?, Any?, Any?, Unit>,
                    keyState.value as ((Any?) -> Any)?,
                    (pageCount.invoke() as Number).toInt(),
                )
            }
            5 -> {
                val bringIntoViewResponderNode = first as BringIntoViewResponderNode
                // Works out where to scroll so that a child rect comes into view, returning the
                // rect moved by the responder's relocation offset.
                val localRect: Rect? = BringIntoViewResponderNode.`bringIntoView$localRect`(
                    bringIntoViewResponderNode,
                    second as NodeCoordinator,
                    third as `AnimatedImageDecoder$$ExternalSyntheticLambda0`,
                )
                // Stays null when no local rect can be computed, and the caller receives that
                // null.
                var translatedRect: Rect? = null
                if (localRect != null) {
                    val responder: ContentInViewNode = bringIntoViewResponderNode.responder
                    // A packed viewport size of -1 means the responder has not been placed yet,
                    // and requesting before placement throws.
                    if (IntSize.equals_impl0(responder.viewportSize, -1L)) {
                        throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both packed float sign bits negates the relocation offset.
                    translatedRect = localRect.translate_k_4lQ0M(
                        responder.relocationOffset_fbGrOKE(
                            localRect,
                            responder.`getViewportSizeOrZero_YbymL2g$foundation`(),
                            0L,
                        ) xor -0x7FFFFFFF80000000L,
                    )
                }
                return translatedRect
            }
            6 -> {
                val sheetState = first as SheetState
                val coroutineScope = second as CoroutineScope
                val sheetState1 = third as SheetState
                // The sheet expands only if its confirmValueChange accepts Expanded, but the
                // branch returns true either way.
                if (sheetState.confirmValueChange.invoke(SheetValue.Expanded)) {
                    coroutineScope.launch(
                        block = `BottomSheetKt$BottomSheetImpl$6$1$1$1$1`(sheetState1, null, 4)
                            as suspend CoroutineScope.() -> Unit,
                    )
                }
                return true
            }
            7 -> {
                val tooltipStateImpl = first as TooltipStateImpl
                val coroutineScope = second as CoroutineScope
                val visibleState = third as MutableState<Boolean>
                // Hiding happens only while the tooltip is visible. A coroutine is launched on the
                // tooltip state and the local visible flag is cleared at once, without waiting for
                // that coroutine.
                if (tooltipStateImpl.isVisible) {
                    coroutineScope.launch(
                        block = `DiskLruCache$launchCleanup$1`(tooltipStateImpl, null, 8)
                            as suspend CoroutineScope.() -> Unit,
                    )
                    visibleState.value = false
                }
                return Unit
            }
            8 -> {
                // Builds a Compose stack trace for an operation error by joining the writer's
                // trace with the error context's trace.
                val gapAnchor = first as GapAnchor?
                val slotWriter = second as SlotWriter
                val operationErrorContext = third as OperationErrorContext
                // With an anchor present, the writer first moves forward by the distance from its
                // current group to the anchor's index, so the trace starts at the anchored group.
                if (gapAnchor != null) {
                    slotWriter.advanceBy(slotWriter.anchorIndex(gapAnchor) - slotWriter.currentGroup)
                }
                val writerTrace = ErrorUtils.buildTrace(slotWriter, null, slotWriter.currentGroup, null)
                    as List<ComposeStackTraceFrame>
                val lastFrame = writerTrace.lastOrNull()
                val groupOffset: Int?
                if (lastFrame != null) {
                    groupOffset = lastFrame.groupOffset
                } else {
                    groupOffset = null
                }
                // The context trace is built with the last writer frame's offset, or null when the
                // writer trace is empty.
                var contextTrace: List<ComposeStackTraceFrame> = operationErrorContext.buildStackTrace(groupOffset)
                // The first context frame is replaced by one that keeps its groupKey, gets the
                // writer's groupOffset and has null as its second argument. For example, writer
                // offset 7 turns first frame (key 42, …) into (42, null, 7).
                if (groupOffset != null && !contextTrace.isEmpty()) {
                    val firstFrame = contextTrace.first()
                    val remainingFrames = contextTrace.drop(1)
                    val groupKey = firstFrame.groupKey
                    contextTrace = listOf(ComposeStackTraceFrame(groupKey, null, groupOffset)) + remainingFrames
                }
                // Writer frames come first, then context frames, and the context's
                // source-information flag is passed along.
                return ComposeStackTrace(
                    writerTrace + contextTrace,
                    operationErrorContext.sourceInformationEnabled,
                )
            }
            9 -> {
                val awaiter = first as AwaiterQueue.Awaiter
                val componentRegistryBuilder = second as ComponentRegistry.Builder
                val generationRef = third as Ref.IntRef
                // Cancels the awaiter, then decrements the shared counter if the counter is still
                // in the captured generation.
                awaiter.cancel()
                val keyers: AtomicInteger = componentRegistryBuilder.keyers as AtomicInt
                val generation = generationRef.element
                var current: Int
                // Decrements the counter only while bits 27-30 still hold the captured generation.
                do {
                    current = keyers.get()
                } while (!keyers.compareAndSet(
                        current,
                        if (((current ushr 27) and 0xf) == generation) current - 1 else current,
                    )
                )
                return Unit
            }
            10 -> {
                val rulerBlock = first as (Any?, Any?) -> Unit
                val placeableRef = second as Ref.ObjectRef<*>
                val verticalRuler = third as VerticalRuler
                val lookaheadCapablePlaceable = placeableRef.element as LookaheadCapablePlaceable
                // The per-placeable map of ruler scopes is created lazily on first use and stored
                // back, so later calls reuse it.
                var rulerScopes = lookaheadCapablePlaceable._rulerScopes
                if (rulerScopes == null) {
                    rulerScopes = MutableScatterMap()
                    lookaheadCapablePlaceable._rulerScopes = rulerScopes
                }
                // There is one ResettableRulerScope per vertical ruler, and it is created once and
                // then reused.
                var rulerScope = rulerScopes[verticalRuler]
                if (rulerScope == null) {
                    rulerScope = LookaheadCapablePlaceable.ResettableRulerScope(lookaheadCapablePlaceable)
                    rulerScopes[verticalRuler] = rulerScope
                }
                val resettableRulerScope = rulerScope as LookaheadCapablePlaceable.ResettableRulerScope
                // coordinatesAccessed is reset before every block run, so after the call it only
                // reflects accesses made during this run.
                resettableRulerScope.coordinatesAccessed = false
                rulerBlock.invoke(resettableRulerScope, verticalRuler)
                return Unit
            }
            11 -> {
                val layerBlock = first as (Any?) -> Unit
                val nodeCoordinator = second as NodeCoordinator
                val outlineChangedRef = third as Ref.BooleanRef
                // The layer block writes into one shared static scope, so the values read below
                // are the ones this call just set.
                val graphicsLayerScope: ReusableGraphicsLayerScope = NodeCoordinator.graphicsLayerScope
                layerBlock.invoke(graphicsLayerScope)
                // The shape, clip and outline bounds are compared with the cached values from the
                // previous run to detect changes.
                val shapeUnchanged = nodeCoordinator.lastShape == graphicsLayerScope.shape
                var clipChanged = false
                if (nodeCoordinator.lastClip != graphicsLayerScope.clip) {
                    clipChanged = true
                }
                val outline = graphicsLayerScope.shape.createOutline_Pq9zytI(
                    graphicsLayerScope.size,
                    graphicsLayerScope.layoutDirection,
                    graphicsLayerScope.graphicsDensity,
                )
                graphicsLayerScope.outline = outline
                val boundsUnchanged = nodeCoordinator.graphicsOutlineBoundsCache == outline?.bounds
                // The caller's flag reports only whether the outline bounds changed. A null
                // outline counts as changed unless the cache also holds null.
                outlineChangedRef.element = !boundsUnchanged
                // The caches are updated only when something changed, which leaves them untouched
                // on identical runs.
                if (!shapeUnchanged || clipChanged || !boundsUnchanged) {
                    nodeCoordinator.lastShape = graphicsLayerScope.shape
                    nodeCoordinator.lastClip = graphicsLayerScope.clip
                    var lastOutlineBounds = Rect.Zero
                    // The bounds cache stores the exact outline bounds, or Rect.Zero without an
                    // outline. lastOutlineBounds below stores those bounds rounded to whole
                    // numbers through roundToIntRect.
                    nodeCoordinator.graphicsOutlineBoundsCache = graphicsLayerScope.outline?.bounds ?: lastOutlineBounds
                    val outlineBounds = graphicsLayerScope.outline?.bounds
                    if (outlineBounds != null) {
                        val roundedBounds: IntRect = Logger.roundToIntRect(outlineBounds)
                        lastOutlineBounds = Rect(
                            roundedBounds.left.toFloat(),
                            roundedBounds.top.toFloat(),
                            roundedBounds.right.toFloat(),
                            roundedBounds.bottom.toFloat(),
                        )
                    }
                    nodeCoordinator.lastOutlineBounds = lastOutlineBounds
                    // Semantics are invalidated only after the block has run before, and only when
                    // the clip changed or clipping is on while the shape changed. The first run
                    // never invalidates.
                    if (nodeCoordinator.wasLayerBlockInvoked && (clipChanged || nodeCoordinator.lastClip && !shapeUnchanged)) {
                        nodeCoordinator.layoutNode.`invalidateSemantics$ui`()
                    }
                }
                // Marks the block as run, which enables semantics invalidation on later runs.
                nodeCoordinator.wasLayerBlockInvoked = true
                return Unit
            }
            12 -> {
                val composeView: View = first as AbstractComposeView
                val attachStateListener = second as `StandardMenuPopup$2`
                val poolingContainerListener =
                    third as `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
                // Removes both the attach-state listener and the pooling-container listener from
                // the view, undoing the composition strategy's setup.
                composeView.removeOnAttachStateChangeListener(attachStateListener)
                getPoolingContainerListenerHolder(composeView).listeners.remove(poolingContainerListener)
                return Unit
            }
            13 -> {
                val registeredRef = first as Ref.BooleanRef
                val connectivityManager = second as ConnectivityManager
                val individualNetworkCallback = third as IndividualNetworkCallback
                // Unregisters the network callback only if the caller's flag says it was
                // registered. The flag itself is not reset here.
                if (registeredRef.element) {
                    LogcatLogger.get().debug(
                        TAG,
                        "NetworkRequestConstraintController unregister callback",
                    )
                    connectivityManager.unregisterNetworkCallback(individualNetworkCallback)
                }
                return Unit
            }
            14 -> {
                val isOnlineState = first as State<*>
                val syncIndicatorFlowState = second as State<*>
                val networkStatusState = third as State<*>
                // Derives the room list's sync indicator from the three states.
                val isOnline = isOnlineState.value as Boolean
                var syncIndicatorState = SyncIndicatorState.Hidden
                // For example, online with SyncIndicator.Show gives Syncing, and online with any
                // other indicator gives Hidden.
                if (isOnline) {
                    if (syncIndicatorFlowState.value as RoomListService.SyncIndicator? == RoomListService.SyncIndicator.Show) {
                        syncIndicatorState = SyncIndicatorState.Syncing
                    }
                } else if (networkStatusState.value as NetworkStatus? == NetworkStatus.Connected) {
                    syncIndicatorState = SyncIndicatorState.ServerUnreachable
                }
                return syncIndicatorState
            }
            15 -> {
                val elementCallSdkTransport = first as ElementCallSdkTransport
                val roomId = second as String
                val widgetMatrixBridge = third as WidgetMatrixBridge
                val bridges: Pool = elementCallSdkTransport.bridges
                (bridges.pool as ConcurrentHashMap<Any, Any>).remove(RoomId(roomId), widgetMatrixBridge)
                return Unit
            }
            // Branch 16 (a row of the audio device picker) was moved to onAudioDevicePicked
            // (io.element.android.call.ui.CallAudioRoute).
            17 -> {
                // Branches 17 and 18 make the same onBannerDismiss call. Both require the content
                // state to be RoomListContentState.Rooms and throw ClassCastException otherwise.
                onBannerDismiss(
                    first as RoomListContentState.Rooms,
                    second as RoomListBanner,
                    third as (Any?) -> Unit,
                )
                return Unit
            }
            18 -> {
                val roomListContentState = first as RoomListContentState
                val roomListBanner = second as RoomListBanner
                val eventSink = third as (Any?) -> Unit
                onBannerDismiss(roomListContentState as RoomListContentState.Rooms, roomListBanner, eventSink)
                return Unit
            }
            19 -> {
                val onRoomAction = first as (Any?) -> Unit
                val confirmation = second as Confirmation
                val eventSink = third as (Any?) -> Unit
                // Requires a LastOwnerInRoom confirmation. The room action receives that room's id
                // first, and only then is the leave-room state reset.
                onRoomAction.invoke((confirmation as Confirmation.LastOwnerInRoom).roomId)
                eventSink.invoke(InternalLeaveRoomEvent.ResetState)
                return Unit
            }
            20 -> {
                val linkNewDeviceFlowNode = first as LinkNewDeviceFlowNode
                val mobileJobRef = second as Ref.ObjectRef<Any?>
                val desktopJobRef = third as Ref.ObjectRef<Any?>
                val linkNewMobileHandler: LinkNewMobileHandler = linkNewDeviceFlowNode.linkNewMobileHandler
                // Both handlers are reset before observation starts, so the observers begin from
                // the handlers' reset state.
                linkNewMobileHandler.reset()
                val linkNewDesktopHandler: LinkNewDesktopHandler = linkNewDeviceFlowNode.linkNewDesktopHandler
                linkNewDesktopHandler.reset()
                // The tag is applied before each debug log call.
                val loggerTag: LoggerTag = tag
                Timber.tag(loggerTag.value)
                Timber.d("startObservingLinkNewMobileHandler")
                val mobileStepFlow = linkNewMobileHandler.linkMobileStepFlow.asStateFlow()
                val mobileStepObserver = `LinkNewDeviceFlowNode$observeLinkNewMobileHandler$1`(linkNewDeviceFlowNode, null, 0)
                // The mobile step flow is wrapped with its observer and launched in the node's
                // session scope. The job goes into mobileJobRef, replacing any job stored there
                // before.
                val mobileStepUpdates = `FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1`(mobileStepFlow, mobileStepObserver, 3)
                val sessionCoroutineScope: CoroutineScope = linkNewDeviceFlowNode.sessionCoroutineScope
                mobileJobRef.element = mobileStepUpdates.launchIn(sessionCoroutineScope)
                Timber.tag(loggerTag.value)
                Timber.d("startObservingLinkNewDesktopHandler")
                val desktopStepFlow = linkNewDesktopHandler.linkDesktopStepFlow.asStateFlow()
                val desktopStepObserver = `LinkNewDeviceFlowNode$observeLinkNewMobileHandler$1`(linkNewDeviceFlowNode, null, 1)
                // The desktop step flow is set up the same way with observer variant 1, and its
                // job goes into desktopJobRef.
                desktopJobRef.element = `FlowKt__LimitKt$dropWhile$$inlined$unsafeFlow$1`(desktopStepFlow, desktopStepObserver, 3)
                    .launchIn(sessionCoroutineScope)
                return Unit
            }
            21 -> {
                val density = first as Density
                val scaffoldState = second as BottomSheetScaffoldState
                val layoutHeight = third as MutableState<*>
                var sheetOffset: Float? = null
                // requireOffset throws while the sheet has no offset yet. Any exception except
                // cancellation is swallowed and the offset counts as 0, so the padding covers the
                // full layout height.
                try {
                    sheetOffset = scaffoldState.bottomSheetState.anchoredDraggableState.requireOffset()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The offset is not available yet; it counts as 0 below.
                }
                val offset = sheetOffset ?: 0.0F
                // Bottom padding is the layout height minus the sheet offset, rounded to whole
                // pixels, converted to dp and clamped at 0. For example, height 1000 px and offset
                // 600 px at density 2 give 200 dp, and an offset of 1200 px gives 0 dp.
                return PaddingValues(
                    bottom = Math.max(
                        with(density) { ((layoutHeight.value as Number).toInt() - offset).roundToInt().toDp() }.value,
                        0.0F,
                    ).dp,
                )
            }
            22 -> {
                val onDurationSelected = first as (Any?) -> Unit
                val durations = second as ImmutableList<*>
                val selectedIndex = third as ParcelableSnapshotMutableIntState
                // The selected index must lie within durations, otherwise indexing throws. The
                // chosen duration's value is passed to the callback.
                val duration = (durations[selectedIndex.intValue] as LiveLocationDuration).duration
                onDurationSelected.invoke(duration)
                return Unit
            }
            23 -> {
                val shareLocationState = first as ShareLocationState
                val locationMeasurement = second as LocationMeasurement
                val onShared = third as Function0<*>
                // A GeoJSON position stores longitude first, so index 1 is passed as the first
                // Location value and index 0 as the second.
                val coordinates = locationMeasurement.position.coordinates
                shareLocationState.eventSink.invoke(
                    ShareLocationEvent.ShareStaticLocation(
                        Location(coordinates[1], coordinates[0], null),
                        false,
                    ),
                )
                // onShared runs right after the share event is sent to the event sink, without
                // waiting for the event to be handled.
                onShared.invoke()
                return Unit
            }
            24 -> {
                val mapState = first as MapState
                val shareLocationState = second as ShareLocationState
                val onShared = third as Function0<*>
                // Shares the map camera's centre rather than a measured position, using the same
                // coordinate order as branch 23 but with true as the event's second argument.
                val center: Position = mapState.attachmentAuthority.cameraPositionState.center
                val coordinates = center.coordinates
                shareLocationState.eventSink.invoke(
                    ShareLocationEvent.ShareStaticLocation(
                        Location(coordinates[1], coordinates[0], null),
                        true,
                    ),
                )
                onShared.invoke()
                return Unit
            }
            25 -> {
                val onPermissionGranted = third as Function0<*>
                val launcher = first as ManagedActivityResultLauncher<String, *>
                // If the permission flag is already true, the granted callback runs directly.
                // Otherwise the launcher requests the camera permission, and the granted callback
                // does not run here.
                if ((second as MutableState<*>).value as Boolean) {
                    onPermissionGranted.invoke()
                } else {
                    launcher.launch("android.permission.CAMERA")
                }
                return Unit
            }
            26 -> {
                val onAction = first as (Any?) -> Unit
                val selectedMedia = second as SnapshotStateList<*>
                val captionState = third as MutableState<*>
                // Takes the current persistent list held by the snapshot list, so the Send action
                // carries the selection as it is at this moment.
                val selectedItems: AbstractPersistentList<*> = getReadable(selectedMedia).list
                val trimmedCaption = (captionState.value as String).trim()
                var caption: String? = null
                // A caption that is empty after trimming becomes null. For example, " hi " is sent
                // as "hi" and "   " is sent as null.
                if (trimmedCaption.length != 0) {
                    caption = trimmedCaption
                }
                onAction.invoke(TgAttachAction.Send(selectedItems, caption, false))
                return Unit
            }
            27 -> {
                val galleryMedia = first as GalleryMedia
                val selectedMedia = second as List<*>
                val onAction = third as (Any?) -> Unit
                // With nothing selected, a tap previews just this item. Once any item is selected,
                // the tap toggles this item's selection instead.
                if (selectedMedia.isEmpty()) {
                    onAction.invoke(TgAttachAction.Preview(listOf(galleryMedia), false, false, "", emptyList<Any>()))
                } else {
                    `GalleryGrid_GHTll3U$lambda$0$toggle`(selectedMedia, galleryMedia)
                }
                return Unit
            }
            28 -> {
                val insets = first as WindowInsets
                val density = second as Density
                val controller = third as TgMediaPanelController
                // Returns the bottom window inset in pixels for this density, paired with the
                // panel controller's keyboard flag.
                return Pair(insets.getBottom(density), controller.`isKeyboardForeign$impl`())
            }
            else -> {
                // Handles every classId from 29 up, and also 16. The banner must be at least
                // Visible, otherwise the cast throws.
                val bannerState = first as PinnedMessagesBannerState.Visible
                val analyticsService = second as AnalyticsService
                val onPinnedMessageClick = third as (Any?) -> Unit
                // Only a Loaded banner acts. It records an analytics interaction, opens the
                // current pinned message by event id, then moves the banner to the next pinned
                // message.
                if (bannerState is PinnedMessagesBannerState.Loaded) {
                    MapsKt__MapsKt.`captureInteraction$default`(analyticsService, 23)
                    onPinnedMessageClick.invoke(bannerState.currentPinnedMessage.eventId)
                    bannerState.eventSink.invoke(PinnedMessagesBannerEvent.MoveToNextPinned)
                }
                return Unit
            }
        }
    }
}
