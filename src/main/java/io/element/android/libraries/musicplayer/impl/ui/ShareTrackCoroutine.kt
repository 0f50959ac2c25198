/*
 * Runs one of two suspend bodies chosen by classId, each ending with a write to the MutableState
 * passed in. A constructor taking the presenter first selects the library export; one taking the
 * track first selects the copy permission check. Both variants read a collaborator from
 * SharePresenter and cast it to the concrete type they call.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.runtime.MutableState
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.musicplayer.api.MusicTrack
import io.element.android.libraries.musicplayer.impl.AndroidMusicLibraryExporter
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Coroutine body with two variants:
 * - classId 0 checks whether the track may be copied and writes the answer to the can-share state,
 * - classId 1 exports the track to the music library and writes the outcome as an [AsyncAction].
 */
class ShareTrackCoroutine private constructor(
    private val classId: Int,
    private val presenter: SharePresenter,
    private val track: MusicTrack?,
    private val canShare: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Export variant, launched by the music sheet's SaveToMusic event.
     */
    constructor(
        presenter: SharePresenter,
        track: MusicTrack?,
        state: MutableState<Any?>,
    ) : this(1, presenter, track, state)

    /**
     * Permission check variant; its result is written as a Boolean.
     */
    constructor(
        track: MusicTrack?,
        presenter: SharePresenter,
        state: MutableState<Any?>,
    ) : this(0, presenter, track, state)

    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0 -> {
                val t = track
                val capturedPresenter = presenter
                val binding = canShare
                // Without a track, sharing is reported as not allowed.
                if (t == null) {
                    binding.value = false
                    return
                }
                // requireAllowed refuses by throwing, so any Exception becomes false.
                // CancellationException is rethrown so that cancelling the coroutine still stops
                // it.
                val enabledState = try {
                    (capturedPresenter.shareDataSender as MusicCopyPolicy).requireAllowed(t)
                    true
                } catch (e2: CancellationException) {
                    throw e2
                } catch (e: Exception) {
                    false
                }
                binding.value = enabledState
            }
            else -> {
                val capturedPresenter = presenter
                val binding = canShare
                // track must be non-null here; the SaveToMusic path checks this before launching.
                // export returns a Result.
                val result = (capturedPresenter.shareActionState as AndroidMusicLibraryExporter).export(track!!)
                val e = result.exceptionOrNull()
                // A Result with no exception becomes Success(Unit); otherwise its exception is
                // wrapped in Failure.
                val dVar = if (e == null) AsyncAction.Success(Unit) else AsyncAction.Failure(e)
                binding.value = dVar
            }
        }
    }
}
