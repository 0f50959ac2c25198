/*
 * Builds the root preferences screen in Compose: a scrolling column drawn over a glow background,
 * with an optional QR dialog and two overlays on top. The main composable reads
 * PreferencesRootState and TgProfileExtras and passes each callback down to a header and a set of
 * glass cards. The cards all use ProfileCard and glassSurface, and put a CardDivider only between
 * rows. The only local state is the QR dialog flag. The version footer sends OnVersionInfoClick
 * into the state's event sink only while developer settings are still hidden.
 */
package io.element.android.features.preferences.impl.root

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.async.AsyncActionIndicator
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.TgOwnAvatar
import io.element.android.libraries.designsystem.components.glass.TgOwnAvatarShape
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.HorizontalDivider
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.ListItemStyle
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHost
import io.element.android.libraries.designsystem.utils.snackbar.rememberSnackbarHostState
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.model.extractedDisplayName
import io.element.android.libraries.matrix.ui.model.getAvatarData
import io.element.android.libraries.matrix.ui.model.getBestName
import ru.mangokokos.larpgram.R

// Рисует вид корневого экрана настроек TG.
@Composable
internal fun TgPreferencesRootView(
    state: PreferencesRootState,
    emojiRenderer: DefaultEmojiPickerRenderer,
    onBackClick: (() -> Unit)?,
    onOpenChat: () -> Unit,
    onOpenArchive: (Boolean) -> Unit,
    onOpenSettingsCategory: (SettingsCategory) -> Unit,
    onOpenUserProfile: (MatrixUser) -> Unit,
    onOpenAbout: () -> Unit,
    onOpenReportProblem: () -> Unit,
    onOpenAdvancedSettings: () -> Unit,
    onOpenDeveloperSettings: () -> Unit,
    onSignOut: () -> Unit,
    modifier: Modifier,
    onOpenSavedMessages: () -> Unit,
    onOpenPremium: () -> Unit,
    extras: TgProfileExtras,
) {
    // When statusState is null, both the status card and the update indicator further down are
    // left out.
    val statusState = state.userStatusState
    val user = state.myUser
    // A null profile link hides the QR button and also keeps the dialog from opening.
    val link = extras.profileLink
    val snackbarHostState = rememberSnackbarHostState(state.snackbarMessage)
    val context = LocalContext.current
    // This uses plain remember rather than a saveable state, so the dialog flag resets to false
    // whenever this composition is recreated.
    var showQr by remember { mutableStateOf(false) }
    // The value is remembered with onOpenUserProfile and state as keys, so the header and the
    // own-profile card share one instance until either key changes.
    val onOpenOwnProfile = remember(onOpenUserProfile, state) {
        TgPreferencesRootViewClickLambda(onOpenUserProfile, state, 0) as () -> Unit
    }
    // A Box is used so that the snackbar and the status indicator, declared after the Column, are
    // drawn on top of the scrolled content instead of inside it.
    Box(modifier = modifier.fillMaxSize().tgGlowBackground()) {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        ) {
            // The status bar inset is a spacer rather than padding, so the top starts clear of the
            // status bar but content can still scroll up beneath it.
            Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
            ProfileTopButtons(
                onBack = onBackClick,
                onQr = { showQr = true },
                showQr = link != null,
            )
            // The negative offset pulls the header 14dp up toward the buttons. Offset moves only
            // the drawing, not the measured layout, so the spacing below it is unchanged.
            ProfileHeader(user = user, onClick = onOpenOwnProfile, modifier = Modifier.offset(y = (-14).dp))
            // profileMusic is an optional composable that takes a Modifier. The Box centers it,
            // and the width cap is applied before the padding: at full width it gets 340dp minus
            // 2×24dp, which is 292dp of content.
            extras.profileMusic?.let { music ->
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    music(
                        Modifier
                            .widthIn(max = 340.dp)
                            .padding(horizontal = 24.dp)
                            .glassSurface(shape = RoundedCornerShape(18.dp), color = ElementTheme.colors.larpgramColors.glassSurface),
                    )
                }
            }
            // The own-profile content gets the same remembered click lambda as the header, so both
            // open the same profile.
            ProfileCard(modifier = Modifier.padding(top = 12.dp)) {
                TgOwnProfileContent(state = state, context = context, extras = extras, onClick = onOpenOwnProfile)
            }
            if (statusState != null) {
                ProfileCard(modifier = Modifier.padding(top = 10.dp)) {
                    TgStatusContent(state = state, emojiRenderer = emojiRenderer)
                }
            }
            SettingsCard(
                extras = extras,
                onOpenSavedMessages = onOpenSavedMessages,
                onCategoryClick = onOpenSettingsCategory,
                onOpenPremium = onOpenPremium,
            )
            AppInfoCard(
                state = state,
                onOpenAbout = onOpenAbout,
                onOpenReportProblem = onOpenReportProblem,
                onOpenAdvancedSettings = onOpenAdvancedSettings,
                onOpenDeveloperSettings = onOpenDeveloperSettings,
                onSignOut = onSignOut,
            )
            // After developer settings become visible, onClick is null, which turns off the
            // footer's click handling so further taps send no events.
            Footer(
                version = state.version,
                onClick = if (!state.showDeveloperSettings) {
                    { state.eventSink(PreferencesRootEvents.OnVersionInfoClick) }
                } else {
                    null
                },
            )
            // Without a back callback, 96dp of extra space is added at the end of the scroll
            // content.
            if (onBackClick == null) {
                Spacer(Modifier.height(96.dp))
            }
            // An empty spacer with navigationBarsPadding takes the height of the navigation bar
            // inset, so the last rows can scroll above the system navigation bar.
            Spacer(Modifier.navigationBarsPadding())
        }

        SnackbarHost(
            snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )

        // The indicator is aligned to the top center of the Box, just below the status bar (see
        // UserStatusUpdateIndicator).
        if (statusState != null) {
            UserStatusUpdateIndicator(action = statusState.updateStatusAction)
        }
    }
    // The dialog sits outside the Box. Checking link again here also smart-casts it to a non-null
    // String for ProfileQrDialog.
    if (showQr && link != null) {
        ProfileQrDialog(link = link, user = user, onDismiss = { showQr = false })
    }
}

