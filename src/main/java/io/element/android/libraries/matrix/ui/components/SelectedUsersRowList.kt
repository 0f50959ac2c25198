/*
 * Renders the chosen users as one full-width horizontal lazy row of selected chips, each labelled
 * with the display name or else the user id. The caller owns the list and the removal callback,
 * and may pass in the scroll state and padding to share or control scrolling. A tap only reports
 * the user through the callback and never changes the list itself.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.InputChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/**
 * The picked users in a row, each let go by a tap on it; with [autoScroll], the row scrolls to a
 * user just added at its end.
 */
@Composable
fun SelectedUsersRowList(
    selectedUsers: ImmutableList<MatrixUser>,
    onUserRemove: (MatrixUser) -> Unit,
    modifier: Modifier = Modifier,
    autoScroll: Boolean = false,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
) {
    // The effect is composed only while autoScroll is true, so switching it on launches the effect
    // at once.
    if (autoScroll) {
        // Keyed on the size, so it reruns on each addition or removal, but not when users are
        // swapped one for one. For example, going from 2 to 3 users scrolls to index 2, and a
        // removal also scrolls to the new last user.
        LaunchedEffect(selectedUsers.size) {
            // The check stops a scroll to index -1 once the last user is removed.
            if (selectedUsers.isNotEmpty()) state.animateScrollToItem(selectedUsers.lastIndex)
        }
    }
    // Row width always fills the parent, whatever width the caller's modifier sets.
    LazyRow(state = state, contentPadding = contentPadding, modifier = modifier.fillMaxWidth()) {
        // Items have no key, so chips are matched to users by position.
        itemsIndexed(selectedUsers) { _, user ->
            InputChip(
                selected = true,
                onClick = { onUserRemove(user) },
                label = { Text(user.displayName ?: user.userId) },
            )
        }
    }
}
