/*
 * Runs a back stack of `NavTarget` that starts on the room details screen and is restored through
 * the build context's saved state map. `resolve` turns each target into a child node. The details
 * node receives a callback that pushes the other targets. The media viewer, report room, roles and
 * permissions, security and privacy, and edit screens come from entry points. Invite members,
 * knock requests, member list and user profile are created directly. Starting a call and opening
 * another room are not handled here: they walk up the parent chain to the first ancestor flow of
 * the needed type.
 */
package io.element.android.features.roomdetails.impl

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.push
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.UserId
import dev.zacsweers.metro.Provider
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import com.bumble.appyx.navmodel.backstack.operation.pop

/**
 * The room details flow: it starts on the room details screen ([RoomDetailsNode]); a member opens their profile.
 * [unnamedDependency] is built fresh by the node factory; its class is not named anywhere.
 * [elementCallEntryPoint] comes as null while the active call manager's inputs are not in the build.
 */
class RoomDetailsFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val pollHistoryEntryPoint: DefaultPollHistoryEntryPoint,
    private val elementCallEntryPoint: DefaultElementCallEntryPoint?,
    private val room: JoinedRustRoom,
    private val analyticsService: AnalyticsService,
    private val messagesEntryPoint: DefaultMessagesEntryPoint,
    private val knockRequestsListEntryPoint: DefaultKnockRequestsListEntryPoint,
    private val mediaViewerEntryPoint: DefaultMediaViewerEntryPoint,
    private val unnamedDependency: Any,
    private val outgoingVerificationEntryPoint: DefaultOutgoingVerificationEntryPoint,
    private val reportRoomEntryPoint: DefaultReportRoomEntryPoint,
    private val changeRoomMemberRolesEntryPoint: DefaultChangeRoomMemberRolesEntyPoint,
    private val rolesAndPermissionsEntryPoint: DefaultRolesAndPermissionsEntryPoint,
    private val securityAndPrivacyEntryPoint: DefaultSecurityAndPrivacyEntryPoint,
    private val roomDetailsEditEntryPoint: DefaultRoomDetailsEditEntryPoint,
) : ParentNode<RoomDetailsFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.RoomDetails, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object RoomDetails : NavTarget

        /** A member's profile (the user's raw id). */
        @Parcelize
        data class RoomMemberDetails(val userId: String) : NavTarget

        /**
         * No arguments: the invite screen is built from this node's `buildContext` alone.
         */
        @Parcelize
        data object InviteMembers : NavTarget

        /**
         * Like `InviteMembers`, this opens with no arguments or callback.
         */
        @Parcelize
        data object KnockRequestsList : NavTarget

        /** The room's member list. */
        @Parcelize
        data object RoomMemberList : NavTarget

        /** A media of the shared-media tabs in the viewer. */
        @Parcelize
        data class MediaViewer(val params: @RawValue MediaViewerEntryPoint.Params.RoomMedia) : NavTarget

        /** The report room screen. */
        @Parcelize
        data object ReportRoom : NavTarget

        /** The roles and permissions screens. */
        @Parcelize
        data object RolesAndPermissions : NavTarget
        /** The room's security and privacy settings. */
        @Parcelize
        data object SecurityAndPrivacy : NavTarget

        /** The edit screen of the room's name and topic. */
        @Parcelize
        data object RoomDetailsEdit : NavTarget
    }

    /**
     * `navModel` is typed generally. The cast gives access to the `BackStack` `push` and `pop`
     * operations the callbacks below use.
     */
    private val backstack get() = navModel as BackStack<NavTarget>

    /**
     * Called for a target when it needs a node, so each push builds a new child. Back removes it
     * again.
     */
    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        // `RoomDetailsNode` takes the first `Callback` among its plugins. The anonymous object
        // passed here is that callback, and every navigation from the details screen goes through
        // it.
        NavTarget.RoomDetails -> createNode<RoomDetailsNode>(buildContext, listOf(object : RoomDetailsNode.Callback {
            override fun navigateToRoomMemberDetails(userId: UserId) {
                // Stores the raw id string. The `RoomMemberDetails` branch rebuilds the `UserId`
                // from it.
                backstack.push(NavTarget.RoomMemberDetails(userId.value))
            }

            override fun navigateToInviteMembers() {
                backstack.push(NavTarget.InviteMembers)
            }

            override fun navigateToKnockRequestsList() {
                backstack.push(NavTarget.KnockRequestsList)
            }

            override fun navigateToMedia(params: MediaViewerEntryPoint.Params.RoomMedia) {
                backstack.push(NavTarget.MediaViewer(params))
            }

            override fun navigateToRoomMemberList() {
                backstack.push(NavTarget.RoomMemberList)
            }

            override fun navigateToReportRoom() {
                backstack.push(NavTarget.ReportRoom)
            }

            override fun navigateToRolesAndPermissions() {
                backstack.push(NavTarget.RolesAndPermissions)
            }

            override fun navigateToSecurityAndPrivacy() {
                backstack.push(NavTarget.SecurityAndPrivacy)
            }

            override fun navigateToRoomDetailsEdit() {
                backstack.push(NavTarget.RoomDetailsEdit)
            }

            // The room's flow starts the call, as for a member's DM.
            override fun navigateToRoomCall(callIntent: io.element.android.libraries.matrix.api.notification.CallIntent) {
                // Walks from the parent upward and starts the call in this room's id. `first()`
                // throws `NoSuchElementException` when no `JoinedRoomLoadedFlowNode` is an
                // ancestor, so this flow has to sit under one.
                generateSequence(parent) { it.parent }.filterIsInstance<io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode>().first().startCall(room.roomId, callIntent)
            }
        }))
        // The viewer goes back to the details when closed or asked to show the message; forwarding isn't offered here.
        is NavTarget.MediaViewer -> mediaViewerEntryPoint.createNode(this, buildContext, navTarget.params, object : MediaViewerEntryPoint.Callback {
            // Closing the viewer pops it, which returns to the room details.
            override fun onDone() {
                backstack.pop()
            }

            // The event id is not used. Like `onDone`, this only pops back to the details.
            override fun onViewInTimeline(eventId: EventId) {
                backstack.pop()
            }

            // Forwarding does nothing from this viewer.
            override fun onForward(eventId: EventId) = Unit
        })
        // Report room is the only entry point here given the room id. The ones below receive just
        // this node as parent and the build context.
        NavTarget.ReportRoom -> reportRoomEntryPoint.createNode(this, buildContext, room.roomId)
        NavTarget.RolesAndPermissions -> rolesAndPermissionsEntryPoint.createNode(this, buildContext)
        NavTarget.SecurityAndPrivacy -> securityAndPrivacyEntryPoint.createNode(this, buildContext)
        NavTarget.RoomDetailsEdit -> roomDetailsEditEntryPoint.createNode(this, buildContext)
        // Built without plugins, so these screens get no callback from this flow.
        NavTarget.InviteMembers -> createNode<RoomInviteMembersNode>(buildContext)
        NavTarget.KnockRequestsList -> createNode<KnockRequestsListNode>(buildContext)
        // A member of the list opens their profile, as the details' member rows do.
        NavTarget.RoomMemberList -> createNode<RoomMemberListNode>(buildContext, listOf(object : RoomMemberListNode.Callback {
            // Pushes the profile on top of the list, so back from the profile returns to the list
            // rather than the details.
            override fun openRoomMemberDetails(roomMemberId: UserId) {
                backstack.push(NavTarget.RoomMemberDetails(roomMemberId.value))
            }
        }))
        is NavTarget.RoomMemberDetails -> createNode<UserProfileNode>(
            buildContext,
            listOf(UserProfileNode.Inputs(UserId(navTarget.userId)), object : UserProfileNode.Callback {
                // The session's flow opens the DM over the room.
                override fun navigateToRoom(roomId: RoomId) {
                    // Opening a room goes to the nearest `LoggedInFlowNode` ancestor with the id
                    // wrapped as `RoomIdOrAlias.Id`. `first()` throws if there is no such
                    // ancestor.
                    generateSequence(parent) { it.parent }.filterIsInstance<LoggedInFlowNode>().first().navigateToRoom(RoomIdOrAlias.Id(roomId))
                }

                // The room's flow starts the DM's call.
                override fun startCall(dmRoomId: RoomId, callIntent: io.element.android.libraries.matrix.api.notification.CallIntent) {
                    // Starts the call in the DM's room id, not this room's, through the same
                    // ancestor as the room call.
                    generateSequence(parent) { it.parent }.filterIsInstance<io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode>().first().startCall(dmRoomId, callIntent)
                }
            }),
        )
    }

    @Composable
    override fun View(modifier: Modifier) {
        // Draws the back stack's current child node.
        Children(navModel = navModel, modifier = modifier)
    }

    /** The graph's holder for the node's twelve provided entry points and services. */
    class MetroFactory(
        @JvmField val elementCallEntryPoint: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val messagesEntryPoint: Provider<*>,
        @JvmField val knockRequestsListEntryPoint: Provider<*>,
        @JvmField val mediaViewerEntryPoint: Provider<*>,
        @JvmField val outgoingVerificationEntryPoint: Provider<*>,
        @JvmField val reportRoomEntryPoint: Provider<*>,
        @JvmField val changeRoomMemberRolesEntryPoint: Provider<*>,
        @JvmField val rolesAndPermissionsEntryPoint: Provider<*>,
        @JvmField val securityAndPrivacyEntryPoint: Provider<*>,
        @JvmField val roomDetailsEditEntryPoint: Provider<*>,
    )
}
