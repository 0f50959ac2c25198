/*
 * Compose building blocks for a profile screen: rounded cards and card segments, an equal-width
 * action row, clickable item and info rows, and an overflow menu shown in a dialog. Plain holder
 * classes such as TgProfileAction and TgProfileMenuItem carry the label, icon and callback that
 * the row and menu composables draw and call. Every surface except the menu dialog uses
 * bgSubtleSecondary with a 14.dp side inset, so cards, segments and the action row line up. The
 * row, segment and menu functions take a Composer explicitly and draw inside composer.call.
 */
@file:JvmName("TgProfileKitKt")

package io.element.android.features.userprofile.shared.tg

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.window.Dialog
import androidx.compose.material3.IconButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import ru.mangokokos.larpgram.R
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.unit.Dp
import io.element.android.libraries.designsystem.utils.call
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** One button of a profile's action row: [label] under [icon]. */
class TgProfileAction(
    val label: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)

/** The profile's avatar expansion; [connection] sees the body's scroll before the column takes it. */
class TgAvatarExpandState {
    val connection: NestedScrollConnection = object : NestedScrollConnection {}
}

/**
 * remember keeps one TgAvatarExpandState per call site across recompositions, so anything handed
 * its connection keeps the same object.
 */
@Composable
fun rememberTgAvatarExpandState(): TgAvatarExpandState = remember { TgAvatarExpandState() }

/** A rounded card of the profile's body. */
@Composable
fun TgProfileCard(modifier: Modifier? = null, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first and width and padding are appended, so a null modifier
    // still gets the full-width card inset by 14.dp sideways and 6.dp vertically. The 16.dp
    // corners match the rounded ends of TgProfileCardSegment.
    Surface(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        color = ElementTheme.colors.bgSubtleSecondary,
    ) {
        // content runs in the Column's scope, so the card's children stack vertically and can use
        // ColumnScope modifiers.
        Column(content = content)
    }
}

/** The profile's action row: one button per action, side by side. */
@Composable
fun TgProfileActions(actions: List<TgProfileAction>, modifier: Modifier? = null) {
    // Same outer inset as TgProfileCard, so the action row lines up with the cards around it. The
    // 8.dp gaps separate the buttons.
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // weight(1f) on each Surface splits the row evenly. With three actions, each button gets a
        // third of the width left after the two 8.dp gaps. An empty list draws an empty row.
        actions.forEach { action ->
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(12.dp),
                color = ElementTheme.colors.bgSubtleSecondary,
            ) {
                // clickable is applied before padding, so the whole button, including its 10.dp
                // vertical padding, reacts to taps.
                Column(
                    modifier = Modifier.clickable(onClick = action.onClick).padding(vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The icon has no content description; the label under it carries the text.
                    Icon(action.icon, contentDescription = null)
                    Text(action.label, style = ElementTheme.typography.fontBodySmMedium)
                }
            }
        }
    }
}

/** One row of a profile card: [icon], [title] and its [value] on the right; an [accent] row (an action) takes the action colour. */
fun TgProfileCardItem(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit,
    subtitle: String?,
    value: String?,
    accent: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.call {
        // One colour drives both the icon and the title, so an accent row reads as an action,
        // while the subtitle and value keep textSecondary.
        val color = if (accent) ElementTheme.colors.textActionAccent else ElementTheme.colors.textPrimary
        // clickable sits before padding, so the whole padded area (16.dp by 12.dp) is the tap
        // target.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Icon(icon, contentDescription = null, tint = color)
            // weight(1f) lets the title and subtitle take the free width and pushes value to the
            // end of the row.
            Column(Modifier.weight(1f)) {
                Text(title, color = color, style = ElementTheme.typography.fontBodyLgRegular)
                // A null subtitle or value draws nothing, so the row shrinks to its icon and
                // title.
                subtitle?.let { Text(it, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular) }
            }
            value?.let { Text(it, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodyMdRegular) }
        }
    }
}

