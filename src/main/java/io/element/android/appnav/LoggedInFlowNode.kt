package io.element.android.appnav

import android.os.Parcelable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.bumble.appyx.core.composable.Children
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import com.bumble.appyx.core.node.node
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.operation.pop
import com.bumble.appyx.navmodel.backstack.operation.push
import com.bumble.appyx.navmodel.backstack.operation.replace
import dev.zacsweers.metro.Provider
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.call.impl.utils.NativeCallHost
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.preferences.impl.moderation.MediaPreviewConfigMigration
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.space.impl.DefaultSpaceEntryPoint
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint
import io.element.android.libraries.architecture.createNode
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation
import io.element.android.libraries.musicplayer.impl.MusicScreen
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize

/**
 * The logged-in session's flow node, built by RootFlowNodeAssistedFactory.Impl id 2. Shows the home flow,
 * handing it the home's callbacks given to this node; over it, the start chat flow, a room (joined, or
 * its preview to join or knock), which the start chat flow opens in its place, and a joined space's flow.
 */
class LoggedInFlowNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    homeTabNodes: HomeTabNodes,
    preferencesEntryPoint: DefaultPreferencesEntryPoint,
    private val startChatEntryPoint: DefaultStartChatEntryPoint,
    appNavigationStateService: DefaultAppNavigationStateService,
    secureBackupEntryPoint: DefaultSecureBackupEntryPoint,
    userProfileEntryPoint: DefaultUserProfileEntryPoint,
    ftueEntryPoint: DefaultFtueEntryPoint,
    linkNewDeviceEntryPoint: DefaultLinkNewDeviceEntryPoint,
    sessionCoroutineScope: CoroutineScope,
    ftueService: DefaultFtueService,
    // built by the node factory as a library object that nothing names; null for now
    pathCompanion: Any?,
    private val matrixClient: MatrixClient,
    musicNavigation: DefaultMusicNavigation,
    sendingQueue: SendQueues,
    nativeCallHost: NativeCallHost,
    incomingVerificationEntryPoint: DefaultIncomingVerificationEntryPoint,
    mediaPreviewConfigMigration: MediaPreviewConfigMigration,
    sessionEnterpriseService: DefaultSessionEnterpriseService,
    networkMonitor: NetworkMonitor,
    notificationConversationService: DefaultNotificationConversationService,
    syncService: RustSyncService,
    enterpriseService: DefaultEnterpriseService,
    appPreferencesStore: DefaultAppPreferencesStore,
    chatAppearanceStore: DefaultChatAppearanceStore,
    featureFlagService: DefaultFeatureFlagService,
    buildMeta: BuildMeta,
    snackbarDispatcher: SnackbarDispatcher,
    analyticsService: AnalyticsService,
    // built by the node factory as a library object that nothing names; null for now
    byteStringCompanion: Any?,
    createRoomEntryPoint: DefaultCreateRoomEntryPoint,
    activeLiveLocationShareManager: DefaultActiveLiveLocationShareManager,
    locationService: DefaultLocationService,
    loggedInEventProcessorFactory: LoggedInEventProcessor.Factory.Impl,
) : ParentNode<LoggedInFlowNode.NavTarget>(
    navModel = BackStack(initialElement = NavTarget.Home, savedStateMap = buildContext.savedStateMap),
    buildContext = buildContext,
    plugins = plugins,
) {
    sealed interface NavTarget : Parcelable {
        @Parcelize
        data object Home : NavTarget

        @Parcelize
        data object StartChat : NavTarget

        @Parcelize
        data class Room(val roomIdOrAlias: RoomIdOrAlias, val serverNames: List<String> = emptyList()) : NavTarget

        /** A joined space, opened by its id ([openRoom]). */
        @Parcelize
        data class Space(val roomId: RoomId) : NavTarget

        // --- share into the app
        @Parcelize
        data class IncomingShare(val intent: android.content.Intent) : NavTarget
        // --- end of share into the app
    }

    private val spaceEntryPoint = DefaultSpaceEntryPoint()

    // The joined spaces opened through [openRoom], kept for [resolve] while they are on the back stack.
    private val openedRooms = mutableMapOf<RoomId, JoinedRustRoom>()

    // Drops and closes the joined spaces once their flow has left the back stack.
    init {
        lifecycleScope.launch {
            backstack.elements.collect { elements ->
                val onStack = elements.mapNotNull { (it.key.navTarget as? NavTarget.Space)?.roomId }.toSet()
                openedRooms.keys.filter { it !in onStack }.forEach { openedRooms.remove(it)?.close() }
            }
        }
    }

    // --- music: the player's "Show in chat" opens the track's chat
    init {
        lifecycleScope.launch {
            musicNavigation.requests.collect { screen ->
                when (screen) {
                    is MusicScreen.Chat -> openRoom(RoomId(screen.request.roomId))
                }
            }
        }
    }
    // --- end of music

    /** Opens the joined room [roomId] over the home: a space opens its flow, another room its room flow. */
    fun openRoom(roomId: RoomId) {
        val isSpace = matrixClient.roomListService.allRooms.value.firstOrNull { it.roomId == roomId }?.info?.isSpace == true
        if (!isSpace) return navigateToRoom(RoomIdOrAlias.Id(roomId))
        lifecycleScope.launch {
            val room = matrixClient.getJoinedRoom(roomId) ?: return@launch
            openedRooms[roomId] = room
            backstack.push(NavTarget.Space(roomId))
        }
    }

    private val backstack get() = navModel as BackStack<NavTarget>

    override fun resolve(navTarget: NavTarget, buildContext: BuildContext): Node = when (navTarget) {
        NavTarget.Home -> createNode<HomeFlowNode>(
            buildContext,
            plugins.filterIsInstance<HomeFlowNode.Callback>() + object : HomeFlowNode.Callback {
                override fun onAccountSelected(sessionId: SessionId) = Unit

                override fun onOpenAccount() = Unit

                override fun onRoomClick(roomId: RoomId) = openRoom(roomId)

                override fun onStartChatClick() = navigateToStartChat()
            },
        )
        NavTarget.StartChat -> startChatEntryPoint.createNode(
            this,
            buildContext,
            object : DefaultStartChatEntryPoint.Callback {
                // The room started or found takes the start chat flow's place.
                override fun onOpenRoom(roomIdOrAlias: RoomIdOrAlias) {
                    backstack.replace(NavTarget.Room(roomIdOrAlias))
                }
            },
        )
        is NavTarget.Room -> createNode<RoomFlowNode>(buildContext, listOf(RoomFlowNode.Inputs(navTarget.roomIdOrAlias, navTarget.serverNames)))
        is NavTarget.IncomingShare -> createNode<io.element.android.features.share.impl.ShareNode>(
            buildContext,
            listOf(
                io.element.android.features.share.impl.ShareNode.Inputs(navTarget.intent),
                object : io.element.android.features.share.impl.ShareNode.Callback {
                    override fun onDone(roomIds: List<RoomId>) {
                        backstack.pop()
                    }
                },
            ),
        )
        // A target restored from saved state finds no opened room, so its joined space is loaded again; one no
        // longer joined shows nothing.
        is NavTarget.Space -> (openedRooms[navTarget.roomId] ?: runBlocking { matrixClient.getJoinedRoom(navTarget.roomId) }
            ?.also { openedRooms[navTarget.roomId] = it })?.let { room ->
            spaceEntryPoint.createNode(
                this,
                buildContext,
                room,
                matrixClient as RustMatrixClient,
                object : SpaceFlowNode.Callback {
                    override fun onOpenRoom(room: SpaceRoom) = openRoom(room.roomId)

                    override fun onFinish() {
                        backstack.pop()
                    }
                },
            )
        } ?: node(buildContext) {}
    }

    // --- share into the app: the room picker over the home; done or left, it closes
    fun attachIncomingShare(intent: android.content.Intent) {
        backstack.push(NavTarget.IncomingShare(intent))
    }
    // --- end of share into the app

    /** Opens the start chat flow (user search, DM, new group, join by address) over the home. */
    fun navigateToStartChat() {
        backstack.push(NavTarget.StartChat)
    }

    /** Opens a room: the joined room, or the preview where we may join or knock. */
    fun navigateToRoom(roomIdOrAlias: RoomIdOrAlias) {
        backstack.push(NavTarget.Room(roomIdOrAlias))
    }

    @Composable
    override fun View(modifier: Modifier) {
        Children(navModel = navModel, modifier = modifier.fillMaxSize())
    }

    /** The graph's holder for the node's injected values (the entry points and library objects built inline are made per node). */
    class MetroFactory(
        @JvmField val preferencesEntryPoint: Provider<*>,
        @JvmField val appNavigationStateService: Provider<*>,
        @JvmField val secureBackupEntryPoint: Provider<*>,
        @JvmField val userProfileEntryPoint: Provider<*>,
        @JvmField val sessionCoroutineScope: Provider<*>,
        @JvmField val ftueService: Provider<*>,
        @JvmField val matrixClient: Provider<*>,
        @JvmField val musicNavigation: Provider<*>,
        @JvmField val sendingQueue: Provider<*>,
        @JvmField val nativeCallHost: Provider<*>,
        @JvmField val incomingVerificationEntryPoint: Provider<*>,
        @JvmField val mediaPreviewConfigMigration: Provider<*>,
        @JvmField val sessionEnterpriseService: Provider<*>,
        @JvmField val networkMonitor: Provider<*>,
        @JvmField val notificationConversationService: Provider<*>,
        @JvmField val syncService: Provider<*>,
        @JvmField val enterpriseService: Provider<*>,
        @JvmField val appPreferencesStore: Provider<*>,
        @JvmField val chatAppearanceStore: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val snackbarDispatcher: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val createRoomEntryPoint: Provider<*>,
        @JvmField val activeLiveLocationShareManager: Provider<*>,
        @JvmField val locationService: Provider<*>,
        @JvmField val loggedInEventProcessorFactory: Provider<*>,
    )
}
