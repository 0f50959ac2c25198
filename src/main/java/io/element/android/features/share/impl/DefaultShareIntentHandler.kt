package io.element.android.features.share.impl

import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import io.element.android.features.share.api.ShareIntentData
import io.element.android.features.share.api.ShareIntentHandler
import io.element.android.features.share.api.UriToShare

/** Handles the share intents the app receives; the intent resolver holds it. */
class DefaultShareIntentHandler : ShareIntentHandler {
    // --- share into the app
    /** What an ACTION_SEND [intent] shares: its text (EXTRA_TEXT), else its file (EXTRA_STREAM, of the intent's type), or null when it has neither. */
    fun read(intent: Intent): ShareIntentData? =
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let { ShareIntentData.PlainText(it) }
            ?: IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java)?.let { ShareIntentData.Uris(intent.type, listOf(UriToShare(it, intent.type))) }
    // --- end of share into the app
}