/** A row of a profile's info card: [text] over its [label]; [onClick] or [onLongClick] (the copy) acts on it. */
@OptIn(ExperimentalFoundationApi::class)
fun TgProfileInfoRow(
    text: String,
    label: String,
    icon: ImageVector?,
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.call {
        // combinedClickable needs an onClick, so a null one becomes a no-op, while a null
        // onLongClick leaves the row with taps only.
        Row(
            modifier = Modifier.fillMaxWidth()
                .combinedClickable(onClick = onClick ?: {}, onLongClick = onLongClick)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(text, style = ElementTheme.typography.fontBodyLgRegular)
                Text(label, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
            }
            // A null icon leaves text only. Otherwise the icon sits at the end of the row, after
            // the weighted column.
            icon?.let { Icon(it, contentDescription = null) }
        }
    }
}

/**
 * One segment of a card split over list items: the [isTop] segment rounds its top corners, the
 * [isBottom] one its bottom corners; [startIndent] indents its divider.
 */
fun TgProfileCardSegment(
    isTop: Boolean,
    isBottom: Boolean,
    modifier: Modifier?,
    startIndent: Dp,
    content: Function2<Composer, Int, Any?>,
    composer: Composer,
    changed: Int,
) {
    composer.call {
        // Only the outer corners are rounded. With isTop true and isBottom false, the shape has
        // 16.dp corners at the top and 0.dp at the bottom, so stacked segments join into one card.
        // A lone segment passes both as true and gets all four corners.
        val corner = 16.dp
        Surface(
            modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 14.dp),
            shape = RoundedCornerShape(
                topStart = if (isTop) corner else 0.dp,
                topEnd = if (isTop) corner else 0.dp,
                bottomStart = if (isBottom) corner else 0.dp,
                bottomEnd = if (isBottom) corner else 0.dp,
            ),
            color = ElementTheme.colors.bgSubtleSecondary,
        ) {
            Column {
                content(currentComposer, 0)
                // Every segment except the bottom one ends with a divider indented by startIndent,
                // so dividers fall only between segments.
                if (!isBottom) {
                    HorizontalDivider(modifier = Modifier.padding(start = startIndent))
                }
            }
        }
    }
}

/** An entry of a profile's menu; a [destructive] one (leave, delete) takes the error colour. */
class TgProfileMenuItem(
    val title: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
    val destructive: Boolean,
)

/** The profile's menu: a "more" button that opens [items] in their order; a tap closes it and runs the entry. */
fun TgProfileMenu(
    items: List<TgProfileMenuItem>,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    composer.call {
        // expanded is held in remember, so the menu's open state survives recomposition but resets
        // when the menu leaves the tree.
        var expanded by remember { mutableStateOf(false) }
        Box(modifier ?: Modifier) {
            IconButton(onClick = { expanded = true }) {
                Icon(ImageVector.vectorResource(R.drawable.ic_compound_overflow_vertical), contentDescription = stringResource(R.string.larpgram_profile_menu_more))
            }
            // A dialog window: a popup's window polls its place on screen every frame.
            if (expanded) {
                // Tapping outside the dialog or pressing Back calls onDismissRequest, which closes
                // the menu without running any entry.
                Dialog(onDismissRequest = { expanded = false }) {
                    Surface(shape = RoundedCornerShape(16.dp), color = ElementTheme.colors.bgCanvasDefault) {
                        Column {
                            // Entries are drawn in list order. An empty list opens an empty dialog
                            // surface.
                            items.forEach { item ->
                                val color = if (item.destructive) ElementTheme.colors.textCriticalPrimary else ElementTheme.colors.textPrimary
                                Row(
                                    modifier = Modifier.fillMaxWidth().clickable {
                                        // expanded is cleared first, so the dialog closes on any
                                        // entry tap, whatever the entry's action then does.
                                        expanded = false
                                        item.onClick()
                                    }.padding(horizontal = 16.dp, vertical = 12.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                                ) {
                                    Icon(item.icon, contentDescription = null, tint = color)
                                    Text(item.title, color = color, style = ElementTheme.typography.fontBodyLgRegular)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
