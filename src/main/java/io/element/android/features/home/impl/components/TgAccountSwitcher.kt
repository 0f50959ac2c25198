/*
 * Draws the account switcher as a dimmed full-screen layer holding a card with the accounts and an
 * add-account row. Each tap only calls back: choosing an account calls onAccountSelected,
 * add-account calls onOpenAccount, and a tap outside calls onDismiss. None of them hides the layer
 * here; it stays until the caller passes visible as false.
 */
package io.element.android.features.home.impl.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import io.element.android.features.home.impl.TgAccount
import kotlinx.collections.immutable.ImmutableList
import ru.mangokokos.larpgram.R

/**
 * The home's account switcher, drawn over the home while [visible]: the accounts (the current one
 * checked) and "Add account". A touch outside the card dismisses it. [hazeState] is the home's glass
 * source, which the card does not blur yet.
 */
@Composable
fun TgAccountSwitcher(
    visible: Boolean,
    accounts: ImmutableList<TgAccount>,
    hazeState: HazeState,
    onAccountSelected: (TgAccount) -> Unit,
    onOpenAccount: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hidden means nothing is composed at all, so there is no exit animation here.
    if (!visible) return
    // A 40% black scrim. Its click has no indication and its own interaction source, so a tap
    // outside the card calls onDismiss without a ripple.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(modifier = Modifier.padding(vertical = 8.dp)) {
                Text(
                    text = stringResource(R.string.common_switch_account),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
                // One row per account in list order, with the whole row clickable.
                accounts.forEach { account ->
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable { onAccountSelected(account) }.padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // A user without a display name is shown by its user id.
                        Text(account.user.displayName ?: account.user.userId)
                        // A null onClick makes the radio display only, so the row's click takes
                        // every tap; selected reflects isCurrent.
                        RadioButton(selected = account.isCurrent, onClick = null)
                    }
                }
                // Spans the card's width, with the 16 dp padding inside the clickable area, so the
                // whole padded row takes taps.
                Text(
                    text = stringResource(R.string.larpgram_home_add_account),
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onOpenAccount).padding(16.dp),
                )
            }
        }
    }
}
