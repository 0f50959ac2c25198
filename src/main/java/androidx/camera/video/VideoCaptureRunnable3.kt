/*
 * Runs one of thirty bodies, chosen by the id passed at construction, on whatever thread or
 * executor the instance is posted to. Each body casts the two captured values to the types it
 * expects and acts on them. The bodies clear camera pipelines, switch or release an audio source's
 * buffer provider, relay encoder events and errors, settle surface requests, attach a composition
 * to a lifecycle, relay location events, and hand work to media helpers. The id-14 body posts a
 * new instance with id 15, so an encoder format change reaches its callback in two hops. A
 * captured value of the wrong type fails with ClassCastException when the body runs.
 */
package androidx.camera.video

import android.content.Context
import android.graphics.Typeface
import android.location.Location
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.util.LongSparseArray

import androidx.activity.`OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`
import androidx.camera.camera2.pipe.`CameraId$$ExternalSyntheticOutline0`
import androidx.camera.core.`CameraSelector$$ExternalSyntheticOutline0`
import androidx.camera.core.Logger
import androidx.camera.core.`Preview$$ExternalSyntheticLambda0`
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.camera.video.internal.audio.`BufferedAudioStream$$ExternalSyntheticLambda0`
import androidx.camera.video.internal.encoder.EncodedDataImpl
import androidx.camera.video.internal.encoder.EncoderCallback
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.`EncoderImpl$2`
import androidx.camera.view.PreviewView
import androidx.camera.view.TextureViewImplementation
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.WrappedComposition
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.location.LocationManagerCompat
import androidx.core.view.DisplayCompat
import androidx.lifecycle.Lifecycle
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.video.SurfaceHolderFrameWriter
import androidx.media3.exoplayer.analytics.MediaMetricsListener

import com.caverock.androidsvg.SVG
import com.google.common.util.concurrent.ListenableFuture

import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

/**
 * Runnable shared by many call sites; [`$r8$classId`] selects which body runs
 * and [`f$0`] and [`f$1`] hold the captured values.
 */
