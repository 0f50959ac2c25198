package io.element.android.features.securityandprivacy.impl.root

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.api.room.history.RoomHistoryVisibility
import io.element.android.libraries.matrix.api.room.join.JoinRule

/**
 * A room's security and privacy: the [savedSettings] the room has, the [editedSettings] Save would write,
 * the encryption confirmation and the save's progress.
 */
data class SecurityAndPrivacyState(
    val savedSettings: SecurityAndPrivacySettings,
    val editedSettings: SecurityAndPrivacySettings,
    /** The room's address, null when it has none. */
    val address: String?,
    val showEncryptionConfirmation: Boolean,
    val saveAction: AsyncAction<Unit>,
    val eventSink: (SecurityAndPrivacyEvent) -> Unit,
) {
    val canBeSaved: Boolean get() = editedSettings != savedSettings

    /** A room anyone may join has an address; anyone may read its history. */
    val isPublic: Boolean get() = editedSettings.roomAccess == SecurityAndPrivacyRoomAccess.Anyone
}

/** The settings Save writes. */
data class SecurityAndPrivacySettings(
    val roomAccess: SecurityAndPrivacyRoomAccess,
    val isEncrypted: Boolean,
    val historyVisibility: RoomHistoryVisibility?,
)

/** Who may join, as the screen offers it, and the join rule each writes. */
enum class SecurityAndPrivacyRoomAccess(val joinRule: JoinRule) {
    InviteOnly(JoinRule.INVITE),
    AskToJoin(JoinRule.KNOCK),
    Anyone(JoinRule.PUBLIC),
}

sealed interface SecurityAndPrivacyEvent {
    data class ChangeRoomAccess(val roomAccess: SecurityAndPrivacyRoomAccess) : SecurityAndPrivacyEvent
    data class ChangeHistoryVisibility(val historyVisibility: RoomHistoryVisibility) : SecurityAndPrivacyEvent
    data object ToggleEncryption : SecurityAndPrivacyEvent
    data object ConfirmEnableEncryption : SecurityAndPrivacyEvent
    data object CancelEnableEncryption : SecurityAndPrivacyEvent
    data object Save : SecurityAndPrivacyEvent
}

/** Where the screen leads: back, or to the address editor. */
enum class SecurityAndPrivacyNavigation { Back, EditRoomAddress }