@Composable
internal fun SettingsRow(
    title: String,
    circleColor: Color,
    icon: ImageVector,
    onClick: () -> Unit,
    subtitle: String? = null,
    subtitleColor: Color = ElementTheme.colors.textSecondary,
    titleColor: Color = ElementTheme.colors.textPrimary,
) {
    // The row has a fixed height of 50dp. clickable comes before padding, so the touch area spans
    // the full width, padding included.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // circleColor fills a 30dp square with 10dp rounded corners, and a white 18dp icon sits at
        // its center.
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(circleColor, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) { Icon(imageVector = icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp)) }
        // weight(1f) gives the title all the space left over, so the subtitle and chevron keep
        // their natural widths at the end and a long title is cut off with an ellipsis.
        Text(
            text = title,
            style = LarpgramType.listItem,
            color = titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )
        // The subtitle uses the list item style at the folder-chip font size. It is limited to one
        // line but has no ellipsis.
        subtitle?.let {
            Text(
                text = it,
                style = LarpgramType.listItem.copy(fontSize = LarpgramType.folderChip.fontSize),
                color = subtitleColor,
                maxLines = 1,
            )
        }
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_chevron_right),
            contentDescription = null, tint = ElementTheme.colors.iconSecondary, modifier = Modifier.size(18.dp),
        )
    }
}

@Composable
internal fun InfoRow(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    icon: ImageVector? = null,
    titleColor: Color = ElementTheme.colors.textPrimary,
) {
    // Unlike SettingsRow, this row has no fixed height: it grows with its content, plus 9dp of
    // vertical padding on each side.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes weight(1f), so the optional icon stays at the trailing edge. The
        // title may wrap to three lines, while the subtitle has no line limit.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = titleColor,
                style = LarpgramType.listItem,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Text(
                text = subtitle,
                color = ElementTheme.colors.textSecondary,
                style = LarpgramType.caption,
            )
        }
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, tint = ElementTheme.colors.iconSecondary, modifier = Modifier.size(22.dp))
        }
    }
}

@Composable
internal fun CardDivider() {
    HorizontalDivider(color = ElementTheme.colors.separatorPrimary)
}

@Composable
internal fun ColumnScope.Footer(
    version: String,
    onClick: (() -> Unit)?,
) {
    // clickable always gets a non-null lambda. When onClick is null, the empty fallback is never
    // called because enabled is false. Padding comes after clickable, so the padded area is part
    // of the tap target.
    Text(
        text = version,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .clickable(enabled = onClick != null, onClick = onClick ?: {})
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp),
        color = ElementTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = ElementTheme.typography.fontBodySmRegular,
    )
}

