package io.element.android.call.ui

import kotlinx.coroutines.Job

/** A pending job of the call screen, cancelled when a newer gesture replaces it. */
class JobRef {
    var job: Job? = null

    fun cancel() {
        job?.cancel()
        job = null
    }
}
