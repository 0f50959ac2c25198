/*
 * Draws the composer's media panel under the input in the soft keyboard's place, sized and steered
 * by a TgMediaPanelController. The height comes first: a hidden panel, or one squeezed to nothing
 * by the keyboard, returns before any layout. Otherwise a rounded column stacks the current tab's
 * content, a pill-shaped tab row with a backspace button on the emoji tab, and a navigation-bar
 * spacer. A tab tap writes the controller's tab and drops focus and the keyboard, so the panel is
 * left to take the space.
 */
package io.element.android.features.messages.impl.messagecomposer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

// Moved here from TgMediaPanel.kt (not in the build: its MessageComposerView needs the composer's
// missing TgTextComposer) for the interim chat view.

// Last known keyboard height in pixels.
var lastKeyboardHeightPx: Int = 0

@Composable
fun TgMediaPanel(
    controller: TgMediaPanelController,
    onBackspaceClick: () -> Unit,
    emojiContent: @Composable (Modifier) -> Unit,
    gifContent: (@Composable (Modifier) -> Unit)?,
    stickerContent: (@Composable (Modifier) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The controller's visibility decides first. Only a visible panel reads the IME inset and the
    // remembered keyboard height.
    val panelHeight = if (!controller.isVisible) {
        0.dp
    } else {
        val density = LocalDensity.current
        val imeBottom = WindowInsets.ime.getBottom(density)
        val keyboardHeightPx = controller.keyboardHeightPx
        // A foreign keyboard reports no height through the IME inset, so the remembered height is
        // used whole rather than reduced by the inset.
        if (controller.isKeyboardForeign) {
            var height = with(density) { keyboardHeightPx.toDp() }
            // While searching or closing a foreign keyboard, keep the panel short
            if ((controller.isSearchFocused || controller.isForeignKeyboardClosing) && imeBottom > 0) {
                // With search focused or the foreign keyboard closing, and some IME inset showing,
                // the panel shrinks to at most 160dp so the keyboard and panel fit together.
                height = height.coerceAtMost(160.dp)
            }
            height
        } else {
            // The panel fills what the keyboard leaves of the remembered height. With
            // keyboardHeightPx 800 and imeBottom 300 it is 500px. With imeBottom 900 the result is
            // -100, clamped to 0, and the panel is skipped below.
            with(density) { (keyboardHeightPx - imeBottom).coerceAtLeast(0).toDp() }
        }
    }
    // At zero height nothing is composed, so the tab content and the tab row leave the screen.
    if (panelHeight <= 0.dp) return

    val isLight = ElementTheme.isLightTheme
    val backgroundColor = Color(if (isLight) 0xFFF0F2F5 else 0xFF1E1E1F)
    // Emoji is always offered. GIF and Stickers appear only when the caller passes content for
    // them.
    val tabs = buildList {
        add(TgMediaPanelTab.Emoji)
        if (gifContent != null) add(TgMediaPanelTab.Gif)
        if (stickerContent != null) add(TgMediaPanelTab.Stickers)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(panelHeight)
            .clip(RoundedCornerShape(topStart = 29.dp, topEnd = 29.dp))
            .background(backgroundColor)
    ) {
        // The weight gives the tab content whatever height is left after the 48dp tab row and the
        // navigation-bar spacer.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(top = 6.dp)
        ) {
            val contentModifier = Modifier.fillMaxSize()
            // The controller's tab may name GIF or Stickers even when the caller passed no content
            // for it; the safe call then draws an empty area.
            when (controller.tab) {
                TgMediaPanelTab.Emoji -> emojiContent(contentModifier)
                TgMediaPanelTab.Gif -> gifContent?.invoke(contentModifier)
                TgMediaPanelTab.Stickers -> stickerContent?.invoke(contentModifier)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clip(CircleShape)
                    .background(if (isLight) Color(0x0F000000) else Color(0x14FFFFFF))
                    .padding(3.dp)
            ) {
                tabs.forEach { tab ->
                    val selected = tab == controller.tab
                    // Emoji and Stickers take their string resource, GIF its fixed title.
                    val title = tab.titleRes?.let { stringResource(it) } ?: tab.fixedTitle ?: ""
                    Text(
                        text = title,
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                if (selected) {
                                    if (isLight) Color.White else Color(0x28FFFFFF)
                                } else {
                                    Color.Transparent
                                }
                            )
                            .clickable {
                                // The tab is chosen before focus and the keyboard are dropped. A
                                // focused search field loses focus, and the panel stays in the
                                // keyboard's place.
                                controller.tab = tab
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        color = if (selected) ElementTheme.colors.textPrimary else ElementTheme.colors.textSecondary,
                        style = ElementTheme.typography.fontBodyMdMedium,
                    )
                }
            }
            // Backspace shows only on the emoji tab, aligned to the row's end over the centred
            // tabs. The caller decides what it deletes.
            if (controller.tab == TgMediaPanelTab.Emoji) {
                IconButton(
                    onClick = onBackspaceClick,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 4.dp),
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_backspace),
                        contentDescription = null,
                        tint = if (isLight) Color.Black.copy(alpha = 0.6f) else Color.White.copy(alpha = 0.6f),
                    )
                }
            }
        }
        // The spacer is part of panelHeight, so the tab row sits above the navigation bar instead
        // of under it.
        Box(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
