/*
 * Lays out a screen with a pinned top app bar holding the title, a back button and any trailing
 * actions, and puts the caller's content in a scrolling column beneath it.
 */
package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.button.BackButton
import ru.mangokokos.larpgram.R

/** A screen's page (room settings: roles and permissions, security and privacy, the forms): a top bar with [title], back ([onBack]) and [actions], over the scrolling [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarPage(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // The Scaffold's inner padding goes on the column, so its first row starts under the top bar
    // rather than behind it. Only the column scrolls, so the bar stays fixed while a long form
    // moves. modifier has no default, so every caller must pass one; fillMaxSize is added after
    // it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    BackButton(onClick = onBack)
                },
                actions = actions,
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState()), content = content)
    }
}