class `VideoCapture$$ExternalSyntheticLambda3`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `$r8$classId`: Int,
) : Runnable {

    override fun run() {
        when (`$r8$classId`) {
            0 -> {
                val videoCapture = `f$0` as VideoCapture
                // The identity check clears the pipeline only when the surface captured at
                // scheduling is still the current one, so a newer surface set in between is left
                // alone.
                if ((`f$1` as DeferrableSurface?) === videoCapture.mDeferrableSurface) {
                    videoCapture.`clearPipeline$4`()
                }
            }
            1 -> {
                val record = `f$0` as AutoValue_Recorder_RecordingRecord
                val event = `f$1` as VideoRecordEvent
                // The event is delivered on the thread that runs this body, not the thread that
                // scheduled it.
                record.getEventListener.accept(event)
            }
            2 -> {
                val captureCallback = `f$0` as `VideoCapture$2`
                val builder: SessionConfig.BaseBuilder = `f$1` as SessionConfig.Builder
                @Suppress("UNCHECKED_CAST")
                (builder.mCaptureConfigBuilder.mHiddenViews as java.util.ArrayList<Any?>).remove(captureCallback)
                builder.mSingleCameraCaptureCallbacks.remove(captureCallback)
            }
            3 -> {
                val audioSource = `f$0` as AudioSource
                val byteBufferInput = `f$1` as EncoderImpl.ByteBufferInput
                // Ordinals 0 and 1 allow the provider to be switched, and ordinal 2 calls the
                // helper with a released message; every other ordinal does nothing.
                val ordinal = `CameraSelector$$ExternalSyntheticOutline0`.ordinal(audioSource.mState)
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`("AudioSource is released" as Any)
                    }
                } else if (audioSource.mBufferProvider !== byteBufferInput) {
                    audioSource.resetBufferProvider(byteBufferInput)
                }
            }
            4 -> {
                val audioSource = `f$0` as AudioSource
                @Suppress("UNCHECKED_CAST")
                val completer = `f$1` as CallbackToFutureAdapter.Completer<Any?>
                try {
                    // Release work runs only for ordinals 0 and 1, but the completer is set in
                    // every state, so the future always completes.
                    val ordinal = `CameraSelector$$ExternalSyntheticOutline0`.ordinal(audioSource.mState)
                    if (ordinal == 0 || ordinal == 1) {
                        audioSource.resetBufferProvider(null)
                        audioSource.mSilentAudioStream.mIsReleased.getAndSet(true)
                        val audioStream = audioSource.mAudioStream
                        // Release the buffered stream only once.
                        if (!audioStream.mIsReleased.getAndSet(true)) {
                            audioStream.mProducerExecutor.execute(
                                `BufferedAudioStream$$ExternalSyntheticLambda0`(audioStream, 3)
                            )
                        }
                        audioSource.stopSendingAudio()
                        // The state is set only after audio stops being sent, so the state change
                        // follows the shutdown.
                        audioSource.setState(3)
                    }
                    completer.set(null)
                } catch (e: Throwable) {
                    // Any failure in the steps above fails the future instead of escaping run().
                    completer.setException(e)
                }
            }
            5 -> {
                val audioSource = `f$0` as AudioSource
                val dataCallback = `f$1` as `Recorder$1`
                val audioAmplitude = audioSource.mAudioAmplitude
                (dataCallback.`this$0` as Recorder).mAudioAmplitude = audioAmplitude
            }
            6 -> {
                val sourceCallback = `f$0` as `Recorder$1`
                val error = `f$1` as Throwable
                Logger.e("Recorder", "Error occurred after audio source started.", error)
                // Only access exceptions go to the video encoder session consumer; every other
                // error is only logged.
                if (error is AudioSourceAccessException) {
                    (sourceCallback.`val$videoEncoderSession` as `Recorder$$ExternalSyntheticLambda12`).accept(error)
                }
            }
            7 -> {
                val executor = `f$0` as Executor
                val callback = `f$1` as EncoderImpl.MediaCodecCallback
                // Posting a new id-24 instance to the captured executor moves the callback's work
                // onto that executor.
                executor.execute(`Preview$$ExternalSyntheticLambda0`(24, callback))
            }
            8 -> {
                val encoderImpl = `f$0` as EncoderImpl
                val completer = `f$1` as CallbackToFutureAdapter.Completer<*>
                encoderImpl.mAcquisitionQueue.remove(completer)
            }
            9 -> {
                val encoderImpl = `f$0` as EncoderImpl
                val inputBuffer = `f$1` as `EncoderImpl$2`
                encoderImpl.mInputBufferSet.remove(inputBuffer)
            }
            10 -> {
                val entry = `f$0` as Map.Entry<*, *>
                val state = `f$1` as BufferProvider.State
                @Suppress("UNCHECKED_CAST")
                (entry.key as Observable.Observer<Any?>).onNewData(state)
            }
            11 -> {
                val byteBufferInput = `f$0` as EncoderImpl.ByteBufferInput
                val observer = `f$1` as Observable.Observer<*>
                @Suppress("UNCHECKED_CAST")
                val stateObservers = byteBufferInput.mStateObservers as MutableMap<Any?, Any?>
                // The observer is the map key, so removing it drops its registration and whatever
                // value was stored with it.
                stateObservers.remove(observer)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                (`f$0` as Observable.Observer<Any?>).onNewData(`f$1` as BufferProvider.State)
            }
            13 -> {
                val callback = `f$0` as EncoderImpl.MediaCodecCallback
                val error: Throwable = `f$1` as MediaCodec.CodecException
                val encoderImpl = callback.`this$0`
                // Ordinals 0, 7 and 8 ignore the codec error, ordinals 1 to 6 report it through
                // handleEncodeError with code 1, and any other ordinal goes to the helper with an
                // unknown-state message.
                when (`CameraSelector$$ExternalSyntheticOutline0`.ordinal(encoderImpl.mState)) {
                    0, 7, 8 -> {}
                    1, 2, 3, 4, 5, 6 -> encoderImpl.handleEncodeError(error.message, error, 1)
                    else -> `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$3`(
                        "Unknown state: " + `CameraId$$ExternalSyntheticOutline0`.`stringValueOf$5`(encoderImpl.mState)
                    )
                }
            }
            14 -> {
                val callback = `f$0` as EncoderImpl.MediaCodecCallback
                val format = `f$1` as MediaFormat
                val stopped = callback.mStopped
                val encoderImpl = callback.`this$0`
                // A format change that arrives after the codec was reset is only logged and never
                // forwarded.
                if (stopped) {
                    Logger.w(encoderImpl.mTag, "Receives onOutputFormatChanged after codec is reset.")
                } else {
                    when (`CameraSelector$$ExternalSyntheticOutline0`.ordinal(encoderImpl.mState)) {
                        0, 7, 8 -> {}
                        1, 2, 3, 4, 5, 6 -> {
                            // The callback and its executor are read together under the encoder's
                            // lock so they form a matching pair; the post itself happens outside
                            // the lock.
                            val (encoderCallback, callbackExecutor) = synchronized(callback.`this$0`.mLock) {
                                val encoder = callback.`this$0`
                                Pair(encoder.mEncoderCallback, encoder.mEncoderCallbackExecutor)
                            }
                            try {
                                // The id-15 instance calls onOutputConfigUpdate with the new
                                // format on the callback's own executor.
                                callbackExecutor.execute(`VideoCapture$$ExternalSyntheticLambda3`(encoderCallback, format, 15))
                            } catch (e: RejectedExecutionException) {
                                Logger.e(callback.`this$0`.mTag, "Unable to post to the supplied executor.", e)
                            }
                        }
                        else -> `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$3`(
                            "Unknown state: " + `CameraId$$ExternalSyntheticOutline0`.`stringValueOf$5`(callback.`this$0`.mState)
                        )
                    }
                }
            }
            15 -> {
                val callback = `f$0` as EncoderCallback
                val format = `f$1` as MediaFormat
                callback.onOutputConfigUpdate(
                    `OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0`(13, format)
                )
            }
            16 -> (`f$0` as EncoderCallback).onEncodedData(`f$1` as EncodedDataImpl)
            17 -> {
                val surfaceCallback = `f$0` as `Recorder$2`
                val request = `f$1` as SurfaceRequest
                (surfaceCallback.`val$audioSource` as PreviewView).mSurfaceProvider.onSurfaceRequested(request)
            }
            18 -> {
                val implementation = `f$0` as TextureViewImplementation
                val request = `f$1` as SurfaceRequest
                val currentRequest = implementation.mSurfaceRequest
                // The stored request and its release future are cleared only when they belong to
                // this request, so a newer request stays in place.
                if (currentRequest != null && currentRequest === request) {
                    implementation.mSurfaceRequest = null
                    implementation.mSurfaceReleaseFuture = null
                }
                val onSurfaceNotInUseListener = implementation.mOnSurfaceNotInUseListener
                if (onSurfaceNotInUseListener != null) {
                    // The listener is called once and then cleared, so it runs no more than once
                    // even if another release follows.
                    onSurfaceNotInUseListener.onSurfaceNotInUse()
                    implementation.mOnSurfaceNotInUseListener = null
                }
            }
            19 -> DisplayCompat.doTranslation(`f$0` as AndroidContentCaptureManager, `f$1` as LongSparseArray<*>)
            20 -> {
                val composition = `f$0` as WrappedComposition
                val lifecycle = `f$1` as Lifecycle
                // A disposed composition is not attached; otherwise the lifecycle is recorded
                // before the composition starts observing it.
                if (!composition.disposed) {
                    composition.addedToLifecycle = lifecycle
                    lifecycle.addObserver(composition)
                }
            }
            21 -> (`f$0` as SVG.PathDefinition).onFontRetrieved(`f$1` as Typeface)
            22 -> {
                val transport = `f$0` as LocationManagerCompat.LocationListenerTransport
                val provider = `f$1` as String
                val key = transport.mKey
                // A null key drops the provider-disabled event; ids 23 and 24 apply the same rule
                // to location updates.
                if (key != null) {
                    key.mListener.onProviderDisabled(provider)
                }
            }
            23 -> {
                val transport = `f$0` as LocationManagerCompat.LocationListenerTransport
                @Suppress("UNCHECKED_CAST")
                val locations = `f$1` as List<Location>
                val key = transport.mKey
                if (key != null) {
                    key.mListener.onLocationChanged(locations)
                }
            }
            24 -> {
                val transport = `f$0` as LocationManagerCompat.LocationListenerTransport
                val location = `f$1` as Location
                val key = transport.mKey
                if (key != null) {
                    key.mListener.onLocationChanged(location)
                }
            }
            // Ids 25 to 28 and the final default branch pass both captured values unchanged to
            // static helpers on the captured object's class.
            25 -> SimpleBasePlayer.`$r8$lambda$sl_k1Axu_zakZ1qp65WCgWGgkxw`(
                `f$0` as SimpleBasePlayer, `f$1` as ListenableFuture<*>
            )
            26 -> AudioManagerCompat.`$r8$lambda$1DKwaorNyy5mIYtOpjykiqi6f7A`(`f$0` as Context, `f$1` as ConditionVariable)
            27 -> SurfaceHolderFrameWriter.`$r8$lambda$1i3Hj5KW_uIHIHzuA7x3WtiGBGM`(
                `f$0` as SurfaceHolderFrameWriter, `f$1` as IOException
            )
            28 -> MediaMetricsListener.`$r8$lambda$Ln4o32G_snHjxLveqPrb6nd4DFU`(
                `f$0` as MediaMetricsListener, `f$1` as PlaybackMetrics
            )
            else -> MediaMetricsListener.`$r8$lambda$btN0ToBG2PTYruOL2GpGKQdslu8`(
                `f$0` as MediaMetricsListener, `f$1` as PlaybackStateEvent
            )
        }
    }
}
