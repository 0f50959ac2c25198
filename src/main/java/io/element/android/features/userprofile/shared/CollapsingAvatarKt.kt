/*
 * Composable pieces of a user profile screen. CollapsingAvatar grows the header avatar from a 96
 * dp rounded square into a full-width image as an expand fraction goes from 0 to 1, and fades in a
 * name overlay over the second half. TgUserProfileView turns the vertical scroll offset of its
 * column into a 0–1 progress value, which fades in the top-bar title. The info card shows the
 * display name and the part of the user ID before its first colon. VerificationViolation shows an
 * identity warning and sends UserProfileEvent.WithdrawVerification through the state's event sink.
 */
package io.element.android.features.userprofile.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.shared.tg.TgProfileCard
import io.element.android.features.userprofile.shared.tg.rememberTgAvatarExpandState
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.components.avatar.AvatarType.User
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.theme.components.ButtonSize
import io.element.android.libraries.designsystem.theme.components.OutlinedButton
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.snackbar.rememberSnackbarHostState
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.ui.presence.PresenceText
import io.element.android.libraries.matrix.ui.presence.UserPresence
import io.element.android.libraries.matrix.ui.presence.presenceText
import ru.mangokokos.larpgram.R

@Composable
fun CollapsingAvatar(
    data: AvatarData,
    name: String?,
    expandFraction: Float,
    onClick: () -> Unit,
    modifier: Modifier,
    avatarType: AvatarType = User,
) {
    // Without a usable URL there is no large image to expand, so a fixed UserHeader-sized avatar
    // is drawn and expandFraction is ignored.
    var avatarUrl = data.url
    if (avatarUrl == null || avatarUrl.isBlank()) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Avatar(
                avatarData = data.copy(size = AvatarSize.UserHeader),
                avatarType = avatarType,
                contentDescription = stringResource(R.string.a11y_user_avatar),
            )
        }
        return
    }
    // The screen width becomes the fully expanded edge length, so at progress 1 the avatar is a
    // square as wide as the screen.
    val screenWidthDp =
        LocalConfiguration.current.screenWidthDp.toFloat()
    // Clamping keeps the sizes below inside their ranges when the caller passes overshooting
    // fractions. For example, 1.3 is treated as 1.
    val progress = expandFraction.coerceIn(0.0f, 1.0f)
    // The value is used in dp. With a 400 dp wide screen and progress 0.5, the size is 96 + (400 −
    // 96) × 0.5 = 248 dp and the corner radius is 24 dp. At 0 the corner radius of 48 dp on a 96
    // dp box gives a circle.
    val sizePx = lerp(96.0f, screenWidthDp, progress)
    val cornerPx = lerp(48.0f, 0.0f, progress)
    // A horizontal bias of 0 centres the avatar and −1 pins it to the start edge. Progress 0.5
    // gives −0.5, halfway between the centre and the start edge.
    val bias = -progress
    val alignment = BiasAlignment(bias, 0.0f)
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = alignment,
    ) {
        // Taps reach onClick only while the avatar is less than half expanded. Once it is mostly
        // expanded, clicks are disabled.
        Box(
            modifier = Modifier
                .size(sizePx.dp)
                .clip(RoundedCornerShape(cornerPx.dp))
                .clickable(enabled = progress < 0.5f, onClick = onClick),
            contentAlignment = Alignment.TopStart,
        ) {
            // The request asks for the UserHeaderExpanded size, while the placeholder below keeps
            // the caller's original avatar data.
            SubcomposeAsyncImage(
                model = data.copy(size = AvatarSize.UserHeaderExpanded),
                contentDescription = stringResource(R.string.a11y_user_avatar),
                modifier = Modifier.fillMaxSize(),
            ) {
                // Shows the regular avatar until the image has been loaded
                val painterState by painter.state.collectAsState()
                // Every state other than Success, including loading and errors, keeps the plain
                // avatar on screen.
                if (painterState is AsyncImagePainter.State.Success) {
                    SubcomposeAsyncImageContent()
                } else {
                    Avatar(
                        avatarData = data,
                        avatarType = avatarType,
                    )
                }
            }
            // The name overlay appears only past the halfway point and only for a non-blank name.
            if (progress > 0.5f && name != null && !name.isBlank()) {
                // This rescales progress 0.5–1 to an alpha of 0–1. At 0.75 the alpha is (0.75 −
                // 0.5) × 2 = 0.5, and the gradient's dark end gets 0.5 × 0.7 = 0.35.
                val textAlpha = ((progress - 0.5f) * 2.0f).coerceIn(0.0f, 1.0f)
                val style = ElementTheme.typography.fontHeadingSmMedium.copy(fontWeight = FontWeight.SemiBold)
                val color = Color.White.copy(alpha = textAlpha)
                val pair = listOf(
                    Color.Transparent,
                    Color.Black.copy(alpha = textAlpha * 0.7f),
                )
                // An infinite endY stretches the gradient over the full height of the text block,
                // from transparent at the top to the dark tint at the bottom. Its semantics are
                // emptied, so accessibility services skip this overlay.
                Text(
                    text = name,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = pair,
                                startY = 0.0f,
                                endY = Float.POSITIVE_INFINITY,
                            )
                        )
                        .padding(
                            paddingValues = PaddingValues(
                                start = 20.dp,
                                top = 36.dp,
                                end = 20.dp,
                                bottom = 18.dp,
                            )
                        )
                        .clearAndSetSemantics {},
                    color = color,
                    overflow = TextOverflow.Ellipsis,
                    minLines = 2,
                    style = style,
                )
            }
        }
    }
}

