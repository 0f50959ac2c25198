/*
 * Records the microphone into a new voice file and publishes progress as VoiceRecorderState.
 * startRecord creates the file, starts the encoder and launches a job on the session scope; that
 * job reads buffers, encodes them, keeps one peak level per buffer and updates Recording with the
 * elapsed time. stopRecord stops the reader, waits for the job, releases the encoder and either
 * moves to Finished or deletes the file and returns to Idle. audioReader, recordingJob, outputFile
 * and levels hold a single recording at a time. MetroFactory builds either this recorder or a
 * RustMatrixAuthenticationService, depending on the constructor that made it.
 */
package io.element.android.libraries.voicerecorder.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.voicerecorder.impl.audio.AndroidAudioReader
import io.element.android.libraries.voicerecorder.api.VoiceRecorderState
import io.element.android.libraries.voicerecorder.impl.audio.AudioConfig
import io.element.android.libraries.voicerecorder.impl.audio.Encoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.abs
import kotlin.time.TimeSource

/**
 * One recorder per room graph. [audioFactory] and [voiceFileFactory] are the products of the
 * factories the graph nests around the audio and voice file configs (the encoder and the voice file
 * manager), [screenTrackerProduct] the NoopScreenTracker container's id-6 product (the time source).
 */
class DefaultVoiceRecorder(
    val dispatchers: CoroutineDispatchers,
    private val audioReaderFactory: AndroidAudioReader.Factory,
    private val audioFactory: Any,
    private val voiceFileFactory: Any,
    private val audioConfig: Any,
    private val voiceFileConfig: Any,
    private val screenTrackerProduct: Any,
    private val sessionCoroutineScope: CoroutineScope,
) {
    // --- recording: [audioFactory] is the encoder, [voiceFileFactory] the voice file
    // manager, [screenTrackerProduct] the time source the elapsed time is read from
    private val encoder get() = audioFactory as Encoder
    /**
     * These getters cast on every access, so a dependency of the wrong type throws
     * ClassCastException at its first use, not at construction.
     */
    private val fileManager get() = voiceFileFactory as VoiceFileManager
    private val config get() = audioConfig as AudioConfig
    private val fileConfig get() = voiceFileConfig as VoiceFileConfig
    /**
     * markNow on this source gives the mark whose elapsedNow becomes the recording's duration.
     */
    private val timeSource get() = screenTrackerProduct as TimeSource

    /**
     * Starts Idle and is written only by the methods here; state exposes it read-only.
     */
    private val _state = MutableStateFlow<VoiceRecorderState>(VoiceRecorderState.Idle)
    val state: StateFlow<VoiceRecorderState> = _state

    /**
     * A new reader, job and file are set by each startRecord and cleared by stopRecord or
     * deleteRecording.
     */
    private var audioReader: AndroidAudioReader? = null
    private var recordingJob: Job? = null
    private var outputFile: File? = null
    /**
     * One entry per buffer read; it is cleared when a recording starts and copied into Finished as
     * the waveform.
     */
    private val levels = mutableListOf<Float>()

    /** Starts a new recording: the microphone's samples go into a new voice file. */
    fun startRecord() {
        // A new file for each recording, kept in outputFile so stopRecord and deleteRecording can
        // find it.
        val file = fileManager.createFile()
        outputFile = file
        // The encoder is set up on the file before the job can deliver any buffer.
        encoder.init(file)
        levels.clear()
        // A fresh reader for each recording, kept in audioReader so that stopRecord can end its
        // loop.
        val reader = audioReaderFactory.create(config, dispatchers)
        audioReader = reader
        // State becomes Recording at once, with an elapsed time near zero, before the first buffer
        // arrives.
        val start = timeSource.markNow()
        _state.value = VoiceRecorderState.Recording(start.elapsedNow())
        // Launched on the session scope, the job does not end with the caller's scope; only
        // stopRecord stops it.
        recordingJob = sessionCoroutineScope.launch(dispatchers.io) {
            // The reader calls back only when read is above 0, so maxOf never runs on an empty
            // range; a peak of 16384 gives about 16384 / 32767 ≈ 0.5.
            reader.record { buffer, size ->
                encoder.encode(buffer, size)
                // Each buffer's loudest sample, 0 to 1: the waveform sent with the message.
                levels += (0 until size).maxOf { abs(buffer[it].toInt()) } / Short.MAX_VALUE.toFloat()
                // Each buffer updates the elapsed time, so the shown duration advances once per
                // buffer.
                _state.value = VoiceRecorderState.Recording(start.elapsedNow())
            }
        }
    }

    /** Ends the recording: kept as [VoiceRecorderState.Finished], or deleted when [cancelled]. */
    suspend fun stopRecord(cancelled: Boolean = false) {
        // Read before stopping: when the state is not Recording, recording is null and the file is
        // deleted below.
        val recording = _state.value as? VoiceRecorderState.Recording
        audioReader?.stop()
        audioReader = null
        // Waits for the read loop to end and release its AudioRecord, so no encode call runs after
        // the encoder is released next.
        recordingJob?.join()
        recordingJob = null
        encoder.release()
        // With no file, nothing was recorded or it was already deleted; the method returns after
        // the encoder release, leaving the state unchanged.
        val file = outputFile ?: return
        if (cancelled || recording == null) {
            deleteRecording()
        } else {
            // Read again after join, because the last buffers may have advanced elapsedTime since
            // the first read; otherwise the earlier value is used.
            val duration = (_state.value as? VoiceRecorderState.Recording)?.elapsedTime ?: recording.elapsedTime
            // toList copies the levels, so clearing them on the next startRecord leaves this
            // waveform unchanged.
            _state.value = VoiceRecorderState.Finished(file, fileConfig.mimeType, levels.toList(), duration)
        }
    }

    /** Deletes the last recording's file. */
    fun deleteRecording() {
        // Used by stopRecord for a cancelled recording and callable on its own; with no file it
        // only resets the state to Idle.
        outputFile?.let(fileManager::deleteFile)
        outputFile = null
        _state.value = VoiceRecorderState.Idle
    }
    // --- end of recording

    /**
     * Merged factory without an id: the constructor used fixes which object [invoke] builds.
     * 8 providers: the recorder; 9: the Matrix authentication service (its last five providers are
     * not used); 7: a product whose class is not known, so [invoke] fails for it.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Set by the constructor used: 0 for eight providers, 1 for nine, 2 for seven. invoke
         * switches on it.
         */
        private val classId: Int
        val dispatchers: Provider<*>
        val audioReaderFactory: Provider<*>
        val audioFactory: Provider<*>
        val voiceFileFactory: Provider<*>
        val audioConfig: Provider<*>
        val voiceFileConfig: Provider<*>
        val screenTrackerProduct: Provider<*>
        /**
         * Null in the seven-provider form; ninth is set only by the nine-provider form.
         */
        val sessionCoroutineScope: Provider<*>?
        val ninth: Provider<*>?

        constructor(
            dispatchers: Provider<*>,
            audioReaderFactory: Provider<*>,
            audioFactory: Provider<*>,
            voiceFileFactory: Provider<*>,
            audioConfig: Provider<*>,
            voiceFileConfig: Provider<*>,
            screenTrackerProduct: Provider<*>,
            sessionCoroutineScope: Provider<*>,
        ) {
            this.classId = 0
            this.dispatchers = dispatchers
            this.audioReaderFactory = audioReaderFactory
            this.audioFactory = audioFactory
            this.voiceFileFactory = voiceFileFactory
            this.audioConfig = audioConfig
            this.voiceFileConfig = voiceFileConfig
            this.screenTrackerProduct = screenTrackerProduct
            this.sessionCoroutineScope = sessionCoroutineScope
            this.ninth = null
        }

        constructor(
            sessionPathsFactory: Provider<*>,
            coroutineDispatchers: Provider<*>,
            sessionStore: Provider<*>,
            rustMatrixClientFactory: Provider<*>,
            p4: Provider<*>,
            p5: Provider<*>,
            p6: Provider<*>,
            p7: Provider<*>,
            p8: Provider<*>,
        ) {
            // The nine-provider form stores its arguments in the recorder-named fields in order,
            // so here the field names do not describe their contents.
            this.classId = 1
            this.dispatchers = sessionPathsFactory
            this.audioReaderFactory = coroutineDispatchers
            this.audioFactory = sessionStore
            this.voiceFileFactory = rustMatrixClientFactory
            this.audioConfig = p4
            this.voiceFileConfig = p5
            this.screenTrackerProduct = p6
            this.sessionCoroutineScope = p7
            this.ninth = p8
        }

        constructor(
            p0: Provider<*>,
            p1: Provider<*>,
            p2: Provider<*>,
            p3: Provider<*>,
            p4: Provider<*>,
            p5: Provider<*>,
            p6: Provider<*>,
        ) {
            this.classId = 2
            this.dispatchers = p0
            this.audioReaderFactory = p1
            this.audioFactory = p2
            this.voiceFileFactory = p3
            this.audioConfig = p4
            this.voiceFileConfig = p5
            this.screenTrackerProduct = p6
            this.sessionCoroutineScope = null
            this.ninth = null
        }

        /**
         * The providers are called again on each invoke, so every call builds a new object;
         * classId 2 reaches the else branch and throws IllegalStateException.
         */
        override fun invoke(): Any = when (classId) {
            // A provider that returns null fails the !! with NullPointerException;
            // sessionCoroutineScope is always set in this form.
            0 -> DefaultVoiceRecorder(
                dispatchers = dispatchers() as CoroutineDispatchers,
                audioReaderFactory = audioReaderFactory() as AndroidAudioReader.Factory,
                audioFactory = audioFactory()!!,
                voiceFileFactory = voiceFileFactory()!!,
                audioConfig = audioConfig()!!,
                voiceFileConfig = voiceFileConfig()!!,
                screenTrackerProduct = screenTrackerProduct()!!,
                sessionCoroutineScope = sessionCoroutineScope!!() as CoroutineScope,
            )
            // The fields hold the 9-provider constructor's first four arguments in order.
            1 -> RustMatrixAuthenticationService(
                sessionPathsFactory = dispatchers() as SessionPathsFactory,
                coroutineDispatchers = audioReaderFactory() as CoroutineDispatchers,
                sessionStore = audioFactory() as DatabaseSessionStore,
                rustMatrixClientFactory = voiceFileFactory() as RustMatrixClientFactory,
            )
            else -> error("DefaultVoiceRecorder.MetroFactory: no known product for the 7-provider form")
        }
    }
}
