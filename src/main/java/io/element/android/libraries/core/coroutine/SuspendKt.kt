package io.element.android.libraries.core.coroutine

import kotlinx.coroutines.delay

/**
 * Execute the specified [block] and ensure the total duration for the caller is
 * at least 500 milliseconds.
 */
suspend fun suspendWithMinimumDuration(block: suspend () -> Unit) {
    val start = System.currentTimeMillis()
    block()
    val end = System.currentTimeMillis()
    // If block took 200 ms, this waits 300; negative delays return immediately.
    delay(500 - (end - start))
}
