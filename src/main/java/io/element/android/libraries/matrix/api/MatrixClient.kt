package io.element.android.libraries.matrix.api

import io.element.android.libraries.accountapi.api.AccountSessionApi

/**
 * A signed-in Matrix account's client.
 */
interface MatrixClient {
    /** The account server's calls for this client's session. */
    val sessionApi: AccountSessionApi
}
