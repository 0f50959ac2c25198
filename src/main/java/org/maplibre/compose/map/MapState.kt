/*
 * Holds one map's state. The constructor builds, in this order, a lifecycle authority from the
 * runtime, a style authority, a camera input authority and an attachment object, and each later
 * object takes the earlier ones. animateCamera takes a programmatic camera lease and waits for
 * attachment. It then scales Ease and Fly durations by the system animator scale and runs the
 * animation bound to that lease. setCameraPosition works synchronously on the main thread and
 * commits the position only while its lease enters. isClosed combines the attachment's boolean
 * state with the lifecycle's close-request flag.
 */
package org.maplibre.compose.map

import androidx.compose.animation.core.DecayAnimation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraMoveReason
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.camera.internal.CameraInputAuthority
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.systemAnimatorDurationScale

public class MapState(
    public val runtime: MapRuntime,
    cameraPosition: CameraPosition,
    style: BaseStyle,
    logo: @Composable () -> Unit,
) {
    private val content: @Composable () -> Unit =
        {
            MapPositionSurface(this, onMapClick = { _, _ -> })()
            logo()
        }

    /**
     * Built first because the style authority and the attachment both take it; scope, dispatcher
     * and main thread all come from the runtime.
     */
    internal val lifecycle =
        MapLifecycleAuthority(
            mapState = this,
            physicalScope = runtime.physicalScope,
            mainDispatcher = runtime.mainDispatcher,
            mainThread = runtime.mainThread,
        )

    internal val style: MapStyleState

    internal val gestureAuthority: CameraInputAuthority

    internal val attachmentAuthority: DecayAnimation

    init {
        // The style authority stays local: only its style is kept as a field, and the authority
        // itself is handed to the attachment.
        val styleAuthority =
            MapStyleAuthority(
                owner = lifecycle,
                physicalRuntime = runtime,
                style = style,
            )
        // The explicit this is required because the constructor parameter named style shadows the
        // property.
        this.style = styleAuthority.style
        gestureAuthority =
            CameraInputAuthority(
                startupWitness = this,
            )
        // Assigned last because it needs the lifecycle, the input authority, the style authority
        // and the initial camera position.
        attachmentAuthority =
            DecayAnimation(
                lifecycle,
                gestureAuthority,
                styleAuthority,
                cameraPosition,
            )
    }

    /**
     * Updates the camera position with animation.
     *
     * The duration of the animation is scaled by the system animator duration scale
     * ([systemAnimatorDurationScale]).
     */
    public suspend fun animateCamera(
        update: CameraUpdate,
        animation: CameraAnimation,
    ): Unit =
        coroutineScope {
            // The lease is owned by this coroutine's Job and is taken before suspending for
            // attachment.
            val programmatic =
                gestureAuthority.beginProgrammatic(
                    owner = coroutineContext[Job],
                )
            val attachment =
                attachmentAuthority
                    .awaitAttachment()
            val scale = systemAnimatorDurationScale
            // The scale is checked before any duration is derived from it.
            scale.requireScale()
            // Only Ease and Fly are rescaled, and a scale of exactly 1 leaves them untouched; for
            // a Fly with no fixed duration and scale 2, a computed 1 second becomes 2 seconds.
            val scaledAnimation =
                if (animation !is CameraAnimation.Ease && animation !is CameraAnimation.Fly) {
                    animation
                } else {
                    if (scale == 1f) {
                        animation
                    } else {
                        when (animation) {
                            is CameraAnimation.Ease ->
                                animation.copy(
                                    duration =
                                    animation.duration.scaledBy(scale),
                                )

                            is CameraAnimation.Fly ->
                                animation.copy(
                                    duration =
                                    animation.duration?.let { duration ->
                                        { duration.scaledBy(scale) }
                                    }
                                        ?: when (scale) {
                                            // At scale 0 the fallback returns zero without calling
                                            // the duration function.
                                            0f -> { _ ->
                                                Duration.ZERO
                                            }

                                            else -> { durationFunction ->
                                                scale.toDouble() * durationFunction()
                                            }
                                        },
                                )

                            else -> animation
                        }
                    }
                }
            // The scaled animation and the lease are handed to the map together, and the returned
            // job feeds afterViewport below.
            val animationJob =
                attachment.animateCameraOnMap(
                    cameraUpdate = update,
                    animation = scaledAnimation,
                    cameraInputLease = programmatic,
                )

            // This call is the last expression, so animateCamera resumes only after it and after
            // any children of the coroutineScope.
            attachment.runLeaseBound(
                ownerState =
                    attachment
                        .afterViewport(animationJob),
            )
        }

    public val cameraMoveReason: CameraMoveReason
        get() {
            // The value of current is read and discarded; the getter always returns None.
            attachmentAuthority.current
            return CameraMoveReason.None
        }

    public val isCameraMoving: Boolean
        get() {
            // current is read the same way, and the getter always returns false.
            attachmentAuthority.current
            return false
        }

    /**
     * True when either the attachment's boolean state holds true or a close has been requested on
     * the lifecycle.
     */
    @Suppress("UNCHECKED_CAST")
    public val isClosed: Boolean
        get() = (attachmentAuthority.targetValue as State<Boolean>).value ||
            lifecycle.closeRequested.get()

    /**
     * Sets the camera position.
     */
    @Suppress("UNCHECKED_CAST")
    public fun setCameraPosition(cameraPosition: CameraPosition) {
        val attachment =
            attachmentAuthority
        val mapLibre = attachment.animationSpec as MapLifecycleAuthority
        // The main-thread check runs before a lease is taken.
        mapLibre.requireMain()
        val lease =
            (attachment.typeConverter as CameraInputAuthority)
                .beginProgrammatic()
        // Closing is checked only after the lease exists; error throws IllegalStateException.
        if (mapLibre.closeRequested.get()) {
            error("The map state is closed")
        }
        // The position is only committed while the lease is still the current camera input.
        if (lease.enter()) {
            (attachment.initialValueVector as MutableState<CameraPosition>).value = cameraPosition
            // Each committed write increments this counter by one, after which current is read.
            attachment.durationNanos += 1L
            attachment.current
        }
    }

    override fun toString(): String =
        formatToString(
            "MapState",
            "closed" to isClosed,
            "cameraPosition" to attachmentAuthority.cameraPositionState,
            "style" to style,
        )
}
