package io.element.android.libraries.accountapi.api

/**
 * The account's e-mail address as far as the app knows it: an address, known to be none, or not
 * known (not asked yet, or the server couldn't be reached).
 */
sealed interface AccountEmail {
    data class Address(val email: String) : AccountEmail

    data object None : AccountEmail

    data object Unknown : AccountEmail
}
