package io.element.android.x

import io.element.android.tests.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun `the app starts on the sign-in screen's first step`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = Screen(activity)
        var texts = emptyList<String>()
        // The root decides on its session off the main thread; wait for the sign-in screen.
        repeat(100) {
            screen.idle()
            texts = screen.texts()
            if ("Start messaging" in texts) return@repeat
            Thread.sleep(20)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Start messaging")))
    }
}
