/*
 * Wraps one string in a composable that the Compose runtime can call as a plain function of a
 * composer and change flags. The variant number picks one of thirteen renderings: a no-results
 * view, design-system text in several theme styles, Material text, or one of three other
 * composables given the same string. Both values are fixed at construction, and each invoke only
 * forwards the runtime's arguments to the stored content.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.mediaviewer.impl.local.audio.Artwork
import io.element.android.libraries.mediaviewer.impl.profile.EmptyTab
import io.element.android.libraries.musicplayer.impl.ui.Cover
import androidx.compose.material3.Text as MaterialText

/**
 * Shared composable content taking a single string; [variant] selects which content is shown.
 */
class RoomSelectViewKtExternalSyntheticLambda6(
    private val text: String,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    // The middle argument is not used; the last one selects the variant.
    constructor(text: String, unused: Int, variant: Int) : this(text, variant)

    /**
     * Built once per instance, and because variant never changes, every call renders the same
     * branch.
     */
    private val content: @Composable () -> Unit = {
        when (variant) {
            0 -> NoResultsView(text)
            1 -> Text(text)
            2 -> Text(text, style = ElementTheme.typography.fontBodyMdRegular)
            3 -> Text(text)
            4 -> Text(text, style = ElementTheme.typography.fontBodyMdMedium)
            5 -> Text(text)
            // The heading semantics let accessibility services treat this text as a section
            // heading.
            6 -> Text(
                text,
                modifier = Modifier.semantics { heading() },
                style = ElementTheme.typography.fontHeadingSmMedium,
            )
            7 -> Text(
                text,
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodyLgMedium,
            )
            // Variants 8 and 9 use the Material3 Text instead of the design-system Text.
            8 -> MaterialText(
                text,
                color = ElementTheme.colors.textPrimary,
                style = ElementTheme.typography.fontBodyLgRegular,
            )
            9 -> MaterialText(text)
            10 -> Artwork(text)
            // Any variant outside 0 to 11, such as 12 or -1, reaches the else branch and shows
            // Cover.
            11 -> EmptyTab(text)
            else -> Cover(text)
        }
    }

    /**
     * The caller's change flags are passed to the content unaltered.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // A composable lambda is compiled to a function taking the composer and the change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
