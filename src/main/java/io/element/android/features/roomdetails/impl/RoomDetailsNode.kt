package io.element.android.features.roomdetails.impl

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import dev.zacsweers.metro.Provider
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.notification.CallIntent
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.libraries.matrix.ui.protection.ChannelCopyProtectionSetting
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.mediaviewer.api.MediaViewerEntryPoint
import io.element.android.libraries.mediaviewer.impl.profile.DefaultProfileSharedMedia
import io.element.android.libraries.mediaviewer.impl.profile.LocalSharedMediaLoader
import io.element.android.libraries.mediaviewer.impl.profile.rememberSection
import io.element.android.services.analytics.api.AnalyticsService

/**
 * The room details screen: the room's header, about, menu and members ([TgRoomDetailsView]).
 * [sharedMedia] gives the Media, Files, Music, Links and Voice tabs; [musicPlayerUi] comes as null while its inputs are not in the build.
 */
class RoomDetailsNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenterFactory: RoomDetailsPresenter.Factory,
    private val room: BaseRoom,
    private val roomCopyProtection: RoomCopyProtection,
    private val analyticsService: AnalyticsService,
    private val leaveRoomRenderer: InternalLeaveRoomRenderer,
    private val sharedMedia: DefaultProfileSharedMedia,
    private val userPresenceFetcher: UserPresenceFetcher,
    private val savedMessages: DefaultSavedMessages,
    private val musicPlayerUi: Any?, // DefaultMusicPlayerUi: not in the build yet
) : Node(buildContext, plugins = plugins) {
    interface Callback : Plugin {
        fun navigateToRoomMemberDetails(userId: UserId)

        fun navigateToInviteMembers()

        fun navigateToKnockRequestsList()

        /** Opens the room's member list (the channel's subscribers row). */
        fun navigateToRoomMemberList()

        /** Opens a media of the shared-media tabs in the media viewer. */
        fun navigateToMedia(params: MediaViewerEntryPoint.Params.RoomMedia)

        /** Opens the report room screen. */
        fun navigateToReportRoom()

        /** Opens the room's roles and permissions. */
        fun navigateToRolesAndPermissions()

        /** Opens the room's security and privacy settings (the manage card's row). */
        fun navigateToSecurityAndPrivacy()

        /** Opens the edit screen of the room's name and topic (the top bar's edit button). */
        fun navigateToRoomDetailsEdit()

        /** Starts this room's call, voice or video ([callIntent]): the call actions under the header. */
        fun navigateToRoomCall(callIntent: CallIntent)
    }

    private val callback = plugins.filterIsInstance<Callback>().first()
    private val presenter = presenterFactory.create(room)

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        val context = LocalContext.current
        val section = sharedMedia.rememberSection(state.links, callback::navigateToMedia)
        // The Media tab's tiles read their images through the room's media loader.
        CompositionLocalProvider(LocalSharedMediaLoader provides sharedMedia.room?.mediaLoader) {
        TgRoomDetailsView(state, section, goBack = ::navigateUp, onShareRoom = { onShareRoom(context) }, navigateToRoomMemberDetails = callback::navigateToRoomMemberDetails,
            navigateToInviteMembers = callback::navigateToInviteMembers, navigateToKnockRequestsList = callback::navigateToKnockRequestsList, modifier = modifier,
            navigateToRoomMemberList = callback::navigateToRoomMemberList,
            contentProtection = { ChannelCopyProtectionSetting(roomCopyProtection, room) },
            onReportRoom = callback::navigateToReportRoom,
            navigateToSecurityAndPrivacy = callback::navigateToSecurityAndPrivacy,
            navigateToRoomCall = callback::navigateToRoomCall,
            onRolesAndPermissions = callback::navigateToRolesAndPermissions,
            onEdit = callback::navigateToRoomDetailsEdit)
        }
    }

    /** Shares the room's link (to its address, else its id) through the system's share sheet. */
    fun onShareRoom(context: Context) {
        val link = "https://matrix.to/#/" + (room.roomInfoFlow.value.canonicalAlias ?: room.roomId.value)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The graph's holder for the node's nine injected values. */
    class MetroFactory(
        @JvmField val presenterFactory: Provider<*>,
        @JvmField val room: Provider<*>,
        @JvmField val roomCopyProtection: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val leaveRoomRenderer: Provider<*>,
        @JvmField val sharedMedia: Provider<*>,
        @JvmField val userPresenceFetcher: Provider<*>,
        @JvmField val savedMessages: Provider<*>,
        @JvmField val musicPlayerUi: Provider<*>,
    )
}
