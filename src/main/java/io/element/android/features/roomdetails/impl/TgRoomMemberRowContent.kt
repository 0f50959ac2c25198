/*
 * Draws one room member as a clickable Compose row by implementing the composable function shape
 * (Composer, Int) itself, so callers build an instance and invoke it with the current composer
 * instead of calling a @Composable function. The row puts the avatar first, then a column with the
 * name line above the user id. Taps go through TgRoomDetailsMemberLambda, which is built from
 * onClick, the member and the value 1.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.room.RoomMember

/**
 * A member's row inside its card segment ([TgRoomDetailsSegmentLambda]; R8 parked it as
 * `BufferedChannel$$ExternalSyntheticLambda1` id 1): avatar, name and id; a tap hands the member to [onClick].
 */
class TgRoomMemberRowContent(
    private val member: RoomMember,
    private val onClick: (RoomMember) -> Unit,
) : Function2<Composer, Int, Unit> {
    /**
     * changed carries Compose's change flags, and this body never reads them.
     */
    override fun invoke(composer: Composer, changed: Int) {
        composer.call {
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = TgRoomDetailsMemberLambda(onClick, member, 1)).padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The avatar gets the user id together with the display name and avatar URL, which
                // are passed on as they are, null included.
                Avatar(AvatarData(member.userId.value, member.displayName, member.avatarUrl, AvatarSize.SelectedRoom), AvatarType.User)
                Column {
                    // When displayName is null, this line falls back to the user id, so such a
                    // member shows the same id on both lines.
                    Text(member.displayName ?: member.userId.value, style = ElementTheme.typography.fontBodyLgRegular)
                    // Same id in the secondary colour and a smaller style, which sets it apart
                    // from the name above.
                    Text(member.userId.value, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
                }
            }
        }
    }
}
