/*
 * Draws the account e-mail screen from TgAccountEmailState. While the mailed code is awaited it
 * shows the code entry; otherwise it shows the current address with a field for a new one. Every
 * edit and tap is sent as a TgAccountEmailEvent through state.eventSink, so the view keeps no
 * state of its own. Back moves from the code step to the address step through an event, and from
 * the address step it leaves the screen.
 */
package io.element.android.features.preferences.impl.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import ru.mangokokos.larpgram.R

/**
 * The account e-mail screen (TgAccountEmailNode; the restart lambda LinkViewKt$$ExternalSyntheticLambda2
 * id 19 calls it): the current address and a new one to confirm, then the code mailed to it.
 */
@Composable
fun TgAccountEmailView(
    state: TgAccountEmailState,
    onBack: () -> Unit,
    modifier: Modifier,
) {
    // As TgMessagesViewKtExternalSyntheticLambda25 id 28: on the Code step back returns to the
    // address, else it leaves the screen.
    val handleBack: () -> Unit = {
        if (state.step == TgAccountEmailState.Step.Code) state.eventSink(`TgAccountEmailEvent$Back`.INSTANCE) else onBack()
    }
    // The system back is taken here only on the Code step; on the other steps it is not
    // intercepted, while the header's Back still runs handleBack.
    BackHandler(enabled = state.step == TgAccountEmailState.Step.Code, onBack = handleBack)
    when (state.step) {
        TgAccountEmailState.Step.Code -> TgAccountPage(
            title = stringResource(R.string.larpgram_account_code_title),
            subtitle = stringResource(R.string.larpgram_account_email_code_subtitle, state.email.trim()),
            onBack = handleBack,
            modifier = modifier,
        ) {
            TgAccountCodeEntry(
                code = state.code,
                resendAfterSeconds = state.resendAfterSeconds,
                codeSentCount = state.codeSentCount,
                isBusy = state.isBusy,
                error = state.error,
                onCodeChange = { state.eventSink(`TgAccountEmailEvent$SetCode`(it)) },
                onResend = { state.eventSink(`TgAccountEmailEvent$ResendCode`.INSTANCE) },
            )
        }
        // A null step draws the same form as Enter, so the field is on screen whenever no code is
        // awaited; only the subtitle reflects the current address.
        TgAccountEmailState.Step.Enter, null -> TgAccountPage(
            title = stringResource(R.string.larpgram_account_email_title),
            subtitle = when (val current = state.currentEmail) {
                is AccountEmail.Address -> stringResource(R.string.larpgram_account_email_current, current.email)
                AccountEmail.None -> stringResource(R.string.larpgram_account_email_none)
                // An unknown address and a state that has none yet both show the intro text
                // instead of an address.
                AccountEmail.Unknown, null -> stringResource(R.string.larpgram_account_email_intro)
            },
            onBack = handleBack,
            modifier = modifier,
        ) {
            Column(modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding)) {
                // The field is locked while a request runs. state.error is shown under it through
                // text(), the same mapping the code step uses.
                TgFormTextField(
                    value = state.email,
                    onValueChange = { state.eventSink(`TgAccountEmailEvent$SetEmail`(it)) },
                    label = stringResource(R.string.larpgram_account_email_field),
                    placeholder = stringResource(R.string.larpgram_auth_email_hint),
                    error = state.error?.let { text(it) },
                    enabled = !state.isBusy,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                    onImeAction = { state.eventSink(`TgAccountEmailEvent$Submit`.INSTANCE) },
                )
                Spacer(Modifier.height(20.dp))
                // The button needs a non-blank address and shows its spinner while isBusy is true.
                TgFormPrimaryButton(
                    text = stringResource(R.string.larpgram_account_email_send),
                    onClick = { state.eventSink(`TgAccountEmailEvent$Submit`.INSTANCE) },
                    enabled = state.email.isNotBlank(),
                    loading = state.isBusy,
                )
            }
        }
    }
}
