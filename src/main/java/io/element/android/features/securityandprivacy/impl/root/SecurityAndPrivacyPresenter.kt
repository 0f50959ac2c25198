/*
 * Turns a room's info into the settings screen's state and holds the user's choices as local
 * edits. The saved settings are derived from the latest room info each time. Edits is null until
 * the user changes something; after that it holds a full copy of the settings, and the state shows
 * it over the saved ones. Save sends only the settings that differ and clears the edits once all
 * of them succeed.
 */
package io.element.android.features.securityandprivacy.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch

/** Presents [room]'s security and privacy settings; Save sends the changed ones to the homeserver. */
class SecurityAndPrivacyPresenter(
    private val room: JoinedRustRoom,
) : Presenter<SecurityAndPrivacyState> {
    interface Factory {
        fun create(): SecurityAndPrivacyPresenter

        /** The assisted factory the graph hands out, over the room graph's joined room. */
        class Impl(private val room: JoinedRustRoom) : Factory {
            override fun create() = SecurityAndPrivacyPresenter(room)
        }
    }

    @Composable
    override fun present(): SecurityAndPrivacyState {
        val coroutineScope = rememberCoroutineScope()
        val roomInfo by room.roomInfoFlow.collectAsState()
        // Null means nothing is pending; the first change copies the saved settings and alters one
        // field.
        var edits by remember { mutableStateOf<SecurityAndPrivacySettings?>(null) }
        var showEncryptionConfirmation by remember { mutableStateOf(false) }
        var saveAction by remember { mutableStateOf<AsyncAction<Unit>>(AsyncAction.Uninitialized) }

        fun handleEvent(event: SecurityAndPrivacyEvent) {
            // Read when the event comes, not when the screen was composed.
            val savedSettings = roomInfo.securityAndPrivacySettings()
            val editedSettings = edits ?: savedSettings
            when (event) {
                // Only a room anyone may join lets anyone read its history.
                is SecurityAndPrivacyEvent.ChangeRoomAccess -> edits = editedSettings.copy(
                    roomAccess = event.roomAccess,
                    historyVisibility = editedSettings.historyVisibility.takeUnless {
                        // With WorldReadable history, switching access to InviteOnly or AskToJoin
                        // turns it into Shared. Any other visibility, or switching to Anyone,
                        // keeps it.
                        it == RoomHistoryVisibility.WorldReadable && event.roomAccess != SecurityAndPrivacyRoomAccess.Anyone
                    } ?: RoomHistoryVisibility.Shared,
                )
                is SecurityAndPrivacyEvent.ChangeHistoryVisibility -> edits = editedSettings.copy(historyVisibility = event.historyVisibility)
                // Turning it on asks first; once the room is encrypted it stays so.
                SecurityAndPrivacyEvent.ToggleEncryption -> when {
                    // A room already saved as encrypted ignores the toggle. An on state that is
                    // only edited turns back off without asking.
                    savedSettings.isEncrypted -> Unit
                    editedSettings.isEncrypted -> edits = editedSettings.copy(isEncrypted = false)
                    else -> showEncryptionConfirmation = true
                }
                SecurityAndPrivacyEvent.ConfirmEnableEncryption -> {
                    showEncryptionConfirmation = false
                    edits = editedSettings.copy(isEncrypted = true)
                }
                SecurityAndPrivacyEvent.CancelEnableEncryption -> showEncryptionConfirmation = false
                // Compares and writes the settings captured when Save was tapped, even if room
                // info changes while the save runs.
                SecurityAndPrivacyEvent.Save -> coroutineScope.launch {
                    saveAction = AsyncAction.Loading
                    saveAction = save(savedSettings, editedSettings).fold({ AsyncAction.Success(Unit) }, { AsyncAction.Failure(it) })
                    // On failure the edits stay, so the user can retry.
                    if (saveAction is AsyncAction.Success) edits = null
                }
            }
        }

        val savedSettings = roomInfo.securityAndPrivacySettings()
        return SecurityAndPrivacyState(savedSettings, edits ?: savedSettings, roomInfo.canonicalAlias, showEncryptionConfirmation, saveAction, ::handleEvent)
    }

    // Sends each changed setting as its state event.
    private suspend fun save(saved: SecurityAndPrivacySettings, edited: SecurityAndPrivacySettings): Result<Unit> = runCatching {
        // Steps run in order, and runCatching stops at the first getOrThrow that fails. For
        // example, a failed join rule change leaves the history and encryption changes unsent.
        if (edited.roomAccess != saved.roomAccess) room.updateJoinRule(edited.roomAccess.joinRule).getOrThrow()
        if (edited.historyVisibility != saved.historyVisibility) edited.historyVisibility?.let { room.updateHistoryVisibility(it).getOrThrow() }
        if (edited.isEncrypted && !saved.isEncrypted) room.enableEncryption().getOrThrow()
    }

    /**
     * Any join rule other than public or knock shows as InviteOnly. Choosing InviteOnly for such a
     * room is therefore no change and writes nothing.
     */
    private fun RoomInfo.securityAndPrivacySettings() = SecurityAndPrivacySettings(
        roomAccess = when (joinRule) {
            JoinRule.PUBLIC -> SecurityAndPrivacyRoomAccess.Anyone
            JoinRule.KNOCK -> SecurityAndPrivacyRoomAccess.AskToJoin
            else -> SecurityAndPrivacyRoomAccess.InviteOnly
        },
        isEncrypted = isEncrypted,
        // A room that doesn't say shares its history with members.
        historyVisibility = historyVisibility ?: RoomHistoryVisibility.Shared,
    )
}
