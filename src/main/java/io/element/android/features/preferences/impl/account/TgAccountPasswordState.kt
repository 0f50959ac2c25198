package io.element.android.features.preferences.impl.account

import io.element.android.libraries.accountapi.api.AccountEmail

/**
 * The account password screen: Intro (where the code goes), Code (the mailed code), NewPassword
 * (typed twice), Done.
 */
data class TgAccountPasswordState(
    val step: Step,
    val email: AccountEmail?,
    val isBusy: Boolean,
    val code: String,
    val resendAfterSeconds: Int,
    val codeSentCount: Int,
    val error: TgAccountError?,
    val password: String,
    val passwordRepeat: String,
    val eventSink: (TgAccountPasswordEvent) -> Unit,
) {
    enum class Step { Intro, Code, NewPassword, Done }
}
