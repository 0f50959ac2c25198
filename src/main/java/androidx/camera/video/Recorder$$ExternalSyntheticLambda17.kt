/*
 * Routes one Consumer callback to one of several unrelated handlers, chosen by `$r8$classId`, with
 * `f$0` cast to the receiver that branch expects. The branches store a recording's output Uri,
 * push rotation updates to surface edges, release an encoder session's surface, log and notify a
 * preview, complete a future, and track picture-in-picture mode. Each branch casts both the
 * receiver and the incoming value, so pairing an id with the wrong receiver or value type fails
 * with ClassCastException.
 */
package androidx.camera.video

import android.net.Uri
import androidx.camera.core.AutoValue_SurfaceRequest_Result
import androidx.camera.core.AutoValue_SurfaceRequest_TransformationInfo
import androidx.camera.core.Logger
import androidx.camera.core.impl.utils.TransformUtils
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.util.AutoValue_OutConfig
import androidx.camera.view.`PreviewView$1$$ExternalSyntheticLambda2`
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import com.google.crypto.tink.subtle.Hex
import io.element.android.call.impl.DefaultElementCallController
import livekit.org.webrtc.`SurfaceViewRenderer$$ExternalSyntheticLambda0`
import timber.log.Timber

class `Recorder$$ExternalSyntheticLambda17`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
) : Consumer<Any?> {
    override fun accept(output: Any?) {
        val target = `f$0`
        when (`$r8$classId`) {
            0 -> {
                target as Recorder
                val result = output as Uri
                target.mOutputUri = result
            }

            1 -> {
                target as MutableMap<*, *>
                output as AutoValue_SurfaceRequest_TransformationInfo
                target.forEach { edge ->
                    val key = edge.key as AutoValue_OutConfig
                    // Example: output rotation 90 and key rotation 270 give -180, and a mirroring
                    // key turns that into 180 before within360 normalizes it.
                    val relativeRotation: Int = output.getRotationDegrees - key.getRotationDegrees
                    // Mirrored outputs rotate the other way.
                    val rotation = TransformUtils.within360(if (key.isMirroring) -relativeRotation else relativeRotation)
                    val value = edge.value as SurfaceEdge
                    // Each map entry gets its own main-thread post, carrying that entry's edge and
                    // rotation.
                    Hex.runOnMain(`SurfaceViewRenderer$$ExternalSyntheticLambda0`(rotation, -1, 1, value))
                }
            }

            2 -> {
                target as VideoEncoderSession
                val result = output as AutoValue_SurfaceRequest_Result
                Logger.d(
                    "VideoEncoderSession",
                    "Surface can be closed: " + result.surface,
                )
                target.mActiveSurface = null
                // mActiveSurface is already null when the completer receives the encoder, and
                // closeInternal runs only after that.
                target.mReadyToReleaseCompleter.set(target.mVideoEncoder)
                target.closeInternal()
            }

            3 -> {
                target as `PreviewView$1$$ExternalSyntheticLambda2`?
                output as AutoValue_SurfaceRequest_Result
                Logger.d("SurfaceViewImpl", "Safe to release surface.")
                // A null receiver is tolerated: the log line still prints and only the callback is
                // skipped.
                target?.onSurfaceNotInUse()
            }

            4 -> {
                target as CallbackToFutureAdapter.Completer<Any?>
                target.set(output as AutoValue_SurfaceRequest_Result)
            }

            else -> {
                // Every id other than 0 to 4 lands here.
                target as DefaultElementCallController
                output as PictureInPictureModeChangedInfo
                val isIn = output.isInPictureInPictureMode.also {
                    Timber.d("ElementCall: in picture-in-picture: $it")
                }
                target._isInPictureInPicture.value = isIn
                // Leaving picture-in-picture while _state is non-null re-maximizes the call;
                // entering it, or a null _state, only updates the flag.
                if (!isIn && target._state.value != null) {
                    target.setMaximized(true)
                }
            }
        }
    }
}
