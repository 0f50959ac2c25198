/*
 * Routes each password-change event to local state edits or to a suspend call on the presenter,
 * launched on the given scope. All screen state lives in Compose state holders owned by the
 * caller, and the same holders are passed to the presenter so its calls can write results back.
 * The savingPassword flag works as a busy gate: every event except the two password setters
 * returns early while it is true. A six-digit code is submitted as soon as it is typed, and a new
 * password is checked locally before any request is launched.
 */
package io.element.android.features.preferences.impl.account

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun handleTgAccountPasswordEvent(
    savingPassword: MutableState<Boolean>,
    scope: CoroutineScope,
    presenter: TgAccountPasswordPresenter,
    error: MutableState<TgAccountError?>,
    ticket: MutableState<String?>,
    code: MutableState<String>,
    resendAfterSeconds: MutableIntState,
    passwordCodeSentCount: MutableIntState,
    step: MutableState<TgAccountPasswordState.Step>,
    newPassword: MutableState<String>,
    repeatedPassword: MutableState<String>,
    event: TgAccountPasswordEvent,
) {
    when (event) {
        `TgAccountPasswordEvent$SendCode`.INSTANCE -> {
            // While a save is in flight this event is dropped, not queued, so repeated taps start
            // nothing new.
            if (savingPassword.value) return
            scope.launch {
                presenter.sendPasswordCode(
                    savingPassword = savingPassword,
                    error = error,
                    ticket = ticket,
                    code = code,
                    resendAfterSeconds = resendAfterSeconds,
                    passwordCodeSentCount = passwordCodeSentCount,
                    step = step,
                )
            }
        }

        is `TgAccountPasswordEvent$SetCode` -> {
            if (savingPassword.value) return
            // Keep only digits and cap at six.
            code.value = event.value.filter { ch -> ch.isDigit() }.take(6)
            error.value = null
            // Verification fires on the sixth digit with no submit event. For example, pasting
            // "12-34 56789" leaves "123456" and triggers it at once.
            if (code.value.length == 6) {
                // The code is captured here so the coroutine submits exactly what was typed, even
                // if the code changes before it runs.
                val submittedCode = code.value
                scope.launch {
                    presenter.verifyPasswordCode(
                        submittedCode = submittedCode,
                        savingPassword = savingPassword,
                        error = error,
                        ticket = ticket,
                        step = step,
                        code = code,
                    )
                }
            }
        }

        `TgAccountPasswordEvent$ResendCode`.INSTANCE -> {
            if (savingPassword.value) return
            scope.launch {
                presenter.resendPasswordCode(
                    savingPassword = savingPassword,
                    error = error,
                    ticket = ticket,
                    code = code,
                    resendAfterSeconds = resendAfterSeconds,
                    passwordCodeSentCount = passwordCodeSentCount,
                    step = step,
                )
            }
        }

        is `TgAccountPasswordEvent$SetPassword` -> {
            // The password setters skip the busy check, and clearing the error removes a stale
            // validation message while the user edits.
            newPassword.value = event.value
            error.value = null
        }

        is `TgAccountPasswordEvent$SetPasswordRepeat` -> {
            repeatedPassword.value = event.value
            error.value = null
        }

        `TgAccountPasswordEvent$SubmitPassword`.INSTANCE -> {
            if (savingPassword.value) return
            // The checks run in this order, so only the first failure is reported. "abc" typed
            // twice gives PasswordTooShort, while a 10-character password with a different repeat
            // gives PasswordsDiffer. Lengths 8 through 128 are accepted.
            val validationError = when {
                newPassword.value.length < 8 -> TgAccountError.Kind.PasswordTooShort
                newPassword.value.length > 128 -> TgAccountError.Kind.PasswordTooLong
                newPassword.value != repeatedPassword.value -> TgAccountError.Kind.PasswordsDiffer
                else -> null
            }
            if (validationError != null) {
                error.value = TgAccountError(validationError, null)
                savingPassword.value = false
                return
            }
            // This is reached only when all local checks pass.
            scope.launch {
                presenter.submitPassword(
                    savingPassword = savingPassword,
                    error = error,
                    ticket = ticket,
                    code = code,
                    newPassword = newPassword,
                    repeatedPassword = repeatedPassword,
                    step = step,
                )
            }
        }

        `TgAccountPasswordEvent$Back`.INSTANCE -> {
            if (savingPassword.value) return
            // Back acts only on the Code and NewPassword steps. On any other step it leaves error
            // and step untouched.
            if (step.value != TgAccountPasswordState.Step.Code &&
                step.value != TgAccountPasswordState.Step.NewPassword
            ) {
                return
            }
            error.value = null
            // Both steps return straight to Intro, and ticket and code are left as they are.
            step.value = TgAccountPasswordState.Step.Intro
        }
    }
}
