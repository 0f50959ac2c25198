package io.element.android.call.ui.video

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.TileFrameCounter
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallTypography
import io.element.android.call.ui.theme.LocalElementCallStyle
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import livekit.org.webrtc.JavaI420Buffer
import livekit.org.webrtc.VideoFrame
import timber.log.Timber
import kotlin.math.min
import kotlin.math.roundToInt

// State shared between the composable, the view and the frame collector.
private data class RendererHandle(
    // Guards `lastFrame` and `renderer`.
    val lock: Any = Any(),
    // The last frame received, retained so that a newly created view can render it.
    var lastFrame: MatrixRtcVideoFrame? = null,
    // The view to render into. This is set once the `AndroidView` has created it.
    var renderer: CallTextureView? = null,
)

/**
 * Renders the video frames of [flow] into a [CallTextureView].
 */
@Composable
fun CallVideoRenderer(
    flow: Flow<MatrixRtcVideoFrame>,
    mirrored: Boolean,
    modifier: Modifier,
    frameCounter: TileFrameCounter? = null,
    // Reports the frames' rotation-corrected size whenever it changes.
    onVideoSizeChange: ((IntSize) -> Unit)? = null,
    // Interpolates the view's size from filling the tile (0) to fitting the whole frame in it (1). The view
    // stays centred in the tile.
    fillFraction: Float = 0f,
) {
    if (LocalInspectionMode.current) {
        // In inspection mode, show a placeholder box with text instead of the video. Falls back to the
        // default style when none is provided.
        val typography = LocalElementCallStyle.current?.typography ?: ElementCallTypography.Default
        val colors = LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "video",
                color = colors.textSecondary,
                style = typography.bodyXsRegular,
            )
        }
    } else {
        val viewHandle = remember { RendererHandle() }
        // Set by the view; a change restarts the collecting effect.
        var stream by remember { mutableStateOf(false) }
        // The running effect calls the latest callback without being restarted when it changes.
        val currentOnVideoSizeChange = rememberUpdatedState(onVideoSizeChange)
        // The frames' rotation-corrected size, read by the layout below.
        var videoSize by remember { mutableStateOf(IntSize.Zero) }

        // Collects the frames and renders them into the view.
        LaunchedEffect(stream, flow) {
            collectFrames(flow, frameCounter, viewHandle, { videoSize = it }, currentOnVideoSizeChange)
        }

        // Drops the retained last frame when the tile leaves composition.
        DisposableEffect(viewHandle) {
            onDispose {
                synchronized(viewHandle.lock) {
                    viewHandle.lastFrame?.release()
                    viewHandle.lastFrame = null
                }
            }
        }

        // Reading `videoSize` during composition means each size change recomposes and gives the
        // layout lambda the new value.
        val displayed = videoSize
        AndroidView(
            modifier = modifier.layout { measurable, constraints ->
                val maxWidth = constraints.maxWidth
                val maxHeight = constraints.maxHeight
                val (videoWidth, videoHeight) = displayed.width to displayed.height
                // Unbounded constraints would make `fitScale` infinite, so the view just measures
                // normally in that case.
                if (fillFraction > 0f && videoWidth > 0 && videoHeight > 0 &&
                    constraints.hasBoundedWidth && constraints.hasBoundedHeight
                ) {
                    // Scale that fits the whole frame into the tile; the view's size moves from the tile's
                    // towards the fitted frame's by [fillFraction].
                    val fitScale = min(maxWidth.toFloat() / videoWidth, maxHeight.toFloat() / videoHeight)
                    // For example, a 400x400 tile and a 1600x900 frame give a `fitScale` of 0.25,
                    // so the fitted frame is 400x225. At `fillFraction` 0.5 the view is 400x313.
                    // `coerceIn` keeps fractions outside 0..1 within the tile.
                    val width = (maxWidth + (videoWidth * fitScale - maxWidth) * fillFraction).roundToInt().coerceIn(0, maxWidth)
                    val height = (maxHeight + (videoHeight * fitScale - maxHeight) * fillFraction).roundToInt().coerceIn(0, maxHeight)
                    val placeable = measurable.measure(Constraints.fixed(width, height))
                    // The layout reports the full tile size, so shrinking the view never changes
                    // the tile's footprint.
                    layout(maxWidth, maxHeight) { placeable.place((maxWidth - width) / 2, (maxHeight - height) / 2) } // centred in the tile
                } else {
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                }
            },
            factory = { context ->
                CallTextureView(context).apply {
                    // Let the frame collector render into this view.
                    viewHandle.renderer = this

                    // Render the last frame.
                    // It is important that the same lock is followed here
                    // to avoid synchronization issues and imbalanced reference
                    // counters.
                    synchronized(viewHandle.lock) {
                        // `render` takes its own reference, so `lastFrame` stays owned by the
                        // handle.
                        viewHandle.lastFrame?.let { render(this, it) }
                    }

                    // Only the first rendered frame changes `stream`, which restarts the
                    // collecting effect once. Later sets to true change nothing.
                    setOnFrameRendered { stream = true }
                }
            },
            onRelease = { view ->
                // Stop rendering into the released view.
                viewHandle.renderer = null

                view.release()
            },
            update = { view ->
                view.setMirror(mirrored)
            },
        )
    }
}

