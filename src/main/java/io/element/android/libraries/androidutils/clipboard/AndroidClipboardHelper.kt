package io.element.android.libraries.androidutils.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Copies to the device clipboard.
 */
class AndroidClipboardHelper(
    private val context: Context,
) {
    /** Puts [text] on the clipboard as plain text. */
    fun copyPlainText(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }
}
