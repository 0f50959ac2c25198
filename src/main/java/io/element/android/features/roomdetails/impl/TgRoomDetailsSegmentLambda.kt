/*
 * Draws one member of a list as a TgProfileCardSegment whose content is a remembered composable
 * lambda built from TgRoomMemberRowContent for that member and its click callback. The first flag
 * is true only for index 0 of a list not marked single, and the second only for the last index.
 * With three items, index 0 gives true, false and index 2 gives false, true; a single item gives
 * false, true.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import io.element.android.libraries.designsystem.utils.value
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.dp

import io.element.android.features.userprofile.shared.tg.TgProfileCardSegment
import io.element.android.libraries.matrix.api.room.RoomMember

import kotlin.Unit


class TgRoomDetailsSegmentLambda(
    private val index: Int,
    private val isSingle: Boolean,
    private val items: List<*>,
    private val member: RoomMember,
    private val onClick: (RoomMember) -> Unit,
) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        val changed = p3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            TgProfileCardSegment(
                this.index == 0 && !this.isSingle,
                this.index == this.items.lastIndex,
                null,
                0.dp,
                composer.value { rememberComposableLambda(
                    -1084541640,
                    true,
                    TgRoomMemberRowContent(this.member, this.onClick),
                ) },
                composer,
                24576,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
