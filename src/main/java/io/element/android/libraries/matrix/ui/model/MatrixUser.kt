package io.element.android.libraries.matrix.ui.model

import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.api.user.MatrixUser

/** The name to show for this user: the display name when set, else the user id. */
fun MatrixUser.getBestName(): String = displayName?.takeIf { it.isNotEmpty() } ?: userId

/** This user's avatar at [size]. */
fun MatrixUser.getAvatarData(size: AvatarSize) = AvatarData(
    id = userId,
    name = displayName,
    url = avatarUrl,
    size = size,
)

/** The local part of a user id ("alice" for "@alice:localhost"). */
val String.extractedDisplayName: String
    get() = removePrefix("@").substringBefore(":")
