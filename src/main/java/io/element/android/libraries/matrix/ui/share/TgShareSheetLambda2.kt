/*
 * Draws a share sheet as one column, from top to bottom: a header, a search field, a five-column
 * grid of recipients matching the query, an optional error line, send or secondary controls, and a
 * back button. The caller passes in the MutableState objects for the query, selection, message
 * text, sending flag and error flag, and owns them. The close and send buttons each launch a
 * coroutine on the given scope. The coroutine sets isSending, which disables every control, runs a
 * suspend action, and then calls onBack on success or sets hasError on failure.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * Toggling a recipient in the grid updates selectedSet and selectionState together. The header
 * subtitle and send read the selected list instead.
 */
class TgShareSheetLambda2(private val bottomPadding: Dp, private val rooms: List<ShareRecipient>, private val selected: ArrayList<ShareRecipient>, private val scope: CoroutineScope, private val messages: DefaultSavedMessages, private val sendAction: suspend (List<ShareRecipient>, String) -> Unit, private val onBack: () -> Unit, private val secondaryLabel: String?, private val secondaryAction: (() -> Unit)?, private val onRoomTapped: suspend () -> Unit, private val isSending: MutableState<Boolean>, private val hasError: MutableState<Boolean>, private val query: MutableState<String>, private val selectedSet: MutableState<Set<ShareRecipient>>, private val selectionState: MutableState<List<ShareRecipient>>, private val recipientNameState: MutableState<String>) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The keyboard counts as visible when its bottom inset, in pixels, is above zero.
        val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0
        // While the keyboard is shown imePadding already lifts the content
        val effectiveBottomPadding = if (imeVisible) 0.dp else maxOf(bottomPadding, 16.dp)

        Column(
            Modifier.fillMaxWidth().imePadding()
                .padding(bottom = effectiveBottomPadding)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.larpgram_share_title), style = ElementTheme.typography.fontHeadingMdBold)
                    // The subtitle comes from selected. An empty list shows the choose prompt, one
                    // entry shows that recipient's name, and three entries show the selected-count
                    // string formatted with 3.
                    Text(
                        when {
                            selected.isEmpty() -> stringResource(
                                R.string.larpgram_share_choose,
                            )
                            selected.size == 1 -> selected.first().name
                            else -> stringResource(R.string.larpgram_share_selected, selected.size)
                        },
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // The close button runs runHeaderAction instead of dismissing directly, so the
                // sheet closes only after onRoomTapped succeeds.
                IconButton(
                    onClick = this@TgShareSheetLambda2::runHeaderAction,
                    enabled = !isSending.value,
                ) {
                    Icon(imageVector = CompoundIcons.Close(), contentDescription = null)
                }
            }

            // Each edit writes to query, and the grid below reads query when it filters.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSending.value,
                placeholder = { Icon(imageVector = CompoundIcons.Search(), contentDescription = null) },
                singleLine = true,
            )

            // heightIn keeps the grid between 120.dp and 320.dp. With fill set to false, the
            // weight lets the grid shrink below its share when the column is short, so the fields
            // and buttons below stay on screen.
            LazyVerticalGrid(
                GridCells.Fixed(5),
                Modifier.fillMaxWidth().heightIn(120.dp, 320.dp).weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The match is a case-insensitive substring test. An empty query matches every
                // room, because any name contains the empty string.
                val filtered = rooms.filter { it.name.contains(query.value, ignoreCase = true) }
                // isSelected is read when the item is composed. A tap removes the recipient from
                // both states if it was selected and adds it otherwise, and the resulting change
                // to selectedSet recomposes the item.
                items(filtered) { recipient ->
                    val isSelected = recipient in selectedSet.value
                    ShareRecipientView(recipient, isSelected, !isSending.value) {
                        selectedSet.value = if (isSelected) selectedSet.value - recipient else selectedSet.value + recipient
                        selectionState.value = if (isSelected) selectionState.value - recipient else selectionState.value + recipient
                    }
                }
            }

            // hasError is cleared at the start of each action, so this line only shows the outcome
            // of the latest attempt.
            if (hasError.value) Text(
                stringResource(R.string.larpgram_share_failed),
                color = ElementTheme.colors.textCriticalPrimary,
            )

            // The message field and send button appear only while at least one recipient is
            // toggled on. Otherwise the secondary button shows, and only when both its label and
            // its action are non-null.
            if (selectedSet.value.isNotEmpty()) {
                OutlinedTextField(
                    value = recipientNameState.value,
                    onValueChange = { recipientNameState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isSending.value,
                    placeholder = { Icon(imageVector = CompoundIcons.Chat(), contentDescription = null) },
                    maxLines = 3,
                )
                Button(
                    onClick = this@TgShareSheetLambda2::send,
                    Modifier.fillMaxWidth(),
                    enabled = !isSending.value,
                ) { Text(stringResource(R.string.larpgram_share_title)) }
            } else if (secondaryLabel != null && secondaryAction != null) {
                TextButton(
                    onClick = secondaryAction,
                    Modifier.fillMaxWidth(),
                    enabled = !isSending.value,
                ) {
                    Text(secondaryLabel)
                }
            }

            TextButton(
                onClick = onBack,
                Modifier.fillMaxWidth(),
                enabled = !isSending.value,
            ) { Text(stringResource(R.string.larpgram_share_choose)) }
        }
    }

    private fun runHeaderAction() {
        // runCatching turns any exception from onRoomTapped into a failed result. isSending is
        // then reset before the branch, so the controls are enabled again whether or not the call
        // worked.
        scope.launch {
            isSending.value = true
            hasError.value = false
            val result = runCatching { onRoomTapped() }
            isSending.value = false
            if (result.isSuccess) onBack() else hasError.value = true
        }
    }

    private fun send() {
        scope.launch {
            isSending.value = true
            hasError.value = false
            // The recipients sent are the constructor's selected list, and the message is whatever
            // recipientNameState holds at the moment of sending.
            val result = runCatching { sendAction(selected, recipientNameState.value) }
            isSending.value = false
            if (result.isSuccess) {
                // Both selection states are cleared before onBack, so the grid no longer shows
                // those recipients as toggled on.
                selectedSet.value = emptySet()
                selectionState.value = emptyList()
                onBack()
            } else {
                hasError.value = true
            }
        }
    }
}
