/*
 * Builds the accent-coloured controls shared by form screens: buttons, outlined text and password
 * fields, and a digit-code entry with a resend countdown. Both accent buttons delegate to the
 * private TgFormButton, and both public fields delegate to the private TgOutlinedField, so
 * colours, shapes and heights are set in one place. The code entry keeps its countdown in local
 * state keyed on codeSentCount. The caller bumps that count after each send to restart the
 * countdown.
 */
package io.element.android.libraries.designsystem.components.tg

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.designsystem.theme.components.Text
import kotlinx.coroutines.delay

/** Full-width accent button of a form; shows a spinner instead of [text] while [loading]. */
@Composable
fun TgFormPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // The primary button fills the width; its height and colours come from TgFormButton.
    TgFormButton(text, onClick, modifier.fillMaxWidth(), enabled, loading)
}

/** Compact accent button that moves a form on (e.g. Sign in beside the QR entry). */
@Composable
fun TgFormNextButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Unlike the primary button, this one keeps the caller's width, and enabled and isLoading must
    // be given.
    TgFormButton(text, onClick, modifier, enabled, isLoading)
}

/**
 * Shared body of both accent buttons: 52 dp tall with 16 dp corners.
 */
@Composable
private fun TgFormButton(text: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean, loading: Boolean) {
    val accent = ElementTheme.colors.larpgramColors.accent
    // While the button is disabled or loading, the container switches to the disabled background.
    // The content colour stays the same, so the spinner remains readable.
    Button(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        // A loading button takes no clicks, so one request can't be sent twice.
        enabled = enabled && !loading,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = ElementTheme.colors.textOnSolidPrimary,
            disabledContainerColor = ElementTheme.colors.bgActionPrimaryDisabled,
            disabledContentColor = ElementTheme.colors.textOnSolidPrimary,
        ),
    ) {
        // The spinner replaces the label, so the button keeps its 52 dp height but shows no text
        // while loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = ElementTheme.colors.textOnSolidPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text(text = text, style = LarpgramType.listItem, color = ElementTheme.colors.textOnSolidPrimary)
        }
    }
}

/** Text-only accent button of a form, for a secondary action (TgAccountPasswordView's "no e-mail" and resend). */
@Composable
fun TgFormTextButton(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // When disabled, the text turns the secondary colour and the TextButton ignores taps.
    androidx.compose.material3.TextButton(onClick = onClick, enabled = enabled, modifier = modifier) {
        Text(
            text = text,
            style = LarpgramType.listItem,
            color = if (enabled) ElementTheme.colors.larpgramColors.accentText else ElementTheme.colors.textSecondary,
        )
    }
}

/**
 * Labelled one-line text field. [error], when not null, replaces the supporting text and marks
 * the field as wrong; [onImeAction] runs on the keyboard's [imeAction] key.
 */
@Composable
// Unmangled JVM name so the Java restart lambda (TgFormTextFieldLambda) can call it.
@JvmName("TgFormTextField")
fun TgFormTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    error: String? = null,
    enabled: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    imeAction: ImeAction = ImeAction.Next,
    onImeAction: (() -> Unit)? = null,
    contentType: ContentType? = null,
) {
    // For plain text, keyboard type and IME action are packed into KeyboardOptions and nothing is
    // masked. The autofill hint is only what the caller passes, and there is none by default.
    TgOutlinedField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        enabled = enabled,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        onImeAction = onImeAction,
        contentType = contentType,
        isPassword = false,
    )
}

/** [TgFormTextField] for passwords: hidden text, password keyboard and password autofill. */
@Composable
// Unmangled JVM name so the Java restart lambda (TgFormPasswordFieldLambda) can call it.
@JvmName("TgFormPasswordField")
fun TgFormPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    error: String? = null,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Next,
    onImeAction: (() -> Unit)? = null,
    isNewPassword: Boolean = false,
) {
    // Passwords always get the password keyboard and masking. isNewPassword switches the autofill
    // hint from Password to NewPassword.
    TgOutlinedField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        enabled = enabled,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        onImeAction = onImeAction,
        contentType = if (isNewPassword) ContentType.NewPassword else ContentType.Password,
        isPassword = true,
    )
}

/**
 * Shared outlined field behind both public fields: always one line and full width, with 14 dp
 * corners, and an accent border, label and cursor when focused.
 */
