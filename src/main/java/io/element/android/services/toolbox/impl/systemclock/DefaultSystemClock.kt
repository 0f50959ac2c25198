/*
 * Memberless SystemClock implementation, built without arguments by the shared factory.
 */
package io.element.android.services.toolbox.impl.systemclock

import io.element.android.services.toolbox.api.systemclock.SystemClock

class DefaultSystemClock : SystemClock
