/*
 * Packs many small callbacks for call, home, media, sticker, settings, editor and offline-map code
 * into one Function1 class. Each constructor stores a case number plus up to four captured values
 * in fixed slots, sometimes reordered. invoke reads the case number, casts the slots and its
 * single argument back to the types that case expects, and runs that case's body. The cases share
 * no state with each other; each one reads or writes only the objects captured for it. Values of
 * the wrong type fail with ClassCastException, and any case number with no branch of its own falls
 * through to the offline-storage branch at the end.
 */
package io.element.android.call.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.PowerManager
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.video.`Recorder$6`
import androidx.compose.animation.TransformScopeImpl
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.`ContentInViewNode$launchAnimation$2$1`
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.gestures.TransformEvent
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.`LazyListIntervalContent$$ExternalSyntheticLambda2`
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.`LazyListState$scrollToItem$2`
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.`ScrimKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.`SnackbarHostKt$animatedOpacity$2$1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.`FocusOwnerImpl$$ExternalSyntheticLambda1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.tracing.TraceApi29Impl
import coil3.`RealImageLoader$execute$result$1`
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`
import com.caverock.androidsvg.SVG
import com.google.crypto.tink.subtle.Hex
import io.element.android.appnav.root.RootPresenter
import io.element.android.call.api.rtc.MatrixRtcAudioLevel
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcStreamRef
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.call.impl.ui.`CallScreenViewKt$setup$2`
import io.element.android.features.circles.impl.`DefaultCircleRecorderPresenter$present$lambda$25$0$$inlined$onDispose$1`
import io.element.android.features.home.impl.TgHomeTab
import io.element.android.features.logout.impl.LogoutPresenter
import io.element.android.features.messages.impl.attachments.preview.imageeditor.CropDragTarget
import io.element.android.features.messages.impl.attachments.preview.imageeditor.NormalizedCropRect
import io.element.android.features.messages.impl.attachments.preview.imageeditor.computeOffset
import io.element.android.features.messages.impl.attachments.tgattach.GalleryAccess
import io.element.android.features.preferences.impl.category.MediaStorageState
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.startchat.impl.components.`SearchUserBarKt$SearchUserBar$lambda$2$0$0$$inlined$itemsIndexed$default$3`
import io.element.android.features.stickers.impl.StickerPickerState
import io.element.android.features.stickers.impl.TgStickerPanelKt
import io.element.android.features.stickers.impl.`TgStickerPanelKt$$ExternalSyntheticLambda10`
import io.element.android.features.stickers.impl.`TgStickerPanelKt$$ExternalSyntheticLambda14`
import io.element.android.features.stickers.impl.`TgStickerPanelKt$$ExternalSyntheticLambda9`
import io.element.android.libraries.accountapi.impl.`AccountHttp$$ExternalSyntheticLambda0`
import io.element.android.libraries.androidutils.ui.`ViewKt$awaitWindowFocus$2$1`
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState
import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.ui.safety.`AvatarsKt$$ExternalSyntheticLambda0`
import io.element.android.libraries.matrix.ui.share.`TgShareSheetKt$TgShareSheet$lambda$25$0$2$0$$inlined$items$default$5`
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import io.element.android.libraries.musicplayer.api.MusicPlayer
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.ui.`MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`
import io.element.android.libraries.push.impl.battery.`BatteryOptimizationPresenter$present$lambda$10$0$$inlined$onPauseOrDispose$1`
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.collections.CollectionsKt__IterablesKt
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.AwaitKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.`FlowKt__DelayKt$sample$2$values$1`
import kotlinx.coroutines.flow.SafeFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.selects.SelectClause0Impl
import org.maplibre.compose.offline.MlnFfiOfflineOperations
import org.maplibre.compose.offline.`MlnFfiOfflineOperations$1`
import org.maplibre.compose.offline.OfflineStorageException
import org.maplibre.nativeffi.runtime.RuntimeHandle
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Shared lambda class: [classId] selects which lambda body [invoke] runs, and the four
 * captured values are handed to that body.
 */