@Composable
internal fun ProfileHeader(
    user: MatrixUser,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val colors = ElementTheme.colors.larpgramColors
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 108dp avatar sets the size of this Box. The camera badge is aligned to its
        // bottom-end corner and then shifted 4dp to the right, past the avatar's edge.
        Box(contentAlignment = Alignment.TopStart) {
            val contentDescription = stringResource(R.string.a11y_user_avatar)
            val avatarData = user.getAvatarData(AvatarSize.UserHeader)
            // The avatar shadow uses the glass shadow color for ambient light and the accent color
            // at 35% alpha for the spot light.
            TgOwnAvatar(
                data = avatarData,
                modifier = Modifier.shadow(
                    elevation = 16.dp,
                    shape = TgOwnAvatarShape,
                    ambientColor = colors.glassShadow,
                    spotColor = colors.accent.copy(alpha = 0.35f),
                ),
                size = 108.dp,
                contentDescription = contentDescription,
            )
            // Плашка с камерой в правом нижнем углу аватара.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 4.dp)
                    .size(34.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(colors.background)
                    .padding(3.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colors.accent),
                contentAlignment = Alignment.Center,
            ) {
                // The badge around this icon is a 34dp tile with 13dp corners, filled with the
                // page background and padded by 3dp. Inside is a 28dp accent tile with 10dp
                // corners (34 − 2×3), so a background-colored ring separates the badge from the
                // avatar.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_take_photo),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(16.dp),
                )
            }
        }
        Spacer(Modifier.height(14.dp))
        Text(
            text = user.getBestName(),
            color = ElementTheme.colors.textPrimary,
            style = LarpgramType.profileName,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        Spacer(Modifier.height(4.dp))
        // The handle is shown as "@" plus the user ID's extractedDisplayName, followed by the
        // presence string. That string is added every time, without looking at any presence data.
        Text(
            text = "@${user.userId.extractedDisplayName} · ${stringResource(R.string.larpgram_presence_online)}",
            color = ElementTheme.colors.textSecondary,
            style = LarpgramType.chatRowPreview.copy(fontWeight = FontWeight.SemiBold),
        )
        Spacer(Modifier.height(12.dp))
    }
}

@Composable
internal fun ProfileQrDialog(
    link: String,
    user: MatrixUser,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog or pressing back calls onDismiss. From the root view, this resets
    // the QR flag and removes the dialog.
    Dialog(onDismissRequest = onDismiss) {
        ProfileQrCard(link = link, user = user)
    }
}

@Composable
internal fun BoxScope.UserStatusUpdateIndicator(action: AsyncAction<Unit>) {
    // The BoxScope receiver lets the indicator align itself to the top center of the parent Box.
    // statusBarsPadding keeps it below the status bar.
    AsyncActionIndicator(
        action = action,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .statusBarsPadding(),
    )
}

@Composable
internal fun ProfileTopButtons(
    onBack: (() -> Unit)?,
    onQr: () -> Unit,
    showQr: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 6.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The back button appears only when onBack is non-null. The weighted spacer still pushes
        // the QR button to the end of the row either way.
        onBack?.let { RoundGlassButton(ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), stringResource(R.string.action_back), onClick = it) }
        Spacer(Modifier.weight(1f))
        if (showQr) {
            RoundGlassButton(ImageVector.vectorResource(R.drawable.ic_compound_qr_code), stringResource(R.string.larpgram_profile_qr_title), onClick = onQr)
        }
    }
}

@Composable
internal fun RoundGlassButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // glassSurface clips to a circle before clickable is applied, so the press ripple stays inside
    // the 42dp circle.
    Box(
        modifier = Modifier
            .size(42.dp)
            .glassSurface(shape = CircleShape, color = ElementTheme.colors.larpgramColors.glassSurface)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription, tint = ElementTheme.colors.iconPrimary, modifier = Modifier.size(22.dp))
    }
}

@Composable
internal fun ColumnScope.TgSettingsGroup(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The outer 12dp/6dp padding comes before the clip, so it works as a margin outside the
    // rounded card. The 4dp padding after the background is inner space. The card is white in
    // light theme and bgSubtleSecondary otherwise.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (ElementTheme.isLightTheme) Color.White else ElementTheme.colors.bgSubtleSecondary)
            .padding(vertical = 4.dp),
        content = content,
    )
}

@Composable
fun TgSettingsItem(
    title: String,
    titleColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector,
    subtitle: String? = null,
    trailingContent: ListItemContent? = null,
    style: ListItemStyle = ListItemStyle.Default,
) {
    // When subtitle is null, the let block gives null, so ListItem gets no supporting content
    // rather than an empty Text. The leading icon is tinted with titleColor so it matches the
    // headline.
    ListItem(
        modifier = modifier,
        headlineContent = { Text(text = title, color = titleColor) },
        supportingContent = subtitle?.let { { Text(text = it) } },
        leadingContent = ListItemContent.Custom { Icon(imageVector = icon, contentDescription = null, tint = titleColor) },
        trailingContent = trailingContent,
        style = style,
        onClick = onClick,
    )
}

