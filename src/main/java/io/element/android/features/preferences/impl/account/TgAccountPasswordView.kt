/*
 * Renders the password change flow as one composable that switches on state.step between four
 * pages: an intro that sends a code, code entry, the new password with its repeat, and a
 * confirmation. User actions go out through state.eventSink. Leaving the screen and the no-email
 * path instead call the onBack and onNoEmail callbacks. On the new-password page, errors in
 * state.error are split by kind between the two fields and a general error line, with
 * PASSWORD_ERRORS deciding which errors the first field takes.
 */
package io.element.android.features.preferences.impl.account

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import io.element.android.features.preferences.impl.account.TgAccountPasswordState.Step
import io.element.android.libraries.accountapi.api.AccountEmail
import io.element.android.libraries.designsystem.components.tg.TgFormPasswordField
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextButton
import ru.mangokokos.larpgram.R

/** Пошаговый экран смены пароля аккаунта. */
@Composable
fun TgAccountPasswordView(
    state: TgAccountPasswordState,
    onBack: () -> Unit,
    onNoEmail: () -> Unit,
    modifier: Modifier,
) {
    // Only the Code and NewPassword steps have an earlier step to return to. From Intro and Done,
    // back leaves the screen instead.
    val stepBack = state.step == Step.Code || state.step == Step.NewPassword
    // The page's own back action uses this on every step but Done. Done passes onBack directly.
    val handleBack: () -> Unit = {
        if (stepBack) state.eventSink(`TgAccountPasswordEvent$Back`.INSTANCE) else onBack()
    }
    // System back is intercepted only on those inner steps. On Intro and Done it falls through to
    // the enclosing navigation.
    BackHandler(enabled = stepBack, onBack = handleBack)
    // Used as the page title on Intro, NewPassword and Done. Code has its own title.
    val title = stringResource(R.string.larpgram_account_password_title)
    when (state.step) {
        Step.Intro -> TgAccountPage(
            title = title,
            subtitle = when (val email = state.email) {
                is AccountEmail.Address -> stringResource(R.string.larpgram_account_password_intro, email.email)
                AccountEmail.None -> stringResource(R.string.larpgram_account_password_no_email)
                // A null email gets the same text as Unknown.
                AccountEmail.Unknown, null -> stringResource(R.string.larpgram_account_password_intro_unknown)
            },
            onBack = handleBack,
            modifier = modifier,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding),
            ) {
                // While isBusy the button is disabled and shows progress, so the code request
                // cannot be sent again while one is running.
                TgFormPrimaryButton(
                    text = stringResource(R.string.larpgram_account_continue),
                    onClick = { state.eventSink(`TgAccountPasswordEvent$SendCode`.INSTANCE) },
                    enabled = !state.isBusy,
                    loading = state.isBusy,
                )
                // Only an account known to have no email disables this. Address, Unknown and null
                // all leave it enabled when not busy.
                TgFormTextButton(
                    text = stringResource(R.string.larpgram_account_password_no_email_action),
                    onClick = onNoEmail,
                    enabled = !state.isBusy && state.email != AccountEmail.None,
                    modifier = Modifier.fillMaxWidth(),
                )
                // Resend shows only when an address is known and the cooldown has reached zero or
                // below. For example, resendAfterSeconds of 30 hides it, and 0 shows it.
                if (state.email is AccountEmail.Address && state.resendAfterSeconds <= 0) {
                    TgFormTextButton(
                        text = stringResource(R.string.larpgram_account_resend_email),
                        onClick = { state.eventSink(`TgAccountPasswordEvent$ResendCode`.INSTANCE) },
                        enabled = !state.isBusy,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        Step.Code -> TgAccountPage(
            title = stringResource(R.string.larpgram_account_code_title),
            subtitle = stringResource(R.string.larpgram_account_password_code_subtitle),
            onBack = handleBack,
            modifier = modifier,
        ) {
            // Cooldown, busy state and error display are handed to the shared code entry. Each
            // edit sends the full code text through SetCode.
            TgAccountCodeEntry(
                code = state.code,
                resendAfterSeconds = state.resendAfterSeconds,
                codeSentCount = state.codeSentCount,
                isBusy = state.isBusy,
                error = state.error,
                onCodeChange = { state.eventSink(`TgAccountPasswordEvent$SetCode`(it)) },
                onResend = { state.eventSink(`TgAccountPasswordEvent$ResendCode`.INSTANCE) },
            )
        }
        Step.NewPassword -> TgAccountPage(
            title = title,
            subtitle = stringResource(R.string.larpgram_account_password_new_subtitle),
            onBack = handleBack,
            modifier = modifier,
        ) {
            // This field shows the error only when its kind is in PASSWORD_ERRORS.
            TgFormPasswordField(
                value = state.password,
                onValueChange = { state.eventSink(`TgAccountPasswordEvent$SetPassword`(it)) },
                label = stringResource(R.string.larpgram_account_password_field),
                placeholder = stringResource(R.string.larpgram_account_password_hint),
                error = state.error?.takeIf { it.kind in PASSWORD_ERRORS }?.let { text(it) },
                enabled = !state.isBusy,
            )
            Spacer(Modifier.height(12.dp))
            // The repeat field shows only PasswordsDiffer. Its Done key submits under the same
            // check as the Save button below.
            TgFormPasswordField(
                value = state.passwordRepeat,
                onValueChange = { state.eventSink(`TgAccountPasswordEvent$SetPasswordRepeat`(it)) },
                label = stringResource(R.string.larpgram_account_password_repeat_field),
                error = state.error?.takeIf { it.kind == TgAccountError.Kind.PasswordsDiffer }?.let { text(it) },
                enabled = !state.isBusy,
                imeAction = ImeAction.Done,
                onImeAction = {
                    if (!state.isBusy && state.password.isNotEmpty() && state.passwordRepeat.isNotEmpty()) {
                        state.eventSink(`TgAccountPasswordEvent$SubmitPassword`.INSTANCE)
                    }
                },
            )
            TgAccountErrorText(
                text = state.error?.takeIf {
                    // This takes every kind not shown under a field, so each error kind appears in
                    // exactly one place on this page.
                    it.kind !in PASSWORD_ERRORS && it.kind != TgAccountError.Kind.PasswordsDiffer
                }?.let { text(it) },
            )
            Spacer(Modifier.height(20.dp))
            TgFormPrimaryButton(
                text = stringResource(R.string.action_save),
                onClick = {
                    if (!state.isBusy && state.password.isNotEmpty() && state.passwordRepeat.isNotEmpty()) {
                        state.eventSink(`TgAccountPasswordEvent$SubmitPassword`.INSTANCE)
                    }
                },
                enabled = !state.isBusy && state.password.isNotEmpty() && state.passwordRepeat.isNotEmpty(),
                loading = state.isBusy,
            )
        }
        // Back and Continue both call onBack directly, so finishing leaves the screen without
        // sending any event.
        Step.Done -> TgAccountPage(
            title = title,
            subtitle = stringResource(R.string.larpgram_account_password_done),
            onBack = onBack,
            modifier = modifier,
        ) {
            Column(
                modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding),
            ) {
                TgFormPrimaryButton(
                    text = stringResource(R.string.larpgram_account_continue),
                    onClick = onBack,
                )
            }
        }
    }
}

/**
 * These kinds are shown under the first password field. Every other kind except PasswordsDiffer
 * goes to the general error text.
 */
val PASSWORD_ERRORS = arrayOf(
    TgAccountError.Kind.PasswordTooShort,
    TgAccountError.Kind.PasswordTooLong,
    TgAccountError.Kind.PasswordWeak,
)
