package io.element.android.libraries.accountapi.api

/**
 * What a QR sign-in code carries: the [code] of an offer a signed-in device posted to the account
 * server, and the pairing [key] that opens the key ciphertext the offer holds (null when the offer
 * holds none). The other device seals with the account's user id as aad, so the new device opens
 * with the user id of the session the code gives.
 *
 * As text: `larpgram://login?code=<code>&key=<key>`, the key part left out when there is none. Code
 * and key are URL-safe Base64, so they need no escaping.
 */
data class QrLoginCode(
    val code: String,
    val key: String?,
) {
    fun toText(): String = "$PREFIX$CODE=$code" + key?.let { "&$KEY=$it" }.orEmpty()

    companion object {
        private const val PREFIX = "larpgram://login?"
        private const val CODE = "code"
        private const val KEY = "key"

        /** The sign-in code in a scanned [text]; null when the text is not one, or has no code. */
        fun parse(text: String): QrLoginCode? {
            val query = text.trim().takeIf { it.startsWith(PREFIX) }?.removePrefix(PREFIX) ?: return null
            val fields = query.split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
            val code = fields[CODE]?.takeIf { it.isNotBlank() } ?: return null
            return QrLoginCode(code, fields[KEY]?.takeIf { it.isNotBlank() })
        }
    }
}
