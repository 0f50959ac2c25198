/*
 * Supplies two pieces of the sticker panel. One is a tab button that forwards its click to
 * onAddPackClick. The other is a factory that wraps TgStickerPanel into a slot taking only a
 * Modifier. The slot captures state and onStickerClick when it is built. The host can then place
 * the panel and choose its layout modifier only when it invokes the slot.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.imagepacks.api.ImagePackImage
import ru.mangokokos.larpgram.R

/**
 * Tab that opens the adding of a new sticker pack.
 */
@Composable
internal fun LazyItemScope.AddPackTabButton(
    onAddPackClick: () -> Unit,
) {
    // Uses the same 40 dp box and 10 dp rounded clip as the recent stickers tab. The clip comes
    // before clickable, so the ripple follows the corners.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onAddPackClick),
        contentAlignment = Alignment.Center,
    ) {
        // The tint is always the tertiary icon color, because this tab takes no selection state to
        // highlight it.
        Icon(
            modifier = Modifier.size(24.dp),
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_plus),
            contentDescription = stringResource(R.string.larpgram_stickers_add_pack),
            tint = ElementTheme.colors.iconTertiary,
        )
    }
}

/**
 * Content slot showing the sticker panel for [state] with the given modifier.
 */
internal fun stickerPanelSlot(
    state: StickerPickerState,
    onStickerClick: (ImagePackImage) -> Unit,
): @Composable (Modifier) -> Unit = { modifier ->
    TgStickerPanel(state, onStickerClick, modifier)
}
