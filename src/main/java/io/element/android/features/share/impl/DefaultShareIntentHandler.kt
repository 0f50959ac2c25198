package io.element.android.features.share.impl

import android.content.Intent
import io.element.android.features.share.api.ShareIntentData
import io.element.android.features.share.api.ShareIntentHandler

/** Handles the share intents the app receives; the intent resolver holds it. */
class DefaultShareIntentHandler : ShareIntentHandler {
    // --- share into the app (issue 11 job 5)
    /** What an ACTION_SEND [intent] shares: its text (EXTRA_TEXT), or null when it has none. */
    fun read(intent: Intent): ShareIntentData? =
        intent.getStringExtra(Intent.EXTRA_TEXT)?.let { ShareIntentData.PlainText(it) }
    // --- end of share into the app
}
