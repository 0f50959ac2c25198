package io.element.android.libraries.mediaupload.api

/** Prepares media before it is uploaded. */
interface MediaPreProcessor {
    /** Preparing the media failed. */
    data class Failure(override val cause: Throwable?) : RuntimeException(cause)
}
