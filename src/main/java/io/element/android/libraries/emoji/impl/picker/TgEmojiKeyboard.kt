/*
 * Keeps the keyboard's view state local: the grid's scroll state, the long-pressed emoji and the
 * search query, plus two values derived from the categories. headerIndexes maps each section to
 * its header's grid position. The tabs read the section in view from it and jump with it, and
 * EmojiSections lays out the grid in exactly the order it assumes. The query switches the body
 * between a flat results grid and the sectioned one.
 */
package io.element.android.libraries.emoji.impl.picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.element.android.compound.theme.ElementTheme
import io.element.android.emojibasebindings.Emoji
import io.element.android.emojibasebindings.EmojibaseCategory
import io.element.android.libraries.designsystem.components.tg.TgSearchField
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * The media panel's emoji tab: a row of section tabs (the recent emojis, then each category; the one
 * in view is marked, a tap scrolls to it) over the grid of all sections. A tap on an emoji picks it; a
 * long press on one with skin tones offers them. Above them a search field: while it holds a query,
 * the grid shows the emojis whose name, tags or shortcodes hold it instead; its focus goes to
 * [onSearchFocusChange]. A long-pressed emoji's skin tones show above the grid.
 */
@Composable
fun TgEmojiKeyboard(
    state: DefaultEmojiPickerState,
    onEmojiSelect: (Emoji) -> Unit,
    onSearchFocusChange: (Boolean) -> Unit,
    modifier: Modifier,
) {
    // This is remembered here rather than in EmojiSections, so the sections' scroll position
    // survives while a search replaces them.
    val gridState = rememberLazyGridState()
    // Kept as a MutableState object rather than a delegate so EmojiSections can set it; null means
    // no skin tone row is shown.
    val skinTonePickerEmoji = remember { mutableStateOf<Emoji?>(null) }
    // The grid index of each section's header: a header and its emojis per section.
    val headerIndexes = remember(state.categories) {
        // runningFold yields one more entry than there are sections, hence dropLast. Example: a
        // recent section of 3 and a people section of 5 give [0, 4, 10], so the headers sit at 0
        // and 4.
        state.categories.runningFold(0) { index, category -> index + 1 + category.emojis.size }.dropLast(1)
    }
    val currentSection by remember(headerIndexes) {
        // Example: with headers [0, 4] and first visible item 6, the last header at or before it
        // is 4, giving section 1. With no sections, indexOfLast returns -1, which coerceAtLeast
        // turns into 0. derivedStateOf makes scrolling recompose the tabs only when the section
        // changes.
        derivedStateOf { headerIndexes.indexOfLast { it <= gridState.firstVisibleItemIndex }.coerceAtLeast(0) }
    }
    // Plain remember keeps the query only while this keyboard stays composed.
    var query by remember { mutableStateOf("") }
    val results = remember(query, state.categories) {
        // The whole trimmed query is matched as one substring.
        val words = query.trim().lowercase()
        if (words.isEmpty()) {
            emptyList()
        } else {
            // The recent section (null category) is skipped, so each result comes from its
            // emojibase category. The label is lowercased before matching; tags and shortcodes are
            // matched as stored.
            state.categories.filter { it.category != null }.flatMap { it.emojis }.filter { emoji ->
                words in emoji.label.lowercase() || emoji.tags.orEmpty().any { words in it } || emoji.shortcodes.any { words in it }
            }
        }
    }
    Column(modifier) {
        // Each keystroke writes query, which recomputes results. Once the query is non-blank, the
        // results grid replaces the sectioned grid.
        TgSearchField(
            query,
            { query = it },
            stringResource(R.string.larpgram_emoji_search),
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .onFocusChanged { onSearchFocusChange(it.isFocused) },
        )
        // A long-pressed emoji's skin tones stand over the grid until one is picked.
        skinTonePickerEmoji.value?.let { emoji ->
            SkinTonePicker(emoji, 30.sp, persistentSetOf(), Modifier.padding(horizontal = 16.dp)) { variant ->
                skinTonePickerEmoji.value = null
                // The row is cleared first, so it closes whatever onEmojiSelect does.
                onEmojiSelect(variant)
            }
        }
        // isNotBlank agrees with the trimmed-empty check above, so a query of only spaces keeps
        // the sections.
        if (query.isNotBlank()) {
            // No state is passed, so this grid starts at the top whenever a search begins and
            // leaves gridState to the sections.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(44.dp),
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
            ) {
                items(results.size) { index ->
                    EmojiItem(
                        results[index],
                        false,
                        onEmojiSelect,
                        { skinTonePickerEmoji.value = it },
                        Modifier.aspectRatio(1f),
                        30.sp,
                    )
                }
            }
        } else {
            EmojiSections(state, gridState, headerIndexes, currentSection, skinTonePickerEmoji, onEmojiSelect)
        }
    }
}

/**
 * Draws the tab row over the sectioned grid. Its ColumnScope receiver lets the grid take the
 * keyboard's remaining height with weight(1f).
 */
@Composable
private fun ColumnScope.EmojiSections(
    state: DefaultEmojiPickerState,
    gridState: LazyGridState,
    headerIndexes: List<Int>,
    currentSection: Int,
    skinTonePickerEmoji: MutableState<Emoji?>,
    onEmojiSelect: (Emoji) -> Unit,
) {
    // This scope is tied to this composable, so a pending tab scroll is cancelled when a search
    // replaces the sections.
    val coroutineScope = rememberCoroutineScope()
    run {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 8.dp),
        ) {
            // A tab's index is its category's index, which is also its index in headerIndexes and
            // the value currentSection takes. scrollToItem jumps without animation.
            state.categories.forEachIndexed { index, category ->
                Text(
                    text = category.icon,
                    fontSize = 20.sp,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (index == currentSection) ElementTheme.colors.bgSubtlePrimary else Color.Transparent)
                        .clickable { coroutineScope.launch { gridState.scrollToItem(headerIndexes[index]) } }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                )
            }
        }
        // Shares gridState, so scrolling here moves currentSection and tab taps scroll this grid.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(44.dp),
            state = gridState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
        ) {
            // Each section is one full-width header item followed by one item per emoji. This is
            // the layout headerIndexes counts, so changing either means changing both.
            state.categories.forEach { category ->
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        text = stringResource(category.titleRes()),
                        style = ElementTheme.typography.fontBodySmMedium,
                        color = ElementTheme.colors.textSecondary,
                        modifier = Modifier.padding(vertical = 6.dp),
                    )
                }
                items(category.emojis.size) { index ->
                    EmojiItem(
                        category.emojis[index],
                        false,
                        onEmojiSelect,
                        // The recent section shows the emojis as they were picked: its items offer no skin tones.
                        { if (category.category != null) skinTonePickerEmoji.value = it },
                        Modifier.aspectRatio(1f),
                        30.sp,
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, so every category value needs an entry here; null stands for the
 * recent section.
 */
private fun EmojiCategory.titleRes(): Int = when (category) {
    null -> R.string.larpgram_emoji_recent
    EmojibaseCategory.People -> R.string.larpgram_emoji_people
    EmojibaseCategory.Nature -> R.string.larpgram_emoji_nature
    EmojibaseCategory.Foods -> R.string.larpgram_emoji_foods
    EmojibaseCategory.Activity -> R.string.larpgram_emoji_activity
    EmojibaseCategory.Places -> R.string.larpgram_emoji_places
    EmojibaseCategory.Objects -> R.string.larpgram_emoji_objects
    EmojibaseCategory.Symbols -> R.string.larpgram_emoji_symbols
    EmojibaseCategory.Flags -> R.string.larpgram_emoji_flags
}
