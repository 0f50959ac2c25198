package io.element.android.features.preferences.impl.root

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.model.extractedDisplayName
import io.element.android.libraries.matrix.ui.model.getBestName
import ru.mangokokos.larpgram.R

/** The settings page's background: its page colour under a soft glow of the accent at the top. */
@Composable
internal fun Modifier.tgGlowBackground(): Modifier {
    val page = tgSettingsPageColor()
    val glow = ElementTheme.colors.larpgramColors.accent.copy(alpha = 0.18f)
    return background(page).drawBehind {
        drawRect(Brush.radialGradient(listOf(glow, glow.copy(alpha = 0f)), center = Offset(size.width / 2, 0f), radius = size.width))
    }
}

/**
 * The own profile card's rows: the handle, the about text when there is one, and the warnings for a
 * missing key backup and an unverified session. A tap on a row opens the own profile ([onClick]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ColumnScope.TgOwnProfileContent(
    state: PreferencesRootState,
    context: Context,
    extras: TgProfileExtras,
    onClick: () -> Unit,
) {
    InfoRow(
        title = "@${state.myUser.userId.extractedDisplayName}",
        subtitle = stringResource(R.string.larpgram_profile_username),
        onClick = onClick,
    )
    extras.about?.takeIf { it.isNotBlank() }?.let { about ->
        CardDivider()
        InfoRow(title = about, subtitle = stringResource(R.string.larpgram_profile_about), onClick = onClick)
    }
    if (extras.isKeyBackupMissing) {
        CardDivider()
        InfoRow(
            title = stringResource(R.string.larpgram_profile_key_backup_missing),
            subtitle = state.myUser.userId,
            onClick = onClick,
            titleColor = ElementTheme.colors.textCriticalPrimary,
        )
    }
    if (extras.isSessionUnverified) {
        CardDivider()
        InfoRow(
            title = stringResource(R.string.larpgram_profile_session_unverified),
            subtitle = state.myUser.userId,
            onClick = extras.onVerifySession ?: onClick,
            titleColor = ElementTheme.colors.textCriticalPrimary,
        )
    }
}

/** The status card's row: the status the user set (emoji and text), or the invitation to set one. */
@Composable
internal fun ColumnScope.TgStatusContent(
    state: PreferencesRootState,
    emojiRenderer: DefaultEmojiPickerRenderer,
) {
    val status = state.userStatusState?.rawStatus
    InfoRow(
        title = status?.let { "${it.emoji} ${it.text}" } ?: stringResource(R.string.screen_settings_user_status_placeholder),
        subtitle = stringResource(R.string.larpgram_profile_status),
        onClick = { state.userStatusState?.eventSink?.invoke(io.element.android.features.preferences.impl.userstatus.UserStatusEvents.OpenPicker) },
    )
    // The status picker.
    state.userStatusState?.let { io.element.android.features.preferences.impl.userstatus.UserStatusView(it, emojiRenderer) }
}

/** The profile link's card in the QR dialog: the user's name and the [link]. */
@Composable
internal fun ProfileQrCard(
    link: String,
    user: MatrixUser,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ElementTheme.colors.bgCanvasDefault, RoundedCornerShape(20.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = user.getBestName(), style = ElementTheme.typography.fontBodyLgMedium, textAlign = TextAlign.Center)
        Text(text = link, color = ElementTheme.colors.textSecondary, textAlign = TextAlign.Center)
    }
}
