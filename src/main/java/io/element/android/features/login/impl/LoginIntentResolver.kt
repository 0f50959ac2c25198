package io.element.android.features.login.impl

import io.element.android.libraries.accountapi.api.QrLoginCode

/** Recognises a login link, the text of a QR sign-in code, in an opened uri. */
class LoginIntentResolver {
    /** The sign-in code the link in [uriString] carries; null when it is no login link. */
    fun parse(uriString: String): QrLoginCode? = QrLoginCode.parse(uriString)
}