@Suppress("UNCHECKED_CAST")
class `CallStageKt$$ExternalSyntheticLambda1` private constructor(
    private val classId: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
) : Function1<Any?, Any?> {

    /**
     * Case 12 reads its slots as arg0 animatable, arg1 width, arg2 offset and arg3 bitmap, so the
     * parameters are stored in that order rather than in the order they are declared here.
     */
    constructor(
        bitmapState: MutableState<*>,
        animatable: Animatable<*, *>,
        offsetState: MutableState<*>,
        widthState: ParcelableSnapshotMutableFloatState,
    ) : this(12, animatable, widthState, offsetState, bitmapState)

    /**
     * Case 16 expects saturation in arg0, hue in arg1, brightness in arg2 and the text state in
     * arg3, so the three float states and the text are moved into those slots.
     */
    constructor(
        textState: MutableState<*>,
        hueState: ParcelableSnapshotMutableFloatState,
        saturationState: ParcelableSnapshotMutableFloatState,
        brightnessState: ParcelableSnapshotMutableFloatState,
    ) : this(16, saturationState, hueState, brightnessState, textState)

    /**
     * The leading state moves to the last slot (arg3) and the other three values shift forward one
     * place, matching the cases that read a MutableState from arg3.
     */
    constructor(state: MutableState<*>, first: Any?, second: Any?, third: Any?, classId: Int) :
        this(classId, first, second, third, state)

    /**
     * The second parameter, state, lands in arg3, while state1 goes to arg1 and last to arg2.
     * Callers must pass values in this order for the case bodies to cast them correctly.
     */
    constructor(first: Any?, state: MutableState<*>, state1: MutableState<*>, last: Any?, classId: Int) :
        this(classId, first, state1, last, state)

    /**
     * Keeps the four values in the order given. The caller picks the case through classId.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) :
        this(classId, first, second, third, fourth)

    /**
     * Builds case 4. The Int parameter is dropped, and the measure result goes to arg3 where case
     * 4 reads it.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        sizes: ArrayList<*>,
        counter: Ref.IntRef,
        items: List<*>,
        unused: Int,
        measureResult: LazyGridMeasureResult,
    ) : this(4, sizes, counter, items, measureResult)

    /**
     * Builds case 21. The value state goes to arg2 and the error state to arg3, which is the order
     * case 21 reads them in.
     */
    constructor(
        validator: Function1<*, *>,
        errorText: String?,
        errorState: MutableState<*>,
        valueState: MutableState<*>,
    ) : this(21, validator, errorText, valueState, errorState)

    /**
     * p1 is cast to whatever the chosen case expects. Most cases return Unit, but some return a
     * result the caller uses: the consumed scroll delta, a dispose handle, a flow, a created view.
     * Cases 13 and 24 return null for a value they do not handle.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val layoutRef = arg0 as LayoutRef
                val scrollOffset = arg1 as ParcelableSnapshotMutableFloatState
                val tracker = arg2 as UserScrollTracker
                val onEvent = arg3 as State<*>
                val delta = p1 as Float
                // Without a layout, maxScroll is 0, so coerceIn pins the offset to 0. Any previous
                // offset is then reported back as negative consumption.
                val layout = layoutRef.value
                val maxScroll = if (layout != null) layout.maxScroll(layoutRef.viewportHeight) else 0.0f
                // Example: an offset of 100, a delta of 50 and a maxScroll of 120 give newOffset
                // 120 and consumed 20. Returning only 20 lets the caller pass the remaining 30 on
                // to other scroll handlers.
                val newOffset = (scrollOffset.floatValue + delta).coerceIn(0.0f, maxScroll)
                val consumed = newOffset - scrollOffset.floatValue
                scrollOffset.floatValue = newOffset
                // The viewport height is read after the offset is written, because it is only
                // needed for the short-content test below.
                val viewportHeight = layoutRef.viewportHeight
                // Only user scrolls that travel past the threshold report a direction
                val scrolledDown: Boolean?
                if (consumed == 0.0f) {
                    scrolledDown = null
                } else if (tracker.appScrolls <= 0) {
                    tracker.hasScrolledSinceRest = true
                    // When the scroll range changes, for example because content grew, travel from
                    // the old range is thrown away so stale distance cannot trigger a direction.
                    if (maxScroll != tracker.maxScroll) {
                        tracker.maxScroll = maxScroll
                        tracker.travel = 0.0f
                    }
                    tracker.travel += consumed
                    // This fires once the accumulated travel reaches the threshold in either
                    // direction. Example: with thresholdPx 24, steps of +10, +10 and +6 reach 26,
                    // so scrolledDown becomes true and travel restarts from 0.
                    if (!(Math.abs(tracker.travel) < tracker.thresholdPx)) {
                        val down = tracker.travel > 0.0f
                        tracker.travel = 0.0f
                        // Content too short to be worth hiding the chrome for
                        scrolledDown = if (!down || !(maxScroll < viewportHeight * 0.5f)) down else null
                    } else {
                        scrolledDown = null
                    }
                } else {
                    scrolledDown = null
                }
                if (scrolledDown != null) {
                    (onEvent.value as Function1<Any?, *>).invoke(StageChromeEvent.UserScrolled(scrolledDown))
                }
                return consumed
            }
            1 -> {
                // Runs on each animation frame. It copies the frame into the animatable, then
                // enforces the animatable's bounds.
                val animatable = arg0 as Animatable<Any?, *>
                val animationState = arg1 as AnimationState<Any?, *>
                val onFrame = arg2 as Function1<Any?, *>?
                val clampedRef = arg3 as Ref.BooleanRef
                val scope = p1 as AnimationScope<Any?, *>
                ArcSplineKt.updateState(scope, animatable.internalState)
                val currentValue = scope.`value$delegate`
                // If the frame value lies outside the bounds, clampToBounds returns a different
                // value. That case is handled as hitting a bound.
                val clamped = animatable.clampToBounds(currentValue.value)
                if (clamped != currentValue.value) {
                    // Both the animatable and the separate AnimationState are given the clamped
                    // value so they agree. onFrame still sees this last frame before the animation
                    // is cancelled. clampedRef lets the code that launched the animation tell a
                    // bound hit apart from a normal finish.
                    animatable.internalState.`value$delegate`.value = clamped
                    animationState.`value$delegate`.value = clamped
                    onFrame?.invoke(animatable)
                    scope.cancelAnimation()
                    clampedRef.element = true
                } else if (onFrame != null) {
                    onFrame.invoke(animatable)
                }
                return Unit
            }
            2 -> {
                // Per-frame driver for an InfiniteTransition. frameTimeNanos is the frame clock
                // time; an optional play-time override State replaces it when present.
                val playTimeHolder = arg3 as State<*>
                val transition = arg0 as InfiniteTransition
                val durationScaleRef = arg1 as Ref.FloatRef
                val scope = arg2 as CoroutineScope
                val frameTimeNanos = p1 as Long
                val playTimeState = playTimeHolder.value as State<*>?
                val playTimeNanos = if (playTimeState != null) (playTimeState.value as Number).toLong() else frameTimeNanos
                val startTimeNanos = transition.startTimeNanos
                val animations = transition._animations
                // The start time is reset when the transition has never run (Long.MIN_VALUE) or
                // the coroutine's duration scale has changed. Every child is then flagged to
                // restart, so none jumps when the scale changes, and the new scale is remembered.
                if (startTimeNanos == Long.MIN_VALUE ||
                    durationScaleRef.element != ArcSplineKt.getDurationScale(scope.coroutineContext)
                ) {
                    transition.startTimeNanos = frameTimeNanos
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (content[index] as InfiniteTransition.TransitionAnimationState<*, *>).startOnTheNextFrame = true
                    }
                    durationScaleRef.element = ArcSplineKt.getDurationScale(scope.coroutineContext)
                }
                val durationScale = durationScaleRef.element
                // A duration scale of 0 means animations are off. Each child is snapped to its
                // target value and flagged to restart if the scale returns later.
                if (durationScale == 0.0f) {
                    // Animations are disabled: jump straight to the targets
                    val content = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        val target = animationState.animation.mutableTargetValue
                        animationState.`value$delegate`.value = target
                        animationState.startOnTheNextFrame = true
                    }
                } else {
                    // Elapsed time is divided by the scale. Example: 1,000,000,000 ns since start
                    // with scale 2 gives a scaled play time of 500,000,000 ns.
                    val scaledPlayTime = ((playTimeNanos - transition.startTimeNanos) / durationScale).toLong()
                    val content = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (index in 0 until size) {
                        val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        var isFinished = animationState.isFinished
                        if (!isFinished) {
                            animationState.`this$0`.`refreshChildNeeded$delegate`.value = false
                            if (animationState.startOnTheNextFrame) {
                                animationState.startOnTheNextFrame = false
                                // A child that is starting records the current scaled time as its
                                // offset. Its own play time therefore begins at 0 even when it
                                // joins after the transition started.
                                animationState.playTimeNanosOffset = scaledPlayTime
                            }
                            val playTime = scaledPlayTime - animationState.playTimeNanosOffset
                            val frameValue = animationState.animation.getValueFromNanos(playTime)
                            animationState.`value$delegate`.value = frameValue
                            isFinished = animationState.animation.isFinishedFromNanos(playTime)
                            animationState.isFinished = isFinished
                        }
                        if (!isFinished) {
                            allFinished = false
                        }
                    }
                    // isRunning is false only when every child reports finished. An empty
                    // animation list counts as all finished.
                    transition.`isRunning$delegate`.value = !allFinished
                }
                return Unit
            }
            3 -> {
                // Called on each frame of a mouse-wheel scroll animation. The animated value is
                // the total distance so far, and consumedRef is how much of it has already been
                // dispatched.
                val consumedRef = arg0 as Ref.FloatRef
                val logic = arg1 as MouseWheelScrollingLogic
                val nestedScrollScope = arg2 as `ScrollingLogic$nestedScrollScope$1`
                val shouldCancel = arg3 as `CallStageKt$$ExternalSyntheticLambda34`
                val scope = p1 as AnimationScope<*, *>
                val unit = Unit
                // Example: an animated value of 40 with 25 already consumed gives a delta of 15 to
                // dispatch on this frame.
                val delta = (scope.`value$delegate`.value as Number).toFloat() - consumedRef.element
                if (!TransformEvent.isLowScrollingDelta(delta)) {
                    // If a noticeable part of the delta is not used by the nested scroll chain,
                    // something blocked the scroll, so the animation stops here without adding to
                    // consumedRef.
                    if (!TransformEvent.isLowScrollingDelta(delta - logic.dispatchMouseWheelScroll(nestedScrollScope, delta))) {
                        scope.cancelAnimation()
                        return unit
                    }
                    consumedRef.element += delta
                }
                // After each frame the caller's predicate sees the running total and may stop the
                // animation early.
                if (shouldCancel.invoke(consumedRef.element) as Boolean) {
                    scope.cancelAnimation()
                }
                return unit
            }
            4 -> {
                // Prefetch callback for one grid line. It adds up the main-axis sizes of the
                // line's precomposed placeables and records the total. sizes may be null, in which
                // case nothing is recorded.
                val sizes = arg0 as MutableList<Int>?
                val counter = arg1 as Ref.IntRef
                val items = arg2 as List<*>
                val measureResult = arg3 as LazyGridMeasureResult
                val handle = p1 as PrefetchHandleProvider.HandleAndRequestImpl
                val precomposeHandle = handle.precomposeHandle
                // Without a precompose handle the count is 0, so 0 is added to sizes.
                val placeablesCount = if (precomposeHandle != null) precomposeHandle.placeablesCount else 0
                var mainAxisTotal = 0
                for (index in 0 until placeablesCount) {
                    val orientation = measureResult.orientation
                    val slotHandle = handle.precomposeHandle
                    var packedSize = 0L
                    val mainAxisSize: Long
                    // Each packed size holds two 32-bit halves. A vertical grid takes the low half
                    // and a horizontal grid the high half. Example: a value with 100 in the high
                    // half and 40 in the low half gives 40 when vertical and 100 when horizontal.
                    if (orientation == Orientation.Vertical) {
                        if (slotHandle != null) {
                            packedSize = slotHandle.getSize_YEO4UFw(index)
                        }
                        mainAxisSize = packedSize and 0xffffffffL
                    } else {
                        if (slotHandle != null) {
                            packedSize = slotHandle.getSize_YEO4UFw(index)
                        }
                        mainAxisSize = packedSize shr 32
                    }
                    mainAxisTotal += mainAxisSize.toInt()
                }
                sizes?.add(mainAxisTotal)
                // The counter counts finished items and stops at items.size, so later calls cannot
                // push it past the item count.
                if (counter.element != items.size) {
                    counter.element++
                }
                return Unit
            }
            5 -> {
                val state = arg0 as LegacyTextFieldState
                val service = arg1 as TextInputService
                val value = arg2 as TextFieldValue
                val options = arg3 as ImeOptions
                // An input session is started only while the field has focus. An unfocused field
                // just returns the dispose handle.
                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The edit-command callback holds this ref instead of the session itself,
                    // because the session is created only after startInput has received the
                    // callback.
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    val onEditCommand = `AppBarKt$$ExternalSyntheticLambda2`(processor, onValueChange, sessionRef, 10)
                    val platformTextInputService = service.platformTextInputService
                    platformTextInputService.startInput(value, options, onEditCommand, onImeActionPerformed)
                    val session = TextInputSession(service, platformTextInputService)
                    // The service records the new session as its current one before the state
                    // keeps it, so later input calls through the service find this session.
                    service._currentInputSession.set(session)
                    sessionRef.element = session
                    state.inputSession = session
                }
                // The returned object is the disposal side of the effect that started the session.
                return `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
            }
            6 -> {
                val onDismiss = arg0 as Function0<*>
                val shouldClose = arg1 as Function0<*>?
                val selectionState = arg2 as TextFieldSelectionState
                val toolbarState = arg3 as TextToolbarState
                val session = p1 as TextContextMenuSession
                // onDismiss always runs first. The menu session is then closed unless shouldClose
                // is present and returns false, and finally the toolbar state is restored on the
                // selection.
                onDismiss.invoke()
                if (if (shouldClose != null) shouldClose.invoke() as Boolean else true) {
                    session.close()
                }
                selectionState.textToolbarState = toolbarState
                return Unit
            }
            7 -> {
                val session = arg0 as RustMatrixRtcMediaSession
                val memberId = arg1 as String
                val kind = arg2 as MatrixRtcStreamKind
                val scope = arg3 as CoroutineScope
                val videoFrames: Flow<*>
                // Only the local member's camera stream uses the session's local frame flow. Any
                // other member, and any other kind of stream including the local member's, goes
                // through the shared per-stream cache.
                if (memberId == session.localMemberId && kind == MatrixRtcStreamKind.CAMERA) {
                    videoFrames = session.localVideoFrames
                } else {
                    // One shared flow per remote stream
                    val remoteVideoFlows = session.remoteVideoFlows
                    val streamRef = MatrixRtcStreamRef(memberId, kind)
                    var flow = remoteVideoFlows.get(streamRef)
                    if (flow == null) {
                        // Upstream collection is moved to the session's io dispatcher before the
                        // outer flow wraps it.
                        val upstream = SafeFlow(`ContentInViewNode$launchAnimation$2$1`(session, kind, memberId, null), 0)
                            .flowOn(session.dispatchers.io)
                        val created = SafeFlow(`FlowKt__DelayKt$sample$2$values$1`(upstream, null, 1), 0)
                        // putIfAbsent keeps the first flow stored for this member and kind. If
                        // another caller stored one first, its flow is returned and the one built
                        // here is discarded, so every subscriber to a stream shares one flow.
                        flow = remoteVideoFlows.putIfAbsent(streamRef, created)
                        if (flow == null) {
                            flow = created
                        }
                    }
                    videoFrames = flow as Flow<*>
                }
                val retrofit = Retrofit()
                retrofit.serviceMethodCache = videoFrames
                retrofit.callFactory = scope
                retrofit.baseUrl = CopyOnWriteArrayList<Any?>()
                retrofit.callbackExecutor = SafeFlow(`RealImageLoader$execute$result$1`(retrofit, null, 15), 0)
                return retrofit.callbackExecutor as SafeFlow<*>
            }
            8 -> {
                // Handles each audio-level sample for one stream. It attaches the playback track's
                // under-run count before passing the sample on.
                val player = arg0 as AudioPlayback.Player
                val underrunRef = arg1 as Ref.IntRef
                val streamId = arg2 as String
                val svg = arg3 as SVG
                val level = p1 as MatrixRtcAudioLevel
                // The count is read under the player's lock. A released player reports 0 instead
                // of touching its track.
                val underruns = synchronized(player.lock) {
                    if (player.isReleased) 0 else player.track.underrunCount
                }
                val previousUnderruns = underrunRef.element
                // Only a rise is logged. Example: 3 seen before and 5 now logs 2 new and 5 total,
                // and stores 5. A lower count, such as 0 after release, leaves the stored value
                // unchanged, so nothing is logged until the count exceeds it again.
                if (underruns > previousUnderruns) {
                    Timber.w(
                        "MatrixRTC: audio in " + streamId + " - " + (underruns - previousUnderruns) +
                            " new AudioTrack under-runs (" + underruns + " total), playback is not keeping up"
                    )
                    underrunRef.element = underruns
                }
                val onAudioLevel = svg.cssRules as `MlnFfiOfflineOperations$1`
                // The forwarded level keeps the sample's level, frame count and realtime ratio,
                // with the current under-run count added.
                onAudioLevel.invoke(
                    streamId,
                    MatrixRtcAudioLevel(level.level, level.frameCount, level.realtimeRatio, underruns)
                )
                return Unit
            }
            9 -> {
                val onCreated = arg0 as Function1<Any?, *>
                val userAgent = arg1 as String?
                val onPermissionRequest = arg2 as Function1<*, *>
                val onProgressChanged = arg3 as Function1<*, *>
                // Factory that builds the call screen's WebView for the Context it is given.
                val context = p1 as Context
                val view = WebView(context)
                // onCreated receives the view before its layout parameters, settings and chrome
                // client are applied.
                onCreated.invoke(view)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                val settings = view.settings
                // JavaScript, DOM storage and media playback without a user gesture are all turned
                // on before the caller loads any page.
                settings.javaScriptEnabled = true
                settings.allowContentAccess = true
                settings.allowFileAccess = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.databaseEnabled = true
                settings.loadsImagesAutomatically = true
                settings.userAgentString = userAgent
                // The chrome client routes permission requests and loading progress to the
                // captured callbacks.
                view.webChromeClient = `CallScreenViewKt$setup$2`(onPermissionRequest, onProgressChanged)
                return view
            }
            10 -> {
                val presenter = arg0 as LogoutPresenter
                // The slots are reordered here: arg3, then arg1 as a long state, then arg2, passed
                // with the presenter into the returned dispose handle.
                return `DefaultCircleRecorderPresenter$present$lambda$25$0$$inlined$onDispose$1`(
                    presenter,
                    arg3 as MutableState<*>,
                    arg1 as ParcelableSnapshotMutableLongState,
                    arg2 as MutableState<*>,
                )
            }
            11 -> {
                val scope = arg0 as CoroutineScope
                val scaffoldState = arg3 as MutableState<*>
                val selectedTabState = arg1 as MutableState<Any?>
                val chatListState = arg2 as LazyListState
                // Tab click handler. It first calls Hex.`HomeScaffold$lambda$5` with the scaffold
                // state and false, and only then compares tabs.
                val tab = p1 as TgHomeTab
                Hex.`HomeScaffold$lambda$5`(scaffoldState, false)
                // Clicking the tab that is already selected never changes selection. Only the
                // Chats tab reacts, by launching a scroll of the chat list back to the first item.
                if (tab == selectedTabState.value as TgHomeTab) {
                    // Re-selecting the chats tab scrolls the list back to the top
                    if (tab == TgHomeTab.Chats) {
                        AwaitKt.`launch$default`(scope, null, null, `LazyListState$scrollToItem$2`(chatListState, null, 1), 3)
                    }
                } else {
                    selectedTabState.value = tab
                }
                return Unit
            }
            12 -> {
                // Draw callback that paints the bitmap shifted sideways by the current swipe
                // offset. Nothing is drawn while the bitmap state holds null.
                val bitmapState = arg3 as State<*>
                val animatable = arg0 as Animatable<*, *>
                val offsetState = arg2 as MutableState<*>
                val widthState = arg1 as ParcelableSnapshotMutableFloatState
                val scope = p1 as DrawScope
                val unit = Unit
                val bitmap = bitmapState.value as AndroidImageBitmap?
                if (bitmap != null) {
                    // The offset is worked out from the animatable, the offset state and the width
                    // state each time the content is drawn.
                    val offset = TraceApi29Impl.`SpaceFolderSwipe$currentOffset`(animatable, offsetState, widthState)
                    (scope.drawContext.`val$completer` as `Recorder$6`).translate(offset, 0.0f)
                    // The translation is undone in finally, so later drawing in the same scope is
                    // not left shifted even if drawImage throws.
                    try {
                        scope.drawImage(bitmap)
                    } finally {
                        (scope.drawContext.`val$completer` as `Recorder$6`).translate(-offset, -0.0f)
                    }
                }
                return unit
            }
            13 -> {
                val sheetState = arg0 as ExpandableBottomSheetLayoutState
                var label = arg1 as String?
                val expandedLabel = arg2 as String?
                val onClick = arg3 as Function0<*>
                val receiver = p1 as SemanticsPropertyReceiver
                // Accessibility setup for the sheet's tap target: it is exposed as a button whose
                // click label depends on the sheet's position.
                receiver.role = Role.Button
                val ordinal = (sheetState.`internalPosition$delegate`.value as ExpandableBottomSheetLayoutState.Position).ordinal
                // Position ordinals 0 and 1 keep the collapsed label and ordinal 2 switches to the
                // expanded label. Any other ordinal calls `m$1` and returns null without setting
                // the click action.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        `DecodeUtils$$ExternalSyntheticBUOutline0`.`m$1`()
                        return null
                    }
                    label = expandedLabel
                }
                // The click action runs onClick through a wrapper that supplies the Boolean result
                // the semantics API expects.
                receiver.onClick(label, `ScrimKt$$ExternalSyntheticLambda3`(13, onClick) as () -> Boolean)
                return Unit
            }
            14 -> {
                // Runs when a drag starts on the crop overlay. It decides which crop handle, if
                // any, the finger grabbed and stores it in dragTargetState.
                val imageRectState = arg3 as State<*>
                val cropState = arg0 as State<*>
                val handleRadiusState = arg1 as State<*>
                val dragTargetState = arg2 as MutableState<Any?>
                val position = p1 as Offset
                val imageTopLeft = (imageRectState.value as Rect).topLeft
                val crop = cropState.value as NormalizedCropRect
                val imageRect = imageRectState.value as Rect
                val imageSize = Size(imageRect.right - imageRect.left, imageRect.bottom - imageRect.top)
                val handleRadius = (handleRadiusState.value as Number).toFloat()
                // mapOf keeps insertion order, so handles are tested as Move first, then the four
                // corners, then the four edges. Where handles overlap, the earlier one wins.
                val handles = mapOf(
                    CropDragTarget.Move to computeOffset(CropDragTarget.Move, crop, imageSize),
                    CropDragTarget.Corner.TopLeft to computeOffset(CropDragTarget.Corner.TopLeft, crop, imageSize),
                    CropDragTarget.Corner.TopRight to computeOffset(CropDragTarget.Corner.TopRight, crop, imageSize),
                    CropDragTarget.Corner.BottomRight to computeOffset(CropDragTarget.Corner.BottomRight, crop, imageSize),
                    CropDragTarget.Corner.BottomLeft to computeOffset(CropDragTarget.Corner.BottomLeft, crop, imageSize),
                    CropDragTarget.Edge.Top to computeOffset(CropDragTarget.Edge.Top, crop, imageSize),
                    CropDragTarget.Edge.Right to computeOffset(CropDragTarget.Edge.Right, crop, imageSize),
                    CropDragTarget.Edge.Bottom to computeOffset(CropDragTarget.Edge.Bottom, crop, imageSize),
                    CropDragTarget.Edge.Left to computeOffset(CropDragTarget.Edge.Left, crop, imageSize),
                )
                // The first handle within reach wins; otherwise a touch inside the crop rect moves it
                val target: CropDragTarget? = handles.entries.firstOrNull { entry ->
                    (entry.value - position + imageTopLeft).getDistance() <= handleRadius
                }?.key ?: run {
                    // Normalized crop edges are scaled to the image size and shifted by the image
                    // origin. Example: a width of 200, crop.left 0.25 and an origin x of 10 give a
                    // left edge of 60.
                    val left = imageSize.width * crop.left + imageTopLeft.x
                    val top = imageSize.height * crop.top + imageTopLeft.y
                    val right = imageSize.width * crop.right + imageTopLeft.x
                    val bottom = imageSize.height * crop.bottom + imageTopLeft.y
                    if (left <= position.x && position.x <= right && top <= position.y && position.y <= bottom) {
                        CropDragTarget.Move
                    } else {
                        null
                    }
                }
                // null means the touch hit no handle and fell outside the crop rectangle, so the
                // drag will not change the crop.
                dragTargetState.value = target
                return Unit
            }
            15 -> {
                // Recomputes gallery access after a permission request. Access starts as Full and
                // is lowered only when a check fails; 0 is Android's granted result.
                var access = GalleryAccess.Full
                val noAccess = GalleryAccess.None
                var context = arg0 as Context
                val accessState = arg3 as MutableState<Any?>
                val showSettingsState = arg1 as MutableState<Any?>
                val requestCount = arg2 as ParcelableSnapshotMutableIntState
                val sdkInt = Build.VERSION.SDK_INT
                // From API 33 either the images or the video grant counts as full access. If
                // neither is granted, API 34 and above still allow Partial when the user picked
                // specific media.
                if (sdkInt >= 33) {
                    if (TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") != 0 &&
                        TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_MEDIA_VIDEO") != 0
                    ) {
                        access = if (sdkInt >= 34 &&
                            TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0
                        ) {
                            GalleryAccess.Partial
                        } else {
                            noAccess
                        }
                    }
                } else if (TraceApi29Impl.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    access = noAccess
                }
                accessState.value = access
                var activity: Activity? = null
                // Walks the ContextWrapper chain until an Activity is found. A context that is
                // neither an Activity nor a wrapper ends the loop with activity left null.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                // Denied without a rationale to show: the user has to go to the settings
                showSettingsState.value = accessState.value as GalleryAccess == noAccess && activity != null &&
                    !activity.shouldShowRequestPermissionRationale(
                        if (Build.VERSION.SDK_INT >= 33) {
                            "android.permission.READ_MEDIA_IMAGES"
                        } else {
                            "android.permission.READ_EXTERNAL_STORAGE"
                        }
                    )
                // The counter goes up on every call, whatever the outcome, so anything observing
                // it sees each completed request.
                requestCount.intValue = requestCount.intValue + 1
                return Unit
            }
            16 -> {
                val textState = arg3 as MutableState<Any?>
                val hueState = arg1 as ParcelableSnapshotMutableFloatState
                val saturationState = arg0 as ParcelableSnapshotMutableFloatState
                val brightnessState = arg2 as ParcelableSnapshotMutableFloatState
                val text = p1 as String
                // The raw text is always stored, so the field shows exactly what was typed even
                // when it is not a valid colour.
                textState.value = text
                // Only exactly six hex digits are accepted, after trimming and removing one
                // leading '#'. Three-digit forms, alpha values and partial input leave the sliders
                // unchanged.
                val hex = text.trim().removePrefix("#")
                var color: Color? = null
                if (hex.length == 6 &&
                    hex.all { Character.isDigit(it) || Character.toLowerCase(it) in 'a'..'f' }
                ) {
                    // runCatching turns a parse failure into null. A non-ASCII digit, which
                    // isDigit accepts, is one way to reach it.
                    color = runCatching { Color(android.graphics.Color.parseColor("#$hex")) }.getOrNull()
                }
                if (color != null) {
                    val hsv = FloatArray(3)
                    // Example: #FF8000 converts to a hue of about 30.1, a saturation of 1 and a
                    // brightness of 1, which are written to the three slider states.
                    android.graphics.Color.colorToHSV(color.toArgb(), hsv)
                    hueState.floatValue = hsv[0]
                    saturationState.floatValue = hsv[1]
                    brightnessState.floatValue = hsv[2]
                }
                return Unit
            }
            17 -> {
                val scope = arg0 as CoroutineScope
                val inProgressState = arg3 as MutableState<Any?>
                val currentState = arg1 as State<*>
                val presenter = arg2 as SignedOutPresenter
                val enabled = p1 as Boolean
                // The toggle is ignored while a change is in progress, while the current value is
                // still unknown (null) and when it already equals the requested value.
                if (!(inProgressState.value as Boolean) && currentState.value as Boolean? != null &&
                    enabled != currentState.value as Boolean?
                ) {
                    // The in-progress flag is set before launching, so taps arriving before the
                    // coroutine runs are dropped by the check above.
                    inProgressState.value = true
                    AwaitKt.`launch$default`(
                        scope,
                        null,
                        null,
                        `SnackbarHostKt$animatedOpacity$2$1`(presenter, enabled, currentState, inProgressState, null, 11),
                        3,
                    )
                }
                return Unit
            }
            18 -> {
                val state = arg0 as MediaStorageState
                val download = arg1 as MusicAutoDownload
                val limits = arg2 as List<*>
                val menuState = arg3 as MutableState<Any?>
                val index = p1 as Int
                // The menu is closed before the change is reported. The copy replaces only the
                // limit, taken from the list at the chosen index, and keeps the existing network.
                // An index past the end of the list throws.
                menuState.value = false
                (state.onMusicAutoDownloadChange as Function1<Any?, *>).invoke(
                    MusicAutoDownload.`copy$default`(download, null, limits[index] as Long?, 1)
                )
                return Unit
            }
            19 -> {
                val state = arg0 as MediaStorageState
                val download = arg1 as MusicAutoDownload
                val networks = arg2 as List<*>
                val menuState = arg3 as MutableState<Any?>
                val index = p1 as Int
                // Same flow as case 18, but the chosen network replaces the existing one and the
                // limit is kept, as the different default mask passed to the copy call selects.
                menuState.value = false
                (state.onMusicAutoDownloadChange as Function1<Any?, *>).invoke(
                    MusicAutoDownload.`copy$default`(download, networks[index] as MusicAutoDownload.Network, null, 2)
                )
                return Unit
            }
            20 -> {
                val recentStickers = arg0 as ImmutableList<*>
                val packs = arg1 as ImmutableList<*>
                val state = arg2 as StickerPickerState
                val onStickerClick = arg3 as Function1<*, *>
                val content = p1 as LazyGridIntervalContent
                // The recent-stickers section, with its header and items, is added only when there
                // is at least one recent sticker.
                if (!recentStickers.isEmpty()) {
                    LazyGridIntervalContent.`item$default`(
                        content,
                        "recent_header",
                        `AccountHttp$$ExternalSyntheticLambda0`(5),
                        null,
                        TgStickerPanelKt.`lambda$506322453`,
                        4,
                    )
                    LazyGridIntervalContent.`items$default`(
                        content,
                        recentStickers.size,
                        `TgStickerPanelKt$$ExternalSyntheticLambda9`(0, recentStickers),
                        ComposableLambdaImpl(
                            1121481020,
                            `TgStickerPanelKt$$ExternalSyntheticLambda10`(recentStickers, packs, state, onStickerClick),
                            true,
                        ),
                    )
                }
                // Each pack adds a header keyed by its index and then one grid item per sticker.
                // The index-based key keeps headers distinct even when packs share a name.
                packs.forEachIndexed { index, item ->
                    val pack = item as ImagePack
                    LazyGridIntervalContent.`item$default`(
                        content,
                        "header_$index",
                        `AccountHttp$$ExternalSyntheticLambda0`(4),
                        null,
                        ComposableLambdaImpl(1032190965, `LazyListIntervalContent$$ExternalSyntheticLambda2`(pack, index, 3), true),
                        4,
                    )
                    LazyGridIntervalContent.`items$default`(
                        content,
                        pack.stickers.size,
                        `FocusOwnerImpl$$ExternalSyntheticLambda1`(index, 14),
                        ComposableLambdaImpl(
                            2034240878,
                            `TgStickerPanelKt$$ExternalSyntheticLambda14`(pack, state, index, onStickerClick),
                            true,
                        ),
                    )
                }
                return Unit
            }
            21 -> {
                val validator = arg0 as Function1<Any?, *>
                val errorText = arg1 as String?
                val errorState = arg3 as MutableState<Any?>
                val valueState = arg2 as MutableState<Any?>
                val value = p1 as TextFieldValue
                // The error is set whenever the validator rejects the plain text and cleared
                // otherwise. The value is stored in both cases, so invalid input still appears in
                // the field.
                errorState.value = if (!(validator.invoke(value.annotatedString.text) as Boolean)) errorText else null
                valueState.value = value
                return Unit
            }
            22 -> {
                val tracks = arg0 as ImmutableList<*>
                val onTrackClick = arg1 as Function1<*, *>
                val onTrackLongClick = arg2 as Function1<*, *>
                val playerState = arg3 as State<*>
                val content = p1 as LazyListIntervalContent
                // The tracks are copied to a plain list once, so the item count and the item
                // content lambda index the same snapshot.
                val trackList = tracks.toList()
                // No key function is passed, so items are keyed by their position in the list.
                content.items(
                    trackList.size,
                    null,
                    `MusicSheetViewKt$TrackList$lambda$2$0$$inlined$items$default$3`(15, trackList),
                    ComposableLambdaImpl(
                        2039820996,
                        `SearchUserBarKt$SearchUserBar$lambda$2$0$0$$inlined$itemsIndexed$default$3`(
                            trackList,
                            tracks,
                            onTrackClick,
                            onTrackLongClick,
                            playerState,
                            3,
                        ),
                        true,
                    ),
                )
                return Unit
            }
            23 -> {
                val items = arg0 as ImmutableList<*>
                val onItemClick = arg1 as Function1<*, *>
                val onItemLongClick = arg2 as Function1<*, *>
                val factories = arg3 as MediaItemPresenterFactories
                val content = p1 as LazyListIntervalContent
                // Key and content-type lambdas are built once per call and then used for every
                // item's key and type.
                val keyOf = `AvatarsKt$$ExternalSyntheticLambda0`(19)
                val contentTypeOf = `AvatarsKt$$ExternalSyntheticLambda0`(20)
                content.items(
                    items.size,
                    `ViewKt$awaitWindowFocus$2$1`(keyOf, items, 23),
                    `ViewKt$awaitWindowFocus$2$1`(contentTypeOf, items, 24),
                    ComposableLambdaImpl(
                        802480018,
                        `TgShareSheetKt$TgShareSheet$lambda$25$0$2$0$$inlined$items$default$5`(
                            items,
                            onItemClick,
                            onItemLongClick,
                            factories,
                            3,
                        ),
                        true,
                    ),
                )
                return Unit
            }
            24 -> {
                val tracks = arg0 as List<*>
                val playerHolder = arg1 as TransformScopeImpl
                val queueId = arg2 as String?
                val onOpenMediaState = arg3 as State<*>
                val event = p1 as MediaItem.Event
                // Audio items that are part of the track list are played in the music player
                val matchingTrack = tracks.firstOrNull { candidate ->
                    val trackId = (candidate as MusicTrack).id
                    val eventId = CollectionsKt__IterablesKt.eventId(event)
                    val source = CollectionsKt__IterablesKt.mediaSource(event)
                    trackId == (eventId ?: source.safeUrl)
                } as MusicTrack?
                if (matchingTrack != null) {
                    // A matched event starts the music player with the whole track list as the
                    // queue, positioned on the matched track.
                    MusicPlayer.`play$default`(playerHolder._scale as MusicPlayer, queueId, tracks, matchingTrack.id)
                } else {
                    val onOpenMedia = onOpenMediaState.value as Function1<Any?, *>
                    val media = Timeline.Mode.Media
                    val isImage = event is MediaItem.Image
                    val mode: MediaViewerEntryPoint.MediaViewerMode
                    // Images and videos open in the images-and-videos viewer mode, while audio,
                    // voice and file events open in the files-and-audios mode. Any other item type
                    // calls `m$1` and returns null without opening anything.
                    if (isImage || event is MediaItem.Video) {
                        mode = MediaViewerEntryPoint.MediaViewerMode.TimelineImagesAndVideos(media)
                    } else {
                        if (event !is MediaItem.Audio && event !is MediaItem.Voice && event !is MediaItem.File) {
                            `DecodeUtils$$ExternalSyntheticBUOutline0`.`m$1`()
                            return null
                        }
                        mode = MediaViewerEntryPoint.MediaViewerMode.TimelineFilesAndAudios(media)
                    }
                    val eventId = CollectionsKt__IterablesKt.eventId(event)
                    val mediaInfo = CollectionsKt__IterablesKt.mediaInfo(event)
                    val mediaSource = CollectionsKt__IterablesKt.mediaSource(event)
                    val thumbnailSource = CollectionsKt__IterablesKt.thumbnailSource(event)
                    // Only images and videos carry a blur hash; every other media type passes
                    // null.
                    val blurHash = if (isImage) {
                        (event as MediaItem.Image).blurHash
                    } else if (event is MediaItem.Video) {
                        event.blurHash
                    } else {
                        null
                    }
                    onOpenMedia.invoke(
                        MediaViewerEntryPoint.Params.RoomMedia(mode, eventId, mediaInfo, mediaSource, thumbnailSource, blurHash)
                    )
                }
                return Unit
            }
            25 -> {
                // Runs when the screen resumes. It rechecks whether the app is exempt from battery
                // optimizations and returns a handle for the pause or dispose side.
                val presenter = arg0 as RootPresenter
                val ignoringOptimizationsState = arg3 as MutableState<Any?>
                val requestedState = arg1 as State<*>
                val bannerState = arg2 as MutableState<Any?>
                val context = (presenter.appErrorStateService as SelectClause0Impl).clauseObject as Context
                val powerManager = context.getSystemService(PowerManager::class.java)
                // A missing PowerManager counts as not exempt.
                ignoringOptimizationsState.value = powerManager != null &&
                    powerManager.isIgnoringBatteryOptimizations(context.packageName)
                // Once a request has already been made, the banner is hidden whatever the result
                // of the check.
                if (requestedState.value as Boolean) {
                    bannerState.value = false
                }
                return `BatteryOptimizationPresenter$present$lambda$10$0$$inlined$onPauseOrDispose$1`()
            }
            26 -> {
                val context = arg0 as Context
                val state = arg1 as RichTextEditorState
                val hint = arg2 as String?
                val style = arg3 as RichTextEditorStyle
                p1 as Context
                // The captured context is used, not the one passed in; p1 is only cast to check
                // its type.
                val editText = AppCompatEditText(context, null)
                // The default background and padding are removed, so the editor takes its spacing
                // from the surrounding layout.
                editText.setBackgroundDrawable(null)
                editText.setPadding(0, 0, 0, 0)
                // The editor starts with the state's messageHtml as its text, and the hint colour
                // comes from the editor style.
                editText.setText(state.messageHtml)
                editText.hint = hint
                editText.setHintTextColor(style.text.placeholderColor.toArgb())
                return editText
            }
            else -> {
                // Starts an offline map operation on a runtime handle, calling exactly one of the
                // three callbacks. Storage that is not open is checked before cancellation.
                val operations = arg0 as MlnFfiOfflineOperations
                val onError = arg1 as Function1<Any?, *>
                val isCancelled = arg2 as Function0<*>
                val onStart = arg3 as Function1<Any?, *>
                val handle = p1 as RuntimeHandle
                if (!operations.open) {
                    onError.invoke(OfflineStorageException("The offline storage is closed", null))
                } else if (isCancelled.invoke() as Boolean) {
                    // The error passed here is java.util.concurrent.CancellationException, as
                    // imported, not the coroutines type.
                    onError.invoke(CancellationException("The offline operation was cancelled before it started"))
                } else {
                    onStart.invoke(handle)
                }
                return Unit
            }
        }
    }
}
