/*
 * Draws the Links tab's rows from ProfileLinkItem values, and the text shown when the tab has
 * none; LinkItem uses the whole ProfileLinksState only to tell whether its row is the last.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mangokokos.larpgram.R

/** One row of the Links tab: the title's first letter on a tile, the title, the text and every address; a divider follows all rows but the last. */
@Composable
internal fun LinkItem(
    links: ProfileLinksState,
    index: Int,
    item: ProfileLinkItem,
) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Box(Modifier.size(48.dp).background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(8.dp)), contentAlignment = Alignment.Center) {
                // An empty title leaves the tile with no letter.
                Text(item.title.take(1), style = MaterialTheme.typography.titleLarge)
            }
            // Takes the width left after the 48 dp tile and the 12 dp gap, so long titles and
            // addresses wrap instead of pushing the tile out.
            Column(Modifier.weight(1f)) {
                Text(item.title, style = MaterialTheme.typography.titleSmall)
                // A null text adds no line.
                item.text?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                item.urls.forEach { url ->
                    Text(url, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
                }
            }
        }
        // index must be this item's position in links.items; the divider's 76 dp start inset is 16
        // dp of padding plus the 48 dp tile plus the 12 dp gap, so it lines up with the text
        // column.
        if (index != links.items.lastIndex) {
            HorizontalDivider(Modifier.padding(start = 76.dp))
        }
    }
}

/** The Links tab's empty state. */
internal val noLinksLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        stringResource(R.string.larpgram_profile_empty_links),
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.fillMaxWidth().padding(32.dp),
    )
}
