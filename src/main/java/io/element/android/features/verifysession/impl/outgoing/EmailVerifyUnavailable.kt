package io.element.android.features.verifysession.impl.outgoing

/**
 * Why a session can't be verified by an e-mailed code ([EmailVerifyStep.Unavailable]): the account
 * has no e-mail address, the server keeps no copy of the recovery key (server recovery is off), a
 * code was sent too recently, or the server could not be reached.
 */
enum class EmailVerifyUnavailable {
    NoEmail,
    NoServerKey,
    RateLimited,
    Network,
}
