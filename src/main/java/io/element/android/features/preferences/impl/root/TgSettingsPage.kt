/*
 * Frames a settings subpage as one column that fills the screen and scrolls vertically as a whole.
 * A header row holds a round back button and the title, followed by the caller's content and then
 * the bottom spacing. Because the whole column scrolls, content must not hold a vertically
 * scrolling layout of unbounded height, since Compose rejects that nesting.
 */
package io.element.android.features.preferences.impl.root

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** A page that the settings root opens: its back button and [title] over the scrolling [content]. */
@Composable
internal fun TgSettingsPage(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // statusBarsPadding comes before verticalScroll, so the inset stays fixed at the top and does
    // not scroll away with the page.
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // A tap goes straight to onBackClick, and the page keeps no navigation state of its
            // own.
            RoundGlassButton(ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), stringResource(R.string.action_back), onClick = onBackClick)
            Text(text = title, style = ElementTheme.typography.fontHeadingSmMedium, modifier = Modifier.padding(start = 12.dp))
        }
        // content runs in this ColumnScope, so whatever it emits stacks between the header and the
        // spacers.
        content()
        // Room for the home's tab bar, which floats over the Profile tab, as on the settings root.
        Spacer(Modifier.height(96.dp))
        // This spacer has no size of its own, so it is exactly the navigation bar's inset tall and
        // the last content clears the system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}