@Composable
private fun TgOutlinedField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier,
    placeholder: String?,
    error: String?,
    enabled: Boolean,
    keyboardOptions: KeyboardOptions,
    onImeAction: (() -> Unit)?,
    contentType: ContentType?,
    isPassword: Boolean,
) {
    val accent = ElementTheme.colors.larpgramColors.accent
    // fillMaxWidth is applied after the caller's modifier, and the autofill content type is
    // attached as semantics only when one is given. Every IME key, whatever imeAction is, calls
    // onImeAction; a null callback makes the key do nothing. error both fills the supporting text
    // and sets isError, so without an error there is no supporting line.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .then(if (contentType != null) Modifier.semantics { this.contentType = contentType } else Modifier),
        enabled = enabled,
        textStyle = LarpgramType.field.copy(color = ElementTheme.colors.textPrimary),
        label = { Text(text = label, style = LarpgramType.fieldLabel) },
        placeholder = placeholder?.let { { Text(text = it, color = ElementTheme.colors.textSecondary) } },
        supportingText = error?.let { { Text(text = it, color = ElementTheme.colors.textCriticalPrimary) } },
        isError = error != null,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(onAny = { onImeAction?.invoke() }),
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = accent,
            focusedLabelColor = accent,
            cursorColor = accent,
        ),
    )
}

/**
 * Entry of a [codeLength]-digit code in separate cells. Below it a resend link counts down from
 * [resendAfterSeconds]; the count restarts each time [codeSentCount] changes. [fireworksContent]
 * is drawn over the cells.
 */
@Composable
fun TgFormCodeEntry(
    code: String,
    onCodeChange: (String) -> Unit,
    onResend: () -> Unit,
    resendText: String,
    fireworksContent: @Composable BoxScope.() -> Unit,
    resendAfterSeconds: Int,
    codeSentCount: Int,
    isBusy: Boolean,
    modifier: Modifier = Modifier,
    codeLength: Int = 6,
    error: String? = null,
) {
    // remember is keyed on codeSentCount, so a new count gives fresh state starting at
    // resendAfterSeconds. A change to resendAfterSeconds alone does not reset a running count.
    var secondsLeft by remember(codeSentCount) { mutableIntStateOf(resendAfterSeconds) }
    // The effect shares the key, so it is cancelled and relaunched together with the fresh state.
    // With resendAfterSeconds of 0 or less the loop never runs, and resend is available at once.
    LaunchedEffect(codeSentCount) {
        while (secondsLeft > 0) {
            // The count drops by one each second: with 60, the label counts from "(60s)" down to
            // "(1s)", and after the sixtieth tick the bare resendText shows.
            delay(1000L)
            secondsLeft -= 1
        }
    }
    // The field's own interaction source is watched, so the cells can be told whether the field
    // has focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box {
            // While isBusy, the field is disabled and takes no edits. Input is cleaned before the
            // caller sees it: with codeLength 6, pasting "12-34 56 78" reports "123456".
            BasicTextField(
                value = code,
                // Only digits are kept, and never more than the code holds.
                onValueChange = { onCodeChange(it.filter(Char::isDigit).take(codeLength)) },
                enabled = !isBusy,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                interactionSource = interactionSource,
                // The field's focus and input sit on the box around the cells; the cells stand for
                // its text.
                decorationBox = { inner ->
                    TgCodeFieldRowContent(codeLength, code, isFocused, !isBusy)(inner)
                },
            )
            // It is drawn after the field in the same Box, so the fireworks layer sits on top of
            // the cells.
            fireworksContent()
        }
        // The error line and its 8 dp gap appear only when an error is given.
        if (error != null) {
            Spacer(Modifier.height(8.dp))
            Text(text = error, color = ElementTheme.colors.textCriticalPrimary)
        }
        Spacer(Modifier.height(16.dp))
        // Resend needs both an expired countdown and an idle form. Otherwise the link takes no
        // clicks and is drawn in the secondary colour.
        val canResend = secondsLeft <= 0 && !isBusy
        // While the countdown runs, the seconds left are appended in brackets, e.g. "(42s)".
        Text(
            text = if (secondsLeft > 0) "$resendText (${secondsLeft}s)" else resendText,
            modifier = Modifier
                .clickable(enabled = canResend, onClick = onResend)
                .padding(8.dp),
            color = if (canResend) ElementTheme.colors.larpgramColors.accentText else ElementTheme.colors.textSecondary,
            style = LarpgramType.listItem,
        )
    }
}

/** One cell of [TgFormCodeEntry]; the focused empty cell has an accent border. */
@Composable
fun CodeCell(char: Char?, focused: Boolean, enabled: Boolean) {
    // Each cell is 44 by 54 dp. A focused cell gets a 2 dp border, but the border only turns
    // accent when the field is enabled; a disabled focused cell keeps the thick grey border.
    val colors = ElementTheme.colors
    Box(
        modifier = Modifier
            .size(width = 44.dp, height = 54.dp)
            .border(
                width = if (focused) 2.dp else 1.dp,
                color = if (focused && enabled) colors.larpgramColors.accent else colors.iconQuaternary,
                shape = RoundedCornerShape(12.dp),
            ),
        contentAlignment = Alignment.Center,
    ) {
        // A null char draws an empty cell.
        Text(text = char?.toString().orEmpty(), style = LarpgramType.screenTitle)
    }
}
