/*
 * Checks that TgTabViewConfiguration replaces only the long-press timeout, with 400 ms instead of
 * the delegate's 500, and passes every other value through from the delegate it wraps.
 */
package io.element.android.features.home.impl.components

import androidx.compose.ui.platform.ViewConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test

class TgTabViewConfigurationTest {
    @Test
    fun `the long-press timeout is 400 ms, every other value is the delegate's`() {
        val delegate = object : ViewConfiguration {
            override val longPressTimeoutMillis = 500L
            override val doubleTapTimeoutMillis = 300L
            override val doubleTapMinTimeMillis = 40L
            override val touchSlop = 8f
        }
        val config = TgTabViewConfiguration(delegate)
        assertEquals(400L, config.longPressTimeoutMillis)
        assertEquals(300L, config.doubleTapTimeoutMillis)
        assertEquals(8f, config.touchSlop)
        // The delegate does not override this member, so the interface default must come through
        // unchanged as well.
        assertEquals(delegate.minimumTouchTargetSize, config.minimumTouchTargetSize)
    }
}
