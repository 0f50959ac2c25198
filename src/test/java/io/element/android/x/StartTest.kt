package io.element.android.x

import io.element.android.tests.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartTest {
    @Test
    fun `the app starts on the sign-in screen's first step`() {
        val screen = start()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Welcome", "Start messaging")))
    }

    private fun start(): Screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get()).also { it.settle() }
}
