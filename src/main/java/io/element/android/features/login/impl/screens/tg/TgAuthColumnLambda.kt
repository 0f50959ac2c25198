/*
 * Renders auth step controls inside a caller's Column, reading every displayed value from
 * TgAuthState and sending no events itself. Each action is wrapped in a small object built from
 * the same state plus an integer variant: TgAuthFieldLambda for text edits, TgAuthEventLambda for
 * plain events and TgAuthSubmitAction for submits. Those objects push events to state.eventSink,
 * and the screen redraws from the new state. The column scope comes in as a parameter so the
 * register link can be centred with align.
 */
package io.element.android.features.login.impl.screens.tg

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.designsystem.components.tg.TgFormCodeEntry
import io.element.android.libraries.designsystem.components.tg.TgFormNextButton
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * Column content of the auth steps, selected by [variant]:
 * 0 is the forgot-password form, 1 the QR / sign-in row and register link of the login step,
 * anything else the code entry. Composable lambda.
 */
@Suppress("LambdaClass")
internal class TgAuthColumnLambda(
    private val state: TgAuthState,
    private val variant: Int,
) {
    /**
     * Taking the ColumnScope as an argument, rather than as a receiver, means the scope has to be
     * entered explicitly with with(columnScope) wherever a Column-only modifier is needed.
     */
    @Suppress("MagicNumber")
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The busy flag is read once here and disables every input and tap target in all three
        // layouts, while the buttons' loading spinners read the same state.isBusy.
        val isBusy = state.isBusy
        when (variant) {
            0 -> {
                // Field edits go out as SetForgotLogin (field variant 0); the Done key and the
                // submit button use TgAuthSubmitAction variants 1 and 2.
                TgFormTextField(
                    value = state.forgotLogin,
                    onValueChange = TgAuthFieldLambda(state, 0),
                    label = stringResource(R.string.larpgram_auth_login_field),
                    enabled = !isBusy,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done,
                    onImeAction = TgAuthSubmitAction(state, 1),
                    contentType = ContentType.Username,
                )
                // With no error, the let yields null and StepError gets null; otherwise it gets
                // whatever text(it) returns for that error.
                StepError(state.error?.let { text(it) })

                Spacer(Modifier.height(24.dp))

                // The button stays disabled while the login has no non-whitespace character, so "
                // " keeps it off. The Done key path (submit variant 1) has no such check here.
                TgFormPrimaryButton(
                    text = stringResource(R.string.larpgram_auth_forgot_submit),
                    onClick = TgAuthSubmitAction(state, 2),
                    enabled = !isBusy && state.forgotLogin.isNotBlank(),
                    loading = state.isBusy,
                )
            }

            1 -> {
                // The Next button keeps its own width and the QR row takes all the width left
                // over, through weight(1f).
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Modifier order matters: clip comes before clickable so the press ripple
                    // stays inside the 12dp rounded shape. Padding comes after clickable, so the
                    // padding is part of the tap area.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(12.dp))
                            .clickable(
                                enabled = !isBusy,
                                role = Role.Button,
                                onClick = TgAuthEventLambda(state, 3),
                            )
                            .padding(horizontal = 4.dp, vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon has no content description because the text beside it already
                        // labels the button.
                        Icon(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_compound_qr_code),
                            contentDescription = null,
                            tint = ElementTheme.colors.larpgramColors.accentText,
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = stringResource(R.string.larpgram_auth_qr),
                            style = LarpgramType.listItem.copy(fontSize = 16.sp, fontWeight = FontWeight.ExtraBold),
                            color = ElementTheme.colors.larpgramColors.accentText,
                        )
                    }

                    // Sign-in needs a login with some non-whitespace character and any non-empty
                    // password, so a password of only spaces still enables the button.
                    TgFormNextButton(
                        text = stringResource(R.string.larpgram_auth_sign_in),
                        onClick = TgAuthSubmitAction(state, 3),
                        enabled = !isBusy && state.login.isNotBlank() && state.password.isNotEmpty(),
                        isLoading = state.isBusy,
                    )
                }

                Spacer(Modifier.height(20.dp))

                // align(Alignment.CenterHorizontally) is a ColumnScope member, so it is reached
                // through with(columnScope) to centre the link in the parent column. Clip,
                // clickable and padding follow in the same order as the QR row.
                Row(
                    modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(
                            enabled = !isBusy,
                            role = Role.Button,
                            onClick = TgAuthEventLambda(state, 4),
                        )
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // stringResource is composable and the buildAnnotatedString builder is not, so
                    // the strings, colours and typography are all resolved here first.
                    val typography = ElementTheme.typography
                    val textSecondary = ElementTheme.colors.textSecondary
                    val accentText = ElementTheme.colors.larpgramColors.accentText
                    val body = stringResource(R.string.larpgram_auth_no_account)
                    val accent = stringResource(R.string.larpgram_auth_register)
                    val accentStyle = SpanStyle(
                        color = accentText,
                        fontWeight = FontWeight.ExtraBold,
                    )
                    // The whole text is one clickable row: the body in secondary colour at medium
                    // weight, a space, then the register word in bold accent colour. For example,
                    // "<no_account> <register>".
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                SpanStyle(
                                    color = textSecondary,
                                    fontWeight = FontWeight.Medium,
                                ),
                            ) {
                                append(body)
                            }
                            // The space sits outside both styled spans, so it takes only the base
                            // style.
                            append(' ')
                            withStyle(accentStyle) {
                                append(accent)
                            }
                        },
                        style = typography.fontBodyMdRegular,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            else -> {
                // Code edits go out as SetCode (field variant 5) and the resend link sends
                // ResendCode (event variant 5). The entry expects 6 characters, and the resend
                // countdown and sent count come straight from state.
                TgFormCodeEntry(
                    code = state.code,
                    onCodeChange = TgAuthFieldLambda(state, 5),
                    onResend = TgAuthEventLambda(state, 5),
                    resendText = stringResource(R.string.larpgram_auth_code_resend),
                    fireworksContent = {},
                    resendAfterSeconds = state.resendAfterSeconds,
                    codeSentCount = state.codeSentCount,
                    isBusy = isBusy,
                    codeLength = 6,
                    error = state.error?.let { text(it) },
                )
            }
        }
    }
}
