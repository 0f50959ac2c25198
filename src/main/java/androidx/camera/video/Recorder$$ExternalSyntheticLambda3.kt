/*
 * Runnable whose `$r8$classId` picks one of two Recorder jobs: id 0 tries to start or drop the
 * pending recording, and any other id retries configuration from the last stored surface request.
 * For id 0 every decision is made while holding mLock, which only records which record to start or
 * finalize. The chosen call then runs after the lock is released.
 */
package androidx.camera.video

import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`

class `Recorder$$ExternalSyntheticLambda3`(
    @JvmField val `f$0`: Recorder,
    @JvmField val `$r8$classId`: Int,
) : Runnable {
    override fun run() {
        val recorder = `f$0`
        if (`$r8$classId` == 0) {
            var recordToStartRecording: AutoValue_Recorder_RecordingRecord? = null
            var recordToFinalize: AutoValue_Recorder_RecordingRecord? = null
            var isFirstRecording: Boolean = false
            var finalizeError: Int = 0

            synchronized(recorder.mLock) {
                Logger.d(
                    "Recorder",
                    "tryServicePendingRecording on state: ${recorder.mState}",
                )

                val ordinal = recorder.mState.ordinal
                // Only state ordinals 1 and 2 are acted on; any other state leaves the pending
                // recording untouched.
                when (ordinal) {
                    1, 2 -> {
                        isFirstRecording = ordinal == 2

                        if (recorder.mSourceState == 3) {
                            // Source state 3: drop the pending recording and finalize it with error 4.
                            recordToFinalize = recorder.mPendingRecordingRecord.also {
                                recorder.mPendingRecordingRecord = null
                                recorder.restoreNonPendingState()
                            }
                            finalizeError = 4
                        } else if (recorder.mActiveRecordingRecord != null || recorder.mNeedsResetBeforeNextStart) {
                            Logger.w(
                                "Recorder",
                                "PendingRecording is not handled, active recording = ${recorder.mActiveRecordingRecord}, need reset flag = ${recorder.mNeedsResetBeforeNextStart}",
                            )
                        } else if (recorder.mVideoEncoder != null) {
                            // Runs only when a video encoder exists; without one the pending
                            // record is left as is.
                            recordToStartRecording = recorder.makePendingRecordingActiveLocked(recorder.mState)
                        }
                    }

                    else -> {}
                }
            }

            val record = recordToStartRecording
            val pendingRecord = recordToFinalize
            // The two records are set in mutually exclusive branches, so at most one call happens;
            // if the pending record was already null, nothing is finalized.
            if (record != null) {
                recorder.startRecording(record, isFirstRecording)
            } else if (pendingRecord != null) {
                recorder.finalizePendingRecording(pendingRecord, finalizeError)
            }
        } else {
            val request: SurfaceRequest? = recorder.mLatestSurfaceRequest
            // Reuses the latest surface request with mVideoSourceTimebase; with no stored request,
            // the message is handed to `m$1` instead.
            if (request != null) {
                recorder.configureInternal(request, recorder.mVideoSourceTimebase, false)
            } else {
                `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$1`("surface request is required to retry initialization.")
            }
        }
    }
}
