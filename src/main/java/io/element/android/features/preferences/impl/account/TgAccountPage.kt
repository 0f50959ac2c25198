/*
 * Supplies the layout shared by the account screens. TgAccountPage frames each step with a back
 * header, a subtitle and the step's content in a scrolling column. TgAccountCodeEntry wraps the
 * form's code entry with the account error text, and text() turns a TgAccountError into its string
 * resource. TgSpacing keeps the horizontal inset the same across these pieces.
 */
package io.element.android.features.preferences.impl.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.BackLinkHeader
import io.element.android.libraries.designsystem.components.tg.TgFormCodeEntry
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** Spacing shared by the account screens. */
object TgSpacing {
    /**
     * Used as the horizontal inset of the header, the code entry, the error line and the e-mail
     * form, so changing it moves them all together.
     */
    val itemHorizontalPadding = 16.dp
}

/** One step of an account screen: Back, [title], [subtitle], then the step's [content]. */
@Composable
fun TgAccountPage(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The modifier order matters. The background comes before the status bar inset, so it also
    // fills behind the status bar. The padding comes after verticalScroll, so it scrolls with the
    // content instead of staying fixed.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgCanvasDefault)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only this header block gets the horizontal inset here; the content below is laid out at
        // full width.
        Column(modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            BackLinkHeader(title, onBack)
            Text(text = subtitle, color = ElementTheme.colors.textSecondary)
        }
        // With the column's 8dp spacing on both sides, this spacer puts 24dp between the subtitle
        // and the content (8 + 8 + 8).
        Spacer(Modifier.height(8.dp))
        // Each step adds TgSpacing.itemHorizontalPadding to its own content, since the outer
        // column gives none.
        content()
        // Room at the end for the home's floating tab bar.
        Spacer(Modifier.height(120.dp))
    }
}

/** The mailed code's entry, with its resend link and the [error] under it. */
@Composable
fun TgAccountCodeEntry(
    code: String,
    resendAfterSeconds: Int,
    codeSentCount: Int,
    isBusy: Boolean,
    error: TgAccountError?,
    onCodeChange: (String) -> Unit,
    onResend: () -> Unit,
) {
    // fireworksContent is empty, so nothing is drawn in that slot on the account screens. The
    // error arrives already turned into text.
    TgFormCodeEntry(
        code = code,
        onCodeChange = onCodeChange,
        onResend = onResend,
        resendText = stringResource(R.string.larpgram_auth_code_resend),
        fireworksContent = {},
        resendAfterSeconds = resendAfterSeconds,
        codeSentCount = codeSentCount,
        isBusy = isBusy,
        modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding),
        error = error?.let { text(it) },
    )
}

/** An error line under a form; nothing when [text] is null. */
@Composable
fun TgAccountErrorText(text: String?) {
    // A null text composes nothing at all, so no empty padded row takes up space.
    if (text != null) {
        Text(
            text = text,
            color = ElementTheme.colors.textCriticalPrimary,
            modifier = Modifier.padding(horizontal = TgSpacing.itemHorizontalPadding, vertical = 8.dp),
        )
    }
}

/** The user-facing text of [error]. */
@Composable
fun text(error: TgAccountError): String = stringResource(
    when (error.kind) {
        // The when has no else, so adding a Kind fails to compile until it is given a string here.
        TgAccountError.Kind.EmailInvalid -> R.string.larpgram_account_error_email_invalid
        TgAccountError.Kind.EmailAlreadyPending -> R.string.larpgram_account_error_email_already_pending
        TgAccountError.Kind.EmailWaitRequired -> R.string.larpgram_account_error_wait_required
        TgAccountError.Kind.EmailNoLongerPending -> R.string.larpgram_account_error_email_no_longer_pending
        TgAccountError.Kind.SendFailed -> R.string.larpgram_account_error_send_failed
        TgAccountError.Kind.CodeInvalid -> R.string.larpgram_account_error_code_invalid
        TgAccountError.Kind.VerifyFailed -> R.string.larpgram_account_error_verify_failed
        TgAccountError.Kind.PasswordTooShort -> R.string.larpgram_account_error_password_too_short
        TgAccountError.Kind.PasswordTooLong -> R.string.larpgram_account_error_password_too_long
        // The last two kinds reuse the larpgram_auth_error strings rather than account ones.
        TgAccountError.Kind.PasswordWeak -> R.string.larpgram_auth_error_weak_password
        TgAccountError.Kind.PasswordsDiffer -> R.string.larpgram_auth_error_passwords_differ
    }
)
