/*
 * Checks that DefaultCrashDetectionPresenter reports a crash flag stored beforehand and clears it
 * on ResetAppHasCrashed. The flag is written into the crash preferences store before the presenter
 * is built. The presenter is composed in a bare activity, so each recomposition updates state, and
 * awaitUntil pumps the main looper until the state matches.
 */
package io.element.android.features.rageshake.impl.crash

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import io.element.android.features.rageshake.api.crash.CrashDetectionEvents
import io.element.android.features.rageshake.api.crash.CrashDetectionState
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultCrashDetectionPresenterTest {
    @Test
    fun `a recorded crash is detected until ResetAppHasCrashed clears the flag`() {
        val factory = DefaultPreferencesDataStoreFactory(RuntimeEnvironment.getApplication())
        // The flag is written before the presenter exists, so detection can only come from the
        // stored value.
        runBlocking { factory.create("crash").edit { it[booleanPreferencesKey("appHasCrashed")] = true } }
        val store = PreferencesCrashDataStore(factory)
        val presenter = DefaultCrashDetectionPresenter(BuildMeta(BuildType.RELEASE, false, "Larpgram", "app.id"), store)
        lateinit var state: CrashDetectionState
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { state = presenter.present() }

        awaitUntil { state.crashDetected }
        // The app name comes from the BuildMeta passed in.
        assertEquals("Larpgram", state.appName)

        state.eventSink(CrashDetectionEvents.ResetAppHasCrashed)
        awaitUntil { !state.crashDetected }
        // The reset must clear the stored flag as well as the state.
        assertFalse(runBlocking { store.appHasCrashed().first() })
    }

    /**
     * Up to 200 rounds of idling the main looper and checking, 10 ms apart, about 2 s of sleep in
     * all; error fails the test if the condition never holds.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        error("Condition not met")
    }
}
