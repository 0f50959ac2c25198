/*
 * Draws one of three composables from a captured list, modifier and callback, chosen by
 * `$r8$classId`. Id 0 draws the selected rooms strip, id 1 draws the selected rooms row of the
 * add-to-space screen, and any other id draws the avatar action sheet content.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import io.element.android.features.space.impl.addroom.AddRoomToSpaceViewKt
import io.element.android.libraries.matrix.ui.components.UserRowKt
import kotlinx.collections.immutable.ImmutableList

class `RoomSelectViewKt$$ExternalSyntheticLambda11` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ImmutableList<*>
    /**
     * The callback passed unchanged to whichever composable is drawn.
     */
    @JvmField val `f$1`: Function1<Any?, Any?>
    @JvmField val `f$2`: Modifier

    // This form ignores the id argument and always builds the avatar action sheet variant.
    constructor(list: ImmutableList<*>, modifier: Modifier, function: Function1<Any?, Any?>, classId: Int) {
        `$r8$classId` = 2
        `f$0` = list
        `f$2` = modifier
        `f$1` = function
    }

    /**
     * Stores the given id unchanged, unlike the other constructor.
     */
    constructor(
        changedFlags: Int,
        classId: Int,
        modifier: Modifier,
        function: Function1<Any?, Any?>,
        list: ImmutableList<*>,
    ) {
        `$r8$classId` = classId
        `f$0` = list
        `f$1` = function
        `f$2` = modifier
    }

    /**
     * The incoming flags are never read; each branch passes a fixed value through
     * Updater.updateChangedFlags, so the call looks the same whatever changed in the caller.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        val function = `f$1`
        val modifier = `f$2`
        val list = `f$0`
        val composer = composerArg as GapComposer
        when (`$r8$classId`) {
            0 -> {
                RoomSelectViewKt.SelectedRooms(Updater.updateChangedFlags(385), composer, modifier, function, list)
                return Unit
            }
            1 -> {
                AddRoomToSpaceViewKt.SelectedRoomsRow(Updater.updateChangedFlags(385), composer, modifier, function, list)
                return Unit
            }
            else -> {
                UserRowKt.AvatarActionBottomSheetContent(Updater.updateChangedFlags(1), composer, modifier, function, list)
                return Unit
            }
        }
    }
}
