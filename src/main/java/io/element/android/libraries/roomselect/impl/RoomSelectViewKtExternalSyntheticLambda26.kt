/*
 * Binds a callback to one MatrixUser so it can be run later with no arguments, for example as the
 * click handler built with id 0 in the account column. Each call reads the user's id from the
 * stored user at the moment it runs.
 */
package io.element.android.libraries.roomselect.impl

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser

class `RoomSelectViewKt$$ExternalSyntheticLambda26`(
    function: Function1<Any?, Any?>,
    user: MatrixUser,
    classId: Int,
) : Function0<Any?> {
    /**
     * Ids 0, 1 and 2 behave alike; any other id takes the last branch.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Function1<Any?, Any?> = function
    @JvmField val `f$1`: MatrixUser = user

    // Variants 0 to 2 pass the user's id, the last one the user itself.
    override fun invoke(): Any? {
        val user = `f$1`
        val function = `f$0`
        when (`$r8$classId`) {
            0 -> {
                val userId = user.userId
                function.invoke(UserId(userId))
                return Unit
            }
            1 -> {
                val userId = user.userId
                function.invoke(UserId(userId))
                return Unit
            }
            2 -> {
                val userId = user.userId
                function.invoke(UserId(userId))
                return Unit
            }
            else -> {
                function.invoke(user)
                return Unit
            }
        }
    }
}
