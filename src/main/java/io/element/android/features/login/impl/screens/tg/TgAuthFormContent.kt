/*
 * Renders the registration and new-password steps of an auth flow as stacked form fields bound to
 * a shared TgAuthState. Each field reads its value from the state and sends edits back through the
 * state's change handlers. On both steps, the last field's Done key and the primary button call
 * the same submit method. One error and its message go either to the field whose error-kind group
 * contains the error's kind, or to the StepError line when the kind is outside FIELD_ERRORS.
 */
package io.element.android.features.login.impl.screens.tg

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.components.tg.TgFormPasswordField
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField

import ru.mangokokos.larpgram.R

/** Поля шага регистрации: `username` → `email` → `password`+repeat. */
@Composable
internal fun ColumnScope.RegisterStepForm(state: TgAuthState, error: TgAuthError?, message: String) {
    // Read once so all four fields lock together while a request is running; the button shows
    // loading instead.
    val fieldEnabled = !state.isBusy
    // Each callback is wrapped in remember(state), so recomposition reuses the same lambda until a
    // different state object is passed in.
    TgFormTextField(
        value = state.registerUsername,
        onValueChange = remember(state) { { value: String -> state.onRegisterUsernameChanged(value) } },
        label = stringResource(R.string.larpgram_auth_username_field),
        placeholder = stringResource(R.string.larpgram_auth_username_hint),
        error = errorFor(message, error, *USERNAME_ERRORS),
        enabled = fieldEnabled,
        keyboardType = KeyboardType.Ascii,
        contentType = ContentType.NewUsername,
    )
    Spacer(Modifier.height(10.dp))
    TgFormTextField(
        value = state.registerEmail,
        onValueChange = remember(state) { { value: String -> state.onRegisterEmailChanged(value) } },
        label = stringResource(R.string.larpgram_auth_email_field),
        placeholder = stringResource(R.string.larpgram_auth_email_hint),
        error = errorFor(message, error, *EMAIL_ERRORS),
        enabled = fieldEnabled,
        keyboardType = KeyboardType.Email,
        contentType = ContentType.EmailAddress,
    )
    Spacer(Modifier.height(10.dp))
    TgFormPasswordField(
        value = state.registerPassword,
        onValueChange = remember(state) { { value: String -> state.onRegisterPasswordChanged(value) } },
        label = stringResource(R.string.larpgram_auth_password_field),
        placeholder = stringResource(R.string.larpgram_auth_password_hint),
        error = errorFor(message, error, *PASSWORD_ERRORS),
        enabled = fieldEnabled,
        isNewPassword = true,
    )
    Spacer(Modifier.height(10.dp))
    // The repeat field shows only PasswordsDiffer, so a mismatch appears under the second field
    // rather than the first.
    TgFormPasswordField(
        value = state.registerPasswordRepeat,
        onValueChange = remember(state) {
            { value: String -> state.onRegisterPasswordRepeatChanged(value) }
        },
        label = stringResource(R.string.larpgram_auth_password_repeat_field),
        error = errorFor(message, error, TgAuthError.Kind.PasswordsDiffer),
        enabled = fieldEnabled,
        imeAction = ImeAction.Done,
        onImeAction = remember(state) { state::submitRegister },
        isNewPassword = true,
    )
    // Errors that belong to no field fall through to StepError; for a field kind the argument is
    // null and nothing shows here.
    StepError(message?.takeIf { error?.kind !in FIELD_ERRORS })

    Spacer(Modifier.height(18.dp))
    // Enabled follows state.canSubmitRegister, which the state computes rather than this form
    // checking the field values.
    TgFormPrimaryButton(
        text = stringResource(R.string.action_continue),
        onClick = remember(state) { state::submitRegister },
        enabled = state.canSubmitRegister,
        loading = state.isBusy,
    )
}

/**
 * Returns the message only when the error's kind is one of kinds. A null error gives a null kind,
 * which matches none, so the field shows no error. Example: an error of kind PasswordsDiffer with
 * kinds PasswordsDiffer returns the message, while the same error checked against a group without
 * that kind returns null.
 */
private fun errorFor(message: String, error: TgAuthError?, vararg kinds: TgAuthError.Kind): String? =
    message.takeIf { error?.kind in kinds }

/** Форма установки нового пароля: новый пароль и его повтор. */
@Composable
internal fun ColumnScope.NewPasswordStepForm(state: TgAuthState, error: TgAuthError?, message: String) {
    // Unlike the register form, this uses inline takeIf checks instead of errorFor, with the same
    // effect.
    TgFormPasswordField(
        value = state.newPassword,
        onValueChange = remember(state) { { value: String -> state.onNewPasswordChanged(value) } },
        label = stringResource(R.string.larpgram_auth_new_password_field),
        placeholder = stringResource(R.string.larpgram_auth_password_hint),
        error = message.takeIf { error?.kind in PASSWORD_ERRORS },
        enabled = !state.isBusy,
        isNewPassword = true,
    )
    Spacer(Modifier.height(16.dp))
    TgFormPasswordField(
        value = state.newPasswordRepeat,
        onValueChange = remember(state) { { value: String -> state.onNewPasswordRepeatChanged(value) } },
        label = stringResource(R.string.larpgram_auth_password_repeat_field),
        error = message.takeIf { error?.kind == TgAuthError.Kind.PasswordsDiffer },
        enabled = !state.isBusy,
        imeAction = ImeAction.Done,
        onImeAction = remember(state) { state::submitNewPassword },
        isNewPassword = true,
    )
    // Same routing as the register step: kinds outside FIELD_ERRORS appear once, below both
    // fields.
    StepError(message.takeIf { error?.kind !in FIELD_ERRORS })

    Spacer(Modifier.height(24.dp))
    // The button needs both fields non-empty and no request running. Whether the two passwords
    // match is not checked here, so it can be pressed with differing values.
    TgFormPrimaryButton(
        text = stringResource(R.string.larpgram_auth_new_password_submit),
        onClick = remember(state) { state::submitNewPassword },
        enabled = !state.isBusy && state.newPassword.isNotEmpty() && state.newPasswordRepeat.isNotEmpty(),
        loading = state.isBusy,
    )
}
