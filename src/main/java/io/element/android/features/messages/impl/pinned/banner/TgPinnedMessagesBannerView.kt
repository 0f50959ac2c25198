/*
 * Renders a pinned-messages banner from a PinnedMessagesBannerState: Hidden draws nothing, and a
 * Visible state becomes a clickable glass row. The row holds three parts: a column of segment
 * indicators (PinIndicators), a caption with a one-line message preview (PinnedMessageItem), and a
 * trailing control. That control is a progress ViewAllButton while Loading and a close IconButton
 * once Loaded. Loading uses expectedPinnedMessagesCount - 1 as the index and a loading string as
 * the preview, while Loaded uses currentPinnedMessageIndex and the formatted current message. Row
 * taps and the close button record analytics interactions before they call the caller's callbacks.
 */
package io.element.android.features.messages.impl.pinned.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import im.vector.app.features.analytics.plan.Interaction
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.larpgramColors
import io.element.android.compound.tokens.generated.internal.DarkColorTokens
import io.element.android.compound.tokens.generated.internal.LightColorTokens
import io.element.android.libraries.designsystem.components.glass.tgGlass
import io.element.android.libraries.designsystem.text.annotatedTextWithBold
import io.element.android.libraries.designsystem.text.toAnnotatedString
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.services.analytics.compose.LocalAnalyticsService
import io.element.android.services.analyticsproviders.api.trackers.captureInteraction
import ru.mangokokos.larpgram.R

/**
 * Shared content lambda for the close IconButton; the image has a null content description.
 */
private val pinnedMessagesBannerCloseIcon: @Composable () -> Unit = {
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.ic_pinned_messages_banner_close),
        contentDescription = null,
    )
}

/**
 * Draws at most three stacked bars, each 3dp wide with a 2dp gap, paging through pins in groups of
 * three. The bar at currentPinIndex % 3 takes the accent colour, other bars that hold a pin in the
 * current group are gray, and the rest are transparent so the column keeps its height.
 */
@Composable
fun PinIndicators(currentPinIndex: Int, totalPins: Int, modifier: Modifier = Modifier) {
    val gap = 2.dp
    // Fewer pins get taller bars. From three pins on, each bar is 11dp, giving a column of 3*11 +
    // 2*2 = 37dp. Zero pins draws nothing, because segmentCount is 0 as well.
    val segmentHeight = remember(totalPins) {
        when (totalPins) {
            0 -> 0
            1 -> 32
            2 -> 18
            else -> 11
        }
    }
    val selectedSegmentIndex = remember(currentPinIndex) { currentPinIndex % 3 }
    // Counts how many of the three bars have a pin in the group that holds currentPinIndex. With
    // totalPins = 7, overflow is 1 and groupStart is 6, so indexes 0-5 see 3 filled bars and index
    // 6 sees 1. When totalPins is a multiple of 3, overflow is 0 and groupStart equals totalPins,
    // so every index below totalPins sees 3.
    val pinnedInGroup = remember(currentPinIndex, totalPins) {
        if (totalPins <= 3) totalPins
        else {
            val overflow = totalPins % 3
            val groupStart = totalPins - overflow
            if (currentPinIndex < groupStart) 3 else overflow
        }
    }
    // Same as min(totalPins, 3).
    val segmentCount = if (totalPins <= 3) totalPins else 3
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(gap),
        horizontalAlignment = Alignment.Start,
    ) {
        for (segmentIndex in 0 until segmentCount) {
            // The selected check comes first so the accent wins. For example, index 6 of 7 selects
            // bar 0 and leaves bars 1 and 2 transparent, because pinnedInGroup is 1.
            val color = when {
                segmentIndex == selectedSegmentIndex -> ElementTheme.colors.iconAccentPrimary
                segmentIndex < pinnedInGroup -> {
                    // The gray comes from the light or dark token set picked by the theme's
                    // isLight flag, not from a colour in ElementTheme.colors.
                    if (ElementTheme.colors.isLight) LightColorTokens.colorAlphaGray600
                    else DarkColorTokens.colorAlphaGray600
                }
                else -> Color.Transparent
            }
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(segmentHeight.dp)
                    .background(color, RectangleShape),
            )
        }
    }
}

/**
 * Shows a one-line caption above an optional one-line message preview. index is zero-based: with
 * more than one pin the caption shows index + 1 of totalPins, and otherwise it shows a fixed
 * title.
 */
