/*
 * Binds a callback to one room's info. When invoked with no arguments, it calls the callback with
 * that info and returns Unit. All three `$r8$classId` values behave the same.
 */
package io.element.android.libraries.roomselect.impl

import io.element.android.libraries.matrix.ui.model.SelectRoomInfo

class `RoomSelectViewKt$$ExternalSyntheticLambda23`(
    function: Function1<Any?, Any?>,
    info: SelectRoomInfo,
    classId: Int,
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Function1<Any?, Any?> = function
    @JvmField val `f$1`: SelectRoomInfo = info

    /**
     * The info is fixed at construction, so each invocation reports the room it was given then.
     */
    override fun invoke(): Any? {
        val info = `f$1`
        val function = `f$0`
        when (`$r8$classId`) {
            0 -> {
                function.invoke(info)
                return Unit
            }
            1 -> {
                function.invoke(info)
                return Unit
            }
            else -> {
                function.invoke(info)
                return Unit
            }
        }
    }
}