@Composable
internal fun ProfileCard(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = ElementTheme.colors.larpgramColors
    val shape = RoundedCornerShape(20.dp)
    // Horizontal padding is applied before glassSurface, so the 12dp side margins stay outside the
    // glass. The 2dp vertical padding is inside it.
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .glassSurface(shape = shape, color = colors.glassCard)
            .padding(vertical = 2.dp),
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@Composable
internal fun AppInfoCard(
    state: PreferencesRootState,
    onOpenAbout: () -> Unit,
    onOpenReportProblem: () -> Unit,
    onOpenAdvancedSettings: () -> Unit,
    onOpenDeveloperSettings: () -> Unit,
    onSignOut: () -> Unit,
) {
    val context = LocalContext.current
    ProfileCard(modifier = Modifier.padding(top = 10.dp)) {
        // The app label is loaded from the package manager on each recomposition of this card. It
        // is then used as the subtitle for both the About row and the Advanced settings row.
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        InfoRow(
            title = stringResource(R.string.common_about),
            subtitle = appName,
            onClick = onOpenAbout,
        )
        CardDivider()
        InfoRow(
            title = stringResource(R.string.common_report_a_problem),
            subtitle = state.version,
            onClick = onOpenReportProblem,
        )
        CardDivider()
        InfoRow(
            title = stringResource(R.string.common_advanced_settings),
            subtitle = appName,
            onClick = onOpenAdvancedSettings,
        )
        // The developer row brings its own leading divider. This keeps dividers strictly between
        // rows whether or not the row is shown.
        if (state.showDeveloperSettings) {
            CardDivider()
            InfoRow(
                title = stringResource(R.string.common_developer_options),
                subtitle = state.version,
                onClick = onOpenDeveloperSettings,
            )
        }
        CardDivider()
        // The sign-out row is the only row here with the critical text color, and its subtitle is
        // the same "@" handle shown in the header.
        InfoRow(
            title = stringResource(R.string.action_signout),
            subtitle = "@${state.myUser.userId.extractedDisplayName}",
            onClick = onSignOut,
            titleColor = ElementTheme.colors.textCriticalPrimary,
        )
    }
}

@Composable
internal fun SettingsCard(
    extras: TgProfileExtras,
    onOpenSavedMessages: () -> Unit,
    onCategoryClick: (SettingsCategory) -> Unit,
    onOpenPremium: () -> Unit,
) {
    val colors = ElementTheme.colors.larpgramColors
    // Categories keep their enum declaration order. DeveloperTools, Notifications and Language are
    // always left out, and Blocked is kept only on API level 33 (TIRAMISU) or higher. For example,
    // on an API 31 device Blocked is dropped as well.
    val categories = SettingsCategory.entries.filter { category ->
        when (category) {
            SettingsCategory.DeveloperTools,
            SettingsCategory.Notifications,
            -> false
            SettingsCategory.Blocked -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            SettingsCategory.Language -> false
            else -> true
        }
    }
    ProfileCard(modifier = Modifier.padding(top = 10.dp)) {
        // A divider is added only before rows after the first, so n categories give n − 1
        // dividers.
        categories.forEachIndexed { index, category ->
            if (index > 0) CardDivider()
            SettingsRow(
                title = category.title(),
                circleColor = category.color(colors),
                icon = category.icon(),
                onClick = { onCategoryClick(category) },
            )
        }
    }
}

@Composable
internal fun Modifier.glassSurface(shape: Shape, color: Color): Modifier {
    val colors = ElementTheme.colors.larpgramColors
    // The sequence is clip, then fill with the given color, then a 1dp border in the same shape.
    // The border is a vertical gradient from the top highlight color down to the border color at
    // 60% of its own alpha; for example, a border alpha of 0.5 becomes 0.3.
    return clip(shape)
        .background(color)
        .border(
            width = 1.dp,
            brush = Brush.verticalGradient(
                colors = listOf(colors.glassTopHighlight, colors.glassBorder.copy(alpha = colors.glassBorder.alpha * 0.6f)),
            ),
            shape = shape,
        )
}

@Composable
internal fun tgSettingsPageColor(): Color = if (ElementTheme.isLightTheme) Color(0xFFF0F0F0) else ElementTheme.colors.bgCanvasDefault