// Collects [flow], reporting size changes on the caller's context and rendering each frame into the
// handle's view.
private suspend fun collectFrames(
    flow: Flow<MatrixRtcVideoFrame>,
    counter: TileFrameCounter?,
    handle: RendererHandle,
    setVideoSize: (IntSize) -> Unit,
    onVideoSizeChange: State<((IntSize) -> Unit)?>,
) {
    val composition = currentCoroutineContext()
    // The last size reported.
    var lastSize = IntSize.Zero
    flow.collect { frame ->
        counter?.let { it.frames++; it.lastWidth = frame.width; it.lastHeight = frame.height }
        // A rotation of 90 or 270 (or -90) swaps the axes. For example, a 640x480 frame at 90
        // degrees reports 480x640.
        val videoSize = if (frame.rotationDegrees % 180 == 0) IntSize(frame.width, frame.height) else IntSize(frame.height, frame.width)
        // `lastSize` starts at zero, so the first frame with a non-zero size is always reported.
        // After that, only changes are reported.
        if (videoSize != lastSize) {
            lastSize = videoSize
            // Writes the size state and calls the callback on the context the effect was launched
            // in.
            withContext(composition) {
                setVideoSize(videoSize)
                onVideoSizeChange.value?.invoke(videoSize)
            }
        }
        // Holding the lock while swapping `lastFrame` and rendering means the view factory can
        // never render a frame that is being released here at the same time.
        synchronized(handle.lock) {
            // Keep a retained reference to the latest frame for views created later.
            if (frame.retain()) {
                handle.lastFrame?.release()
                handle.lastFrame = frame
            }
            // Render now if the view already exists.
            handle.renderer?.let { r -> render(r, frame) }
        }
    }
}

// Wraps a frame's I420 planes without copying them and renders it into [view].
fun render(view: CallTextureView, frame: MatrixRtcVideoFrame) {
    // A frame that was already released has no valid planes any more; skip it.
    if (!frame.retain()) {
        Timber.w("MatrixRTC: dropped a video frame that was already released - something is buffering past its release")
        return
    }
    // The frame is released once the buffer is released.
    val buffer = JavaI420Buffer.wrap(
        frame.width, frame.height,
        frame.dataY, frame.strideY,
        frame.dataU, frame.strideU,
        frame.dataV, frame.strideV,
    ) { frame.release() }
    // `timestampUs` is in microseconds, and `VideoFrame` takes nanoseconds.
    val f = VideoFrame(buffer, frame.rotationDegrees, frame.timestampUs * 1000)
    // The `retain` above is balanced by the buffer's release callback, not by this `release`.
    try {
        view.eglRenderer.onFrame(f)
    } finally {
        // Drop this reference; the renderer retains the frame itself while it needs it.
        f.release()
    }
}
