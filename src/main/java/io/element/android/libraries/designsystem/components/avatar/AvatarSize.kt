package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The sizes avatars are drawn at, by where they stand. */
enum class AvatarSize(val dp: Dp) {
    /** The own profile's header on the settings root. */
    UserHeader(108.dp),

    /** The picture of a profile's header at its widest (the image asked for there). */
    UserHeaderExpanded(400.dp),

    /** A reader's avatar on a message's read receipts. */
    TimelineReadReceipt(16.dp),

    /** A recipient tile of the share sheet. */
    SelectedRoom(50.dp),
}
