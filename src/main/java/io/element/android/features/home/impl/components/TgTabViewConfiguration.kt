package io.element.android.features.home.impl.components

import androidx.compose.ui.platform.ViewConfiguration

/**
 * Wraps another ViewConfiguration and forwards every value except the long-press timeout (written
 * here in Kotlin from the first commit's TgTabViewConfiguration.java, whose override of the
 * value-class-mangled minimumTouchTargetSize Java can't make).
 */
class TgTabViewConfiguration(
    @JvmField val delegate: ViewConfiguration,
) : ViewConfiguration by delegate {
    // Fixed at 400 ms, so a long press on the tabs fires after that delay whatever the delegate
    // reports.
    override val longPressTimeoutMillis: Long
        get() = 400L
}
