package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.api.AccountEmail

/**
 * The account e-mail screen: [step] is null while no change is open (the current address shows),
 * Enter while a new address is typed, Code while the mailed code is awaited.
 */
data class TgAccountEmailState(
    val step: Step?,
    val currentEmail: AccountEmail?,
    val email: String,
    val code: String,
    val resendAfterSeconds: Int,
    val codeSentCount: Int,
    val isBusy: Boolean,
    val error: TgAccountError?,
    val eventSink: (TgAccountEmailEvent) -> Unit,
) {
    enum class Step { Enter, Code }
}
