/*
 * Lays out a settings page on a transparent Scaffold, with a back button and title row that scroll
 * together with the content. Spacers at the bottom keep the last rows clear of a floating tab bar
 * and the navigation bar.
 */
package io.element.android.libraries.designsystem.components.preferences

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
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** A settings page: a back button and [title] over the scrolling [content], with the page's [snackbarHost]. */
@Composable
fun PreferencePage(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The container is transparent, so the page paints no background of its own over what lies
    // behind it.
    Scaffold(modifier = modifier.fillMaxSize(), containerColor = Color.Transparent, snackbarHost = snackbarHost) { padding ->
        Column(Modifier.padding(padding).statusBarsPadding().verticalScroll(rememberScrollState())) {
            // The title row sits inside the scrolling column, so unlike TopBarPage's bar it
            // scrolls away with the content.
            Row(Modifier.padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                BackButton(onClick = onBackPressed)
                Text(text = title, style = ElementTheme.typography.fontHeadingSmMedium)
            }
            content()
            // Room for the home's tab bar, which floats over the Profile tab's pages.
            Spacer(Modifier.height(96.dp))
            // This zero-height spacer is padded by the navigation bar inset, so the last row can
            // scroll clear of the system bar.
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
