/*
 * Checks TgStickerPanelCurrentSection, built from a grid state, the first item index of each
 * section and a kind, and invoked to get a section index. With sections starting at 0, 12 and 30,
 * item 15 falls in section 1, and item 30, exactly on a start, falls in section 2.
 */
package io.element.android.features.stickers.impl

import androidx.compose.foundation.lazy.grid.LazyGridState
import org.junit.Assert.assertEquals
import org.junit.Test

class TgStickerPanelCurrentSectionTest {
    @Test
    fun `the current section is the last one starting at or before the first visible item`() {
        val sections = listOf(0, 12, 30)
        assertEquals(1, TgStickerPanelCurrentSection(LazyGridState(15), sections, 0)())
        assertEquals(2, TgStickerPanelCurrentSection(LazyGridState(30), sections, 0)())
        // No section starts early enough: kind 0 gives -1, any other kind gives 0.
        val late = listOf(5, 12)
        assertEquals(-1, TgStickerPanelCurrentSection(LazyGridState(3), late, 0)())
        assertEquals(0, TgStickerPanelCurrentSection(LazyGridState(3), late, 1)())
        // Item 20 is past the start at 12 but before nothing else, so section 1.
        assertEquals(1, TgStickerPanelCurrentSection(LazyGridState(20), late, 1)())
    }
}