@Composable
fun PinnedMessageItem(
    index: Int,
    totalPins: Int,
    pinnedMessage: AnnotatedString?,
    modifier: Modifier,
) {
    val indicatorText = stringResource(R.string.screen_room_pinned_banner_indicator, index + 1, totalPins)
    // The indicator text is placed inside the description string, and both strings go to
    // annotatedTextWithBold, so the visible caption is the full description.
    val indicatorContentDescription = stringResource(
        R.string.screen_room_pinned_banner_indicator_description,
        indicatorText,
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (totalPins > 1) {
            Text(
                text = annotatedTextWithBold(indicatorContentDescription, indicatorText),
                color = ElementTheme.colors.larpgramColors.accentText,
                style = LarpgramType.caption.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            Text(
                text = stringResource(R.string.larpgram_pinned_message_title),
                color = ElementTheme.colors.larpgramColors.accentText,
                style = LarpgramType.caption.copy(fontWeight = FontWeight.ExtraBold),
                maxLines = 1,
            )
        }
        // A null message leaves only the caption line.
        if (pinnedMessage != null) {
            Text(
                text = pinnedMessage,
                color = ElementTheme.colors.textPrimary,
                style = LarpgramType.chatRowPreview,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Lays out one Visible banner. The horizontal safe-drawing insets and 8dp per side are applied
 * before tgGlass, so the glass surface (rounded 18dp) and its click area sit inside them. The row
 * is at least 48dp tall.
 */
@Composable
fun PinnedMessagesBannerRow(
    banner: PinnedMessagesBannerState.Visible,
    onBannerClicked: (Int) -> Unit,
    onBannerClosed: () -> Unit,
    modifier: Modifier,
) {
    val analyticsService = LocalAnalyticsService.current
    val safeDrawing = WindowInsets.safeDrawing
    val bannerShape = RoundedCornerShape(18.dp)
    Row(
        modifier = modifier
            .padding(safeDrawing.only(WindowInsetsSides.Horizontal).asPaddingValues())
            .padding(start = 8.dp, end = 8.dp)
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .tgGlass(shape = bannerShape)
            .clickable {
                // Taps are ignored while Loading. Only a Loaded banner records the click and
                // passes the shown zero-based index to onBannerClicked.
                if (banner is PinnedMessagesBannerState.Loaded) {
                    analyticsService.captureInteraction(Interaction.Name.PinnedMessageBannerClick)
                    onBannerClicked(banner.currentPinnedMessageIndex)
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(14.dp))
        val isLoading = banner is PinnedMessagesBannerState.Loading
        // Both children get the same index, which while Loading is expectedPinnedMessagesCount -
        // 1. totalPins comes from pinnedMessagesCount() in both states. These when expressions
        // compile without else, so Loading and Loaded cover every Visible state.
        PinIndicators(
            currentPinIndex = when (banner) {
                is PinnedMessagesBannerState.Loading -> banner.expectedPinnedMessagesCount - 1
                is PinnedMessagesBannerState.Loaded -> banner.currentPinnedMessageIndex
            },
            totalPins = banner.pinnedMessagesCount(),
        )
        // weight(1f) gives the text the width left between the indicators and the trailing
        // control, so a long preview is ellipsized instead of pushing the control out.
        PinnedMessageItem(
            index = when (banner) {
                is PinnedMessagesBannerState.Loading -> banner.expectedPinnedMessagesCount - 1
                is PinnedMessagesBannerState.Loaded -> banner.currentPinnedMessageIndex
            },
            totalPins = banner.pinnedMessagesCount(),
            pinnedMessage = when (banner) {
                is PinnedMessagesBannerState.Loading ->
                    stringResource(R.string.screen_room_pinned_banner_loading_description).toAnnotatedString()
                is PinnedMessagesBannerState.Loaded -> banner.currentPinnedMessage.formatted
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
        )
        // While Loading, the trailing slot is a ViewAllButton with a no-op click; given a Loading
        // banner it shows progress and an empty title. Once Loaded, the slot is the close button.
        if (isLoading) {
            ViewAllButton(banner, onClick = {})
        } else {
            // Records the interaction first, then calls onBannerClosed.
            IconButton(
                onClick = {
                    analyticsService.captureInteraction(Interaction.Name.PinnedMessageBannerViewAllButton)
                    onBannerClosed()
                },
                content = pinnedMessagesBannerCloseIcon,
            )
        }
    }
}

/**
 * Hidden emits nothing and takes no space. Any Visible state goes to PinnedMessagesBannerRow with
 * the same callbacks and modifier.
 */
@Composable
fun TgPinnedMessagesBannerView(
    state: PinnedMessagesBannerState,
    onBannerClicked: (Int) -> Unit,
    onBannerClosed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is PinnedMessagesBannerState.Visible -> {
            PinnedMessagesBannerRow(
                banner = state,
                onBannerClicked = onBannerClicked,
                onBannerClosed = onBannerClosed,
                modifier = modifier,
            )
        }
        PinnedMessagesBannerState.Hidden -> Unit
    }
}

/**
 * The title is the view-all string only for Loaded and empty otherwise, and progress shows only
 * for Loading. A Hidden state therefore gets an empty title and no progress.
 */
@Composable
fun ViewAllButton(banner: PinnedMessagesBannerState, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val buttonTitle = if (banner is PinnedMessagesBannerState.Loaded) {
        stringResource(R.string.screen_room_pinned_banner_view_all_button_title)
    } else {
        ""
    }
    TextButton(
        text = buttonTitle,
        onClick = onClick,
        modifier = modifier,
        showProgress = banner is PinnedMessagesBannerState.Loading,
    )
}
