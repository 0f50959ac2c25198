package io.element.android.x

import android.os.Looper
import io.element.android.tests.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartTest {
    @Test
    fun `the app starts on the sign-in screen's first step`() {
        val screen = start()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Welcome", "Start messaging")))
    }

    private fun start(): Screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also(::settle)

    // The root decides on a background thread and animates: let real and looper time pass.
    private fun settle(screen: Screen) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        Thread.sleep(25)
    }
}
