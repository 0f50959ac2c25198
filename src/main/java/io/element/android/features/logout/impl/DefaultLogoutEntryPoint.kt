/*
 * Builds objects that take no constructor arguments, for a dependency graph that asks for them
 * through Factory. One MetroFactory class serves every such product, and the classId given at
 * construction fixes which class each invoke() returns.
 */
package io.element.android.features.logout.impl

import dev.zacsweers.metro.internal.Factory
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.enterprise.impl.DefaultIsEnterpriseBuild
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.location.impl.common.userlocation.DefaultUserLocationStateFactory
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.messages.impl.messagecomposer.DefaultMessageComposerContext

class DefaultLogoutEntryPoint {
    /**
     * Shared factory for products without dependencies; [classId] selects which object [invoke]
     * builds. Each call builds a new object.
     */
    class MetroFactory(val classId: Int) : Factory<Any> {
        /**
         * Only the twelve ids listed have branches, and the ids are not contiguous. For example,
         * MetroFactory(8).invoke() returns a new DefaultIsEnterpriseBuild, while MetroFactory(5)
         * throws IllegalStateException with 5 in its message.
         */
        override fun invoke(): Any = when (classId) {
            4 -> DefaultCurrentCallService()
            8 -> DefaultIsEnterpriseBuild()
            9 -> DefaultSessionEnterpriseService()
            11 -> DefaultForwardEntryPoint()
            14 -> DefaultAcceptDeclineInviteView()
            15 -> DefaultDeclineAndBlockEntryPoint()
            16 -> DefaultInvitePeopleRenderer()
            17 -> DefaultKnockRequestsListEntryPoint()
            18 -> InternalLeaveRoomRenderer()
            19 -> DefaultUserLocationStateFactory()
            22 -> DeviceUnlockCallbackHolder()
            27 -> DefaultMessageComposerContext()
            else -> error("DefaultLogoutEntryPoint.MetroFactory: unknown classId $classId")
        }
    }
}
