package io.element.android.libraries.accountapi.api

/**
 * Why a call to the account server failed. Network stands for no answer at all.
 */
sealed interface AccountError {
    data object Network : AccountError
}
