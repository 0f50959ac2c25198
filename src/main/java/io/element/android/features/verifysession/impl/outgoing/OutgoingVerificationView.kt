/*
 * Draws the e-mail verification screen from OutgoingVerificationState: a header with Back, then
 * either the verified message or the controls for the current EmailVerifyStep. Every button and
 * text edit only sends an OutgoingVerificationEvents to the state's eventSink. The presenter owns
 * all transitions, so this view holds no state of its own. Errors map to strings through a private
 * EmailVerifyError.text extension, and unavailability reasons map to strings inline.
 */
package io.element.android.features.verifysession.impl.outgoing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.BackLinkHeader
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The verification of this session by an e-mailed code ([EmailVerifyStep]). */
@Composable
fun OutgoingVerificationView(
    state: OutgoingVerificationState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // statusBarsPadding comes before the 24.dp padding, so the content starts below the status bar
    // plus that inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgCanvasDefault)
            .statusBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BackLinkHeader(stringResource(R.string.larpgram_verify_session_title), onBackClick)
        // isVerified takes precedence over any step. Once verified, only the header and this text
        // are drawn, whatever emailVerifyStep holds.
        if (state.isVerified) {
            Text(text = stringResource(R.string.larpgram_verify_session_verified), color = ElementTheme.colors.textActionAccent)
            // return@Column leaves only the column's content lambda, so the step controls below
            // are skipped in this composition.
            return@Column
        }
        when (val step = state.emailVerifyStep) {
            // Hidden is the starting step: an intro and a button that starts the code request.
            EmailVerifyStep.Hidden -> {
                Text(text = stringResource(R.string.larpgram_verify_session_intro))
                Button(onClick = { state.eventSink(OutgoingVerificationEvents.RequestEmailCode) }) {
                    Text(text = stringResource(R.string.larpgram_verify_session_send_code))
                }
            }
            EmailVerifyStep.SendingCode -> {
                Text(text = stringResource(R.string.larpgram_verify_session_sending))
                // There is no button while sending, and the presenter ignores repeat requests in
                // this step.
                CircularProgressIndicator()
            }
            is EmailVerifyStep.EnterCode -> {
                // The masked address comes from the server's Sent result and fills the string's
                // placeholder.
                Text(text = stringResource(R.string.larpgram_verify_session_code_sent, step.maskedEmail))
                step.error?.let { Text(text = it.text(), color = ElementTheme.colors.textCriticalPrimary) }
                // The field shows state.code and sends every edit back as SetEmailCode, so the
                // text only changes once the presenter updates its state. NumberPassword asks for
                // a digit keyboard.
                OutlinedTextField(
                    value = state.code,
                    onValueChange = { state.eventSink(OutgoingVerificationEvents.SetEmailCode(it)) },
                    label = { Text(text = stringResource(R.string.larpgram_verify_session_code)) },
                    singleLine = true,
                    enabled = !step.submitting,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    modifier = Modifier.fillMaxWidth(),
                )
                // The button stays enabled for a blank code; the presenter ignores that submit.
                Button(onClick = { state.eventSink(OutgoingVerificationEvents.SubmitEmailCode) }, enabled = !step.submitting) {
                    Text(text = stringResource(R.string.larpgram_verify_session_verify))
                }
                // A resend is offered only for Expired and TooManyAttempts, where the current code
                // can no longer succeed. InvalidCode, Network and RecoverFailed leave just the
                // Verify button.
                if (step.error is EmailVerifyError.Expired || step.error is EmailVerifyError.TooManyAttempts) {
                    Button(onClick = { state.eventSink(OutgoingVerificationEvents.RequestEmailCode) }) {
                        Text(text = stringResource(R.string.larpgram_verify_session_send_code))
                    }
                }
            }
            is EmailVerifyStep.Unavailable -> {
                // Every reason gets a message in the error colour. Network reuses the same string
                // as the Network error of the code step.
                Text(
                    text = stringResource(
                        when (step.reason) {
                            EmailVerifyUnavailable.NoEmail -> R.string.larpgram_verify_session_unavailable_no_email
                            EmailVerifyUnavailable.NoServerKey -> R.string.larpgram_verify_session_unavailable_no_server_key
                            EmailVerifyUnavailable.RateLimited -> R.string.larpgram_verify_session_unavailable_rate_limited
                            EmailVerifyUnavailable.Network -> R.string.larpgram_verify_session_error_network
                        }
                    ),
                    color = ElementTheme.colors.textCriticalPrimary,
                )
                // Any unavailable reason can be retried, including NoEmail and NoServerKey, which
                // the presenter checks again on each request.
                Button(onClick = { state.eventSink(OutgoingVerificationEvents.RequestEmailCode) }) {
                    Text(text = stringResource(R.string.larpgram_verify_session_send_code))
                }
            }
        }
    }
}

/**
 * InvalidCode uses the string with a count when the server gave attemptsLeft; for example, 2 fills
 * its placeholder with 2. A null count falls back to the plain invalid-code text.
 */
@Composable
private fun EmailVerifyError.text(): String = when (this) {
    is EmailVerifyError.InvalidCode -> attemptsLeft?.let { stringResource(R.string.larpgram_verify_session_error_invalid_code_attempts, it) }
        ?: stringResource(R.string.larpgram_verify_session_error_invalid_code)
    EmailVerifyError.Expired -> stringResource(R.string.larpgram_verify_session_error_expired)
    EmailVerifyError.TooManyAttempts -> stringResource(R.string.larpgram_verify_session_error_too_many)
    EmailVerifyError.Network -> stringResource(R.string.larpgram_verify_session_error_network)
    EmailVerifyError.RecoverFailed -> stringResource(R.string.larpgram_verify_session_error_recover)
}
