/*
 * Renders the status picker dialog from a UserStatusState and draws nothing while the picker is
 * hidden. The chosen emoji and the typed text live in local state seeded from the current status.
 * Only Save, Clear, Cancel or dismissal send events back, and the presenter turns these into a
 * homeserver update or a hidden picker.
 */
package io.element.android.features.preferences.impl.userstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.user.UserStatus
import ru.mangokokos.larpgram.R

/**
 * The status picker, while [UserStatusState.pickerState] shows it: an emoji, the status's text (Save needs one),
 * and Clear for a status that is set.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun UserStatusView(state: UserStatusState, emojiRenderer: DefaultEmojiPickerRenderer, modifier: Modifier = Modifier) {
    // Returning early drops emoji and text from composition, so each opening reseeds them from
    // rawStatus and discards unsaved edits.
    if (!state.pickerState.isShown) return
    // With no status set, the first EMOJIS entry is preselected, so Save needs only text. If the
    // current emoji is not among EMOJIS, no chip shows as selected, yet that emoji is saved unless
    // another one is tapped.
    var emoji by remember { mutableStateOf(state.rawStatus?.emoji ?: EMOJIS.first()) }
    var text by remember { mutableStateOf(state.rawStatus?.text.orEmpty()) }
    AlertDialog(
        modifier = modifier,
        onDismissRequest = { state.eventSink(UserStatusEvents.ClosePicker) },
        title = { Text(stringResource(R.string.screen_settings_user_status_custom)) },
        text = {
            androidx.compose.foundation.layout.Column {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (choice in EMOJIS) {
                        // Selection compares the strings, so only the chip equal to emoji is
                        // highlighted.
                        FilterChip(selected = emoji == choice, onClick = { emoji = choice }, label = { Text(choice) })
                    }
                }
                // Save is enabled only when text has a non-blank character, and it sends the text
                // trimmed: "  hi " is saved as "hi", and "   " cannot be saved.
                OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text(stringResource(R.string.screen_settings_user_status_text)) }, singleLine = true)
            }
        },
        confirmButton = {
            TextButton(onClick = { state.eventSink(UserStatusEvents.SetStatus(UserStatus(emoji, text.trim()))) }, enabled = text.isNotBlank()) {
                Text(stringResource(R.string.action_save))
            }
        },
        dismissButton = {
            if (state.rawStatus != null) {
                // Clear appears only while a status is set. It sends ClearStatus, which the
                // presenter turns into setting null.
                TextButton(onClick = { state.eventSink(UserStatusEvents.ClearStatus) }) { Text(stringResource(R.string.screen_settings_user_status_clear)) }
            } else {
                // With no status set, this slot cancels instead, sending the same ClosePicker as
                // dismissing the dialog.
                TextButton(onClick = { state.eventSink(UserStatusEvents.ClosePicker) }) { Text(stringResource(R.string.action_cancel)) }
            }
        },
    )
}

/**
 * Four fixed choices, shown in this order, and the first one is the default.
 */
private val EMOJIS = listOf("💬", "🎲", "🏰", "🌙")
