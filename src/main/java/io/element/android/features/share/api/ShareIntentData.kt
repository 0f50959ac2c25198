package io.element.android.features.share.api

import android.net.Uri

/** What a share intent brings: text, or files of one mime type. */
sealed interface ShareIntentData {
    data class PlainText(val text: String?) : ShareIntentData

    data class Uris(val mimeType: String?, val uris: List<UriToShare>) : ShareIntentData
}

/** A file shared in, with its mime type. */
data class UriToShare(val uri: Uri?, val mimeType: String?)
