/*
 * Holds a system clock as its only dependency and declares no members.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock

class FallbackNotificationFactory(
    private val clock: DefaultSystemClock,
)
