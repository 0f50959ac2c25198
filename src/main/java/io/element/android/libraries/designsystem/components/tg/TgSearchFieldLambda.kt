/*
 * Draws a search input and a pair of tappable option rows using the app's theme colours and icons.
 * The field holds no state of its own: it shows the query it is given and reports every edit,
 * including clearing, through onQueryChange, so the caller must store the new value and pass it
 * back. The option rows are stateless too and report the chosen text through onSelect.
 */
package io.element.android.libraries.designsystem.components.tg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

// Tg-style search field
@Suppress("LambdaNaming")
@Composable
fun TgSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    // Because value is bound to query, typed text only appears once the caller recomposes with the
    // updated string; the decorationBox lays the icons and placeholder around the inner editable
    // field.
    BasicTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        decorationBox = @Composable { innerTextField ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The leading search icon has a null contentDescription, so screen readers skip
                // it.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_search),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ElementTheme.colors.iconSecondary,
                )
                // weight(1f) gives this Box all the width the icons leave free, which pushes the
                // clear icon to the far end of the row.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The placeholder shares the Box with innerTextField and is drawn first, so
                    // the real field sits on top of it; it disappears as soon as query holds a
                    // single character.
                    if (query.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = ElementTheme.colors.textSecondary,
                            style = ElementTheme.typography.fontBodyMdRegular,
                        )
                    }
                    innerTextField()
                }
                // The clear button exists only while there is text, and it resets the field by
                // sending "" to the caller rather than editing the value here.
                if (query.isNotEmpty()) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                        contentDescription = stringResource(R.string.action_clear),
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = { onQueryChange("") }),
                        tint = ElementTheme.colors.iconSecondary,
                    )
                }
            }
        },
    )
}

// Two selectable rows; clicking one passes its text to onSelect
@Composable
internal fun ColumnScope.TgSearchOptions(
    onSelect: (String) -> Unit,
    first: String,
    second: String,
) {
    // The click lambda captures first, so this row always reports exactly that string.
    ListItem(
        headlineContent = { Text(first) },
        onClick = { onSelect(first) },
        trailingContent = ListItemContent.Custom {
            // The chevron is decorative and has no content description.
            Icon(
                imageVector = CompoundIcons.ChevronRight(),
                contentDescription = null,
            )
        },
    )
    ListItem(
        headlineContent = { Text(second) },
        onClick = { onSelect(second) },
        trailingContent = ListItemContent.Custom {
            Icon(
                imageVector = CompoundIcons.ChevronRight(),
                contentDescription = null,
            )
        },
    )
}
