package io.element.android.libraries.matrix.ui.share

import io.element.android.libraries.designsystem.components.avatar.AvatarData

/**
 * One tile of the share sheet: a room, or Saved Messages under the fixed key "larpgram:saved" whose
 * [roomId] is null until that room is known.
 */
data class ShareRecipient(
    val avatar: AvatarData,
    val key: String,
    val roomId: String?,
    val name: String,
)
