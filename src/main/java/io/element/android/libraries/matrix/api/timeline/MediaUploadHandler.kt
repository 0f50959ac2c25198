package io.element.android.libraries.matrix.api.timeline

/** A media upload enqueued on a timeline: wait for it to be sent, or cancel it. */
interface MediaUploadHandler {
    suspend fun awaitCompletion(): Result<Unit>

    fun cancel()
}
