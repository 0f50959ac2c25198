/*
 * Checks that RootPresenter, composed on a Robolectric activity, merges two fixed child presenter
 * states with the latest value of the app error service's flow. The test composes once and idles
 * the main looper so composition and flow collection run. It then compares the whole RootState.
 * Finally it writes a new error into the flow it owns and expects recomposition to expose that
 * exact instance.
 */
package io.element.android.appnav.root

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import io.element.android.libraries.architecture.Presenter
import io.element.android.services.apperror.api.AppErrorState
import io.element.android.services.apperror.api.AppErrorStateService
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootPresenterTest {
    @Test
    fun `state holds both detection states and follows the app error flow`() {
        val crash = CrashDetectionState(appName = "Larpgram", crashDetected = true, eventSink = {})
        val rageshake = RageshakeDetectionState(showDialog = false, eventSink = {})
        // The test owns this flow, so writing errors.value later is the only thing that drives the
        // second assertion.
        val errors = MutableStateFlow<AppErrorState>(AppErrorState.NoError)
        val presenter = RootPresenter(
            crashDetectionPresenter = fixed(crash),
            rageshakeDetectionPresenter = fixed(rageshake),
            appErrorStateService = object : AppErrorStateService {
                override val appErrorStateFlow = errors
            },
        )
        lateinit var state: RootState
        // The lambda reassigns state on every composition, so state always holds the newest
        // result; it stays unset until the first idle runs composition.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { state = presenter.present() }
        idle()
        assertEquals(RootState(rageshake, crash, AppErrorState.NoError), state)

        val error = AppErrorState.Error(title = "Oops", body = "It failed", dismiss = {})
        errors.value = error
        idle()
        // assertSame, not assertEquals, because the error holds a lambda; identity shows the
        // flow's value is passed through as is.
        assertSame(error, state.errorState)
    }

    /**
     * Wraps a constant as a Presenter, so each child presenter contributes a known value and no
     * logic of its own.
     */
    private fun <T> fixed(value: T) = object : Presenter<T> {
        @Composable
        override fun present(): T = value
    }

    /**
     * Runs the tasks queued on the main looper, which is where composition and recomposition
     * happen in these tests.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