@Composable
fun TgUserProfileView(
    state: UserProfileState,
    onBackClick: () -> Unit,
    onEditClick: (UserId) -> Unit,
    onSnackbarShown: (String, String) -> Unit,
    onAvatarClick: () -> Unit,
    onPresenceClick: (String, String) -> Unit,
    onMoreClick: (UserId) -> Unit,
    modifier: Modifier,
    onCallClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    presence: UserPresence,
    isCurrentUser: Boolean = state.isCurrentUser,
    content: (@Composable (PresenceText?) -> Unit)?,
) {
    // A snackbar host state is created from the state's pending snackbar message.
    val snackbarHostState =
        rememberSnackbarHostState(state.snackbarMessage)
    val expandState =
        rememberTgAvatarExpandState()
    val scrollState = rememberScrollState()
    // The scroll distance over which the header collapses is 150 dp, converted to pixels for the
    // current density. At density 2 it is 300 px, so a 150 px scroll gives a progress of 0.5.
    val thresholdPx =
        with(LocalDensity.current) { 150.dp.toPx() }
    // Collapse progress of the header, from 0 at the top to 1 once scrolled past the threshold
    val progress =
        remember {
            // derivedStateOf recomputes this value when scrollState.value changes. The remember
            // call has no keys, so the pixel threshold captured in the first composition is kept.
            derivedStateOf { (scrollState.value / thresholdPx).coerceIn(0.0f, 1.0f) }
        }
    // The raw user ID string is the fallback when no display name is known.
    var name = state.userName
    if (name == null) {
        name = state.userId.value
    }
    // The user's own profile gets no presence text, so content receives null in that case.
    var presenceText: PresenceText? = if (state.isCurrentUser) {
        null as PresenceText?
    } else {
        presence.presenceText()
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title's alpha follows the scroll progress: it is invisible at the top and
                // fully opaque once the column has scrolled past the threshold. Tapping it calls
                // onAvatarClick.
                BackButton(onClick = onBackClick)
                Text(
                    text = name,
                    modifier = Modifier
                        .weight(1f)
                        .alpha(progress.value)
                        .clickable(onClick = onAvatarClick),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ElementTheme.typography.fontHeadingSmMedium,
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = ElementTheme.colors.bgCanvasDefault,
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(scrollState),
            ) {
                // The card receives the user ID as its title and the resolved name as its
                // subtitle, so the name is always present here.
                UserProfileInfoCard(
                    title = state.userId,
                    subtitle = name,
                    onClick = TgUserProfileViewKtExternalSyntheticLambda1(state, 2),
                )
                // When content is null, nothing is drawn below the card.
                content?.invoke(presenceText)
            }
        },
    )
}

@Composable
fun UserProfileInfoCard(
    title: UserId,
    subtitle: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // substringBefore returns the whole string when there is no colon. For example,
    // "@alice:server" gives "@alice", and "alice" stays "alice".
    val key = title.value.substringBefore(":")
    TgProfileCard(modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The secondary line with the user ID part is always shown. The name line above it is
            // shown only when subtitle is non-null.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = ElementTheme.typography.fontBodyMdMedium,
                )
            }
            Text(
                text = key,
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodyMdMedium,
            )
        }
    }
}

@Composable
fun VerificationViolation(
    state: UserProfileState,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        horizontalAlignment = Alignment.Start,
    ) {
        val userName = state.userName
        // The warning names the user by display name, or by the raw user ID when no display name
        // is set.
        var text = stringResource(
            R.string.crypto_identity_change_profile_pin_violation,
            userName ?: state.userId.value
        )
        Text(
            text = text,
            color = ElementTheme.colors.textCriticalPrimary,
            style = ElementTheme.typography.fontBodyMdMedium,
        )
        Spacer(
            Modifier.height(
                height = 12.dp
            )
        )
        // The button sends WithdrawVerification through the state's event sink. How the event is
        // handled is left to whoever owns that sink.
        OutlinedButton(
            text = stringResource(R.string.crypto_identity_change_withdraw_verification_action),
            onClick = { state.eventSink(UserProfileEvent.WithdrawVerification) },
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.MediumLowPadding,
        )
    }
}
