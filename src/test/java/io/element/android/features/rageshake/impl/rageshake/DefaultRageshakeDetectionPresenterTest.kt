/*
 * Drives the rageshake presenter through a real Compose composition in a Robolectric activity, so
 * the asserted state is whatever present() last produced. One DefaultRageShake is both the input,
 * through shakeDetected(), and what the Disable event switches off. After every action the main
 * looper is idled so the resulting recomposition lands before the next assert.
 */
package io.element.android.features.rageshake.impl.rageshake

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.element.android.features.rageshake.api.detection.RageshakeDetectionEvents
import io.element.android.features.rageshake.api.detection.RageshakeDetectionState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultRageshakeDetectionPresenterTest {
    @Test
    fun `a shake shows the dialog, Dismiss hides it and Disable stops detection`() {
        val rageShake = DefaultRageShake(RuntimeEnvironment.getApplication())
        val presenter = DefaultRageshakeDetectionPresenter(rageShake)
        lateinit var state: RageshakeDetectionState
        // state is assigned inside the composition and read back after each idle(), so every
        // assert sees the most recently composed value.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { state = presenter.present() }
        idle()
        assertFalse(state.showDialog)

        rageShake.shakeDetected()
        idle()
        assertTrue(state.showDialog)

        state.eventSink(RageshakeDetectionEvents.Dismiss)
        idle()
        assertFalse(state.showDialog)

        // The dialog was just closed by Dismiss, so a shake after Disable must leave showDialog
        // false for the test to pass.
        state.eventSink(RageshakeDetectionEvents.Disable)
        idle()
        rageShake.shakeDetected()
        idle()
        assertFalse(state.showDialog)
    }

    /**
     * Runs all tasks queued on the main looper, so state changes posted there are applied before
     * the next assert.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
