package io.element.android.libraries.designsystem.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The head of a page without a top bar (account, devices, session verification): a Back link ([onBack]) over [title]. */
@Composable
fun BackLinkHeader(title: String, onBack: () -> Unit) {
    Text(
        text = stringResource(R.string.action_back),
        color = ElementTheme.colors.textActionAccent,
        modifier = Modifier.clickable(onClick = onBack).padding(vertical = 8.dp),
    )
    Text(text = title, style = ElementTheme.typography.fontHeadingSmMedium)
}
