/*
 * Turns an integer id and a dependency holder into one navigation node, using the Appyx
 * BuildContext and Node types. An Impl keeps the id and holder it was built with. Each call to
 * create switches on that id, casts the holder to the type the chosen branch expects, and invokes
 * the holder's provider fields to get dependencies. It then rejects nulls through getClass and
 * passes everything to the node's constructor after the BuildContext and child list. Ids 0 through
 * 28 each pick their own branch, and every other id reaches the default branch. Both fields are
 * final, so create reads no state that changes between calls.
 */
package io.element.android.appnav;

import io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.intent.IntentResolver;
import io.element.android.appnav.loggedin.LoggedInNode;
import io.element.android.appnav.loggedin.LoggedInPresenter;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.room.RoomFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomFlowNode;
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode;
import io.element.android.appnav.root.RootNavStateFlowFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode;
import io.element.android.appnav.verification.OtherSessionVerificationNode;
import io.element.android.features.analytics.impl.AnalyticsOptInNode;
import io.element.android.features.call.impl.utils.NativeCallHost;
import io.element.android.features.announcement.impl.DefaultAnnouncementService;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.createroom.impl.addpeople.AddPeopleNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode;
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter;
import io.element.android.features.createroom.impl.selectmembers.SelectMembersNode;
import io.element.android.features.deactivation.impl.AccountDeactivationNode;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.forward.impl.ForwardMessagesNode;
import io.element.android.features.forward.impl.ForwardMessagesPresenter;
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint;
import io.element.android.features.ftue.impl.FtueFlowNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode;
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter;
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode;
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeNode;
import io.element.android.features.ftue.impl.state.DefaultFtueService;
import io.element.android.features.home.impl.HomeFlowNode;
import io.element.android.features.home.impl.HomePresenter;
import io.element.android.features.home.impl.HomeTabNodes;
import io.element.android.features.home.impl.search.RoomListSearchDataSource;
import io.element.android.features.home.impl.spacefilters.SpaceFiltersPresenter;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockNode;
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockPresenter;
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.DefaultJoinRoomEntryPoint;
import io.element.android.features.joinroom.impl.JoinRoomFlowNode;
import io.element.android.features.joinroom.impl.JoinRoomPresenter;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.KnockRequestsListNode;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode;
import io.element.android.features.linknewdevice.impl.DefaultLinkNewDeviceEntryPoint;
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode;
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler;
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter;
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.login.impl.DefaultLoginEntryPoint;
import io.element.android.features.home.impl.TgAccountsPresenter;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.messages.impl.preview.ChatPreviewRenderer;
import io.element.android.features.networkmonitor.api.NetworkMonitor;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.preferences.impl.moderation.MediaPreviewConfigMigration;
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetails.impl.DefaultRoomDetailsEntryPoint;
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.DefaultSpaceEntryPoint;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.root.SpacePresenter;
import io.element.android.features.startchat.impl.DefaultStartChatEntryPoint;
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint;
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationRequestObserver;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.audio.impl.DefaultAudioFocus;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.impl.sync.RustSyncService;
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder;
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer;
import io.element.android.libraries.musicplayer.impl.DefaultMusicNavigation;
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore;
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.analytics.noop.watchers.NoopAnalyticsColdStartWatcher;
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.x.di.DefaultRoomGraphFactory;
import io.element.android.x.di.DefaultSessionGraphFactory;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Serves only as the outer type that holds Impl; it declares no members of its own.
 */
public final class RootFlowNodeAssistedFactory {
/**
 * Implements AssistedNodeFactory by dispatching on a fixed id, so one Impl instance builds one
 * kind of node for as long as it lives. For example, new Impl(4, holder) makes every create call
 * build a LoggedInNode from the holder's presenter provider. new Impl(20, holder) builds a
 * HomeFlowNode instead, from a HomeFlowNode.MetroFactory holder.
 */
public static final class Impl implements AssistedNodeFactory {
    /**
     * No value is rejected, either here or in create. An unexpected id still builds a node (the
     * fallback branch's) as long as the holder passes that branch's cast.
     */
    public final int classId;
    /**
     * Typed as Object because the real holder type differs per id, and create casts it. A holder
     * that does not match the branch for classId fails with ClassCastException at that cast,
     * before any provider of the branch is invoked. A null holder gets past the cast but throws
     * NullPointerException when its first field is read.
     */
    public final Object delegateFactory;

    /**
     * Stores both arguments without checking them, so a bad id or holder only shows up later,
     * inside create.
     */
    public Impl(int classId, Object delegateFactory) {
        this.classId = classId;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Builds a new node object on each call. The branch fetches dependencies in the order the
     * node's constructor takes them, then null-checks a chosen subset, then constructs. Every
     * provider of a branch is invoked before any null check, so a null from an early provider is
     * only reported after all later providers have also run. buildContext is checked first in
     * every branch. childNodes is never checked and goes straight to the constructor.
     */
    @Override
    public final Node create(BuildContext buildContext, List childNodes) {
        int i = this.classId;
        Object delegateFactory = this.delegateFactory;
        switch (i) {
            case 0:
                // buildContext is checked before the holder is even cast. A null context therefore
                // throws NullPointerException even when the holder is also of the wrong type, and
                // no provider is invoked.
                buildContext.getClass();
                io.element.android.appnav.RootFlowNode.MetroFactory receiver1 = (io.element.android.appnav.RootFlowNode.MetroFactory) delegateFactory;
                // Each ((Provider) field).invoke() needs the field to hold a Provider. A field of
                // another type throws ClassCastException here, before any later dependency is
                // fetched.
                DatabaseSessionStore databaseSessionStore = (DatabaseSessionStore) ((Provider) receiver1.sessionStore).invoke();
                // The value from accountProviderAccessControl is used as a DefaultMxcTools and is
                // not null-checked below. The same goes for the nav state flow factory, the root
                // presenter, the intent resolver and the incoming verification request observer.
                DefaultMxcTools defaultMxcTools = (DefaultMxcTools) ((Provider) receiver1.accountProviderAccessControl).invoke();
                RootNavStateFlowFactory rulerTrackingMap = (RootNavStateFlowFactory) ((Provider) receiver1.navStateFlowFactory).invoke();
                MatrixSessionCache matrixSessionCache = (MatrixSessionCache) ((Provider) receiver1.matrixSessionCache).invoke();
                // The presenter is fetched from the holder's provider on every create call rather
                // than kept in Impl. Two RootFlowNodes built by the same Impl each ask the
                // provider separately, and whether they share one presenter depends on that
                // provider.
                RootPresenter rootPresenter = (RootPresenter) ((Provider) receiver1.presenter).invoke();
                // The bug report entry point is constructed here rather than taken from a provider,
                // so each RootFlowNode gets its own instance. The two objects R8 built here as
                // NioMover(11) and NioMover(12) stand for classes nothing names: null is passed in
                // their places for now.
                DefaultBugReportEntryPoint defaultBugReportEntryPoint = new DefaultBugReportEntryPoint();
                Object nioMover = null;
                Object nioMover2 = null;
                IntentResolver svg = (IntentResolver) ((Provider) receiver1.intentResolver).invoke();
                // The OAuth action flow, feature flags, announcement service, analytics service
                // and cold start watcher fetched from here on are all among the checked values
                // below.
                DefaultOAuthActionFlow defaultOAuthActionFlow = (DefaultOAuthActionFlow) ((Provider) receiver1.oAuthActionFlow).invoke();
                DefaultFeatureFlagService defaultFeatureFlagService = (DefaultFeatureFlagService) ((Provider) receiver1.featureFlagService).invoke();
                DefaultAnnouncementService defaultAnnouncementService = (DefaultAnnouncementService) ((Provider) receiver1.announcementService).invoke();
                AnalyticsService analyticsService = (AnalyticsService) ((Provider) receiver1.analyticsService).invoke();
                NoopAnalyticsColdStartWatcher noopAnalyticsColdStartWatcher = (NoopAnalyticsColdStartWatcher) ((Provider) receiver1.analyticsColdStartWatcher).invoke();
                IncomingVerificationRequestObserver jsonReader$Options = (IncomingVerificationRequestObserver) ((Provider) receiver1.incomingVerificationRequestObserver).invoke();
                // The Path.Companion built here stands for an object nothing names; null for now.
                Object path$Companion = null;
                // The checks below run in a different order from the fetches. When several values
                // are null, the NullPointerException comes from the first check that fails. For
                // example, if both the session store and the coroutine scope are null, the failure
                // is at the session store line, after every provider has already been called.
                CoroutineScope coroutineScope = (CoroutineScope) ((Provider) receiver1.appCoroutineScope).invoke();
                // getClass is called only for its side effect: on null it throws
                // NullPointerException. Each of these lines acts as an assertion, and the first
                // null in the list stops the build before RootFlowNode is constructed.
                databaseSessionStore.getClass();
                matrixSessionCache.getClass();
                defaultOAuthActionFlow.getClass();
                defaultFeatureFlagService.getClass();
                defaultAnnouncementService.getClass();
                analyticsService.getClass();
                noopAnalyticsColdStartWatcher.getClass();
                coroutineScope.getClass();
                // buildContext and childNodes lead the argument list, followed by the fetched and
                // created values in the order they were obtained above. The three locals set to
                // null reach the constructor as null.
                return new RootFlowNode(buildContext, childNodes, databaseSessionStore, defaultMxcTools, rulerTrackingMap, matrixSessionCache, rootPresenter, defaultBugReportEntryPoint, nioMover, nioMover2, svg, defaultOAuthActionFlow, defaultFeatureFlagService, defaultAnnouncementService, analyticsService, noopAnalyticsColdStartWatcher, jsonReader$Options, path$Companion, coroutineScope);
            case 1:
                buildContext.getClass();
                // The same holder type serves ids 1, 9, 11, 16 and 18. Each of those branches
                // reads sessionGraphFactory and imageLoaderHolder but casts the results to
                // different types. Which id an Impl is given with a particular holder instance
                // therefore decides what those two fields must provide.
                LoggedInAppScopeFlowNode.MetroFactory receiver2 = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                // In this branch the two fields are invoked directly, without a Provider cast, and
                // yield the session graph factory and the image loader holder. Both are required
                // to be non-null.
                DefaultSessionGraphFactory defaultSessionGraphFactory = (DefaultSessionGraphFactory) receiver2.sessionGraphFactory.invoke();
                DefaultImageLoaderHolder defaultImageLoaderHolder = (DefaultImageLoaderHolder) receiver2.imageLoaderHolder.invoke();
                defaultSessionGraphFactory.getClass();
                defaultImageLoaderHolder.getClass();
                return new LoggedInAppScopeFlowNode(buildContext, childNodes, defaultSessionGraphFactory, defaultImageLoaderHolder);
            // Builds the logged-in flow node, the largest branch. Its holder is a
            // LoggedInFlowNode.MetroFactory, and every value not read from that holder is either
            // created here with new or null.
            case 2:
                buildContext.getClass();
                LoggedInFlowNode.MetroFactory receiver3 = (LoggedInFlowNode.MetroFactory) delegateFactory;
                // HomeTabNodes and the start chat, ftue and link device entry points below are
                // created fresh for each call rather than drawn from receiver3.
                HomeTabNodes homeTabNodes = new HomeTabNodes();
                DefaultPreferencesEntryPoint defaultPreferencesEntryPoint = (DefaultPreferencesEntryPoint) ((Provider) receiver3.preferencesEntryPoint).invoke();
                DefaultStartChatEntryPoint defaultStartChatEntryPoint = new DefaultStartChatEntryPoint();
                DefaultAppNavigationStateService defaultAppNavigationStateService = (DefaultAppNavigationStateService) ((Provider) receiver3.appNavigationStateService).invoke();
                DefaultSecureBackupEntryPoint defaultSecureBackupEntryPoint = (DefaultSecureBackupEntryPoint) ((Provider) receiver3.secureBackupEntryPoint).invoke();
                DefaultUserProfileEntryPoint defaultUserProfileEntryPoint = (DefaultUserProfileEntryPoint) ((Provider) receiver3.userProfileEntryPoint).invoke();
                DefaultFtueEntryPoint defaultFtueEntryPoint = new DefaultFtueEntryPoint();
                DefaultLinkNewDeviceEntryPoint defaultLinkNewDeviceEntryPoint = new DefaultLinkNewDeviceEntryPoint();
                // The session coroutine scope is read from this holder, separate from the app
                // coroutine scope that case 0 reads from the root holder.
                CoroutineScope coroutineScope2 = (CoroutineScope) ((Provider) receiver3.sessionCoroutineScope).invoke();
                DefaultFtueService defaultFtueService = (DefaultFtueService) ((Provider) receiver3.ftueService).invoke();
                // The Path.Companion built here stands for an object nothing names; null for now.
                Object path$Companion2 = null;
                // matrixClient and loggedInEventProcessorFactory are cast to InstanceFactory
                // rather than Provider, so those two fields must hold InstanceFactory objects. The
                // other fields of this branch go through Provider.
                MatrixClient matrixClient = (MatrixClient) ((InstanceFactory) receiver3.matrixClient).invoke();
                DefaultMusicNavigation defaultMusicNavigation = (DefaultMusicNavigation) ((Provider) receiver3.musicNavigation).invoke();
                SendQueues sendQueues = (SendQueues) ((Provider) receiver3.sendingQueue).invoke();
                // jsonReader$Options2 and svg2 are not among the null checks below.
                NativeCallHost jsonReader$Options2 = (NativeCallHost) ((Provider) receiver3.nativeCallHost).invoke();
                DefaultIncomingVerificationEntryPoint defaultIncomingVerificationEntryPoint = (DefaultIncomingVerificationEntryPoint) ((Provider) receiver3.incomingVerificationEntryPoint).invoke();
                MediaPreviewConfigMigration svg2 = (MediaPreviewConfigMigration) ((Provider) receiver3.mediaPreviewConfigMigration).invoke();
                DefaultSessionEnterpriseService defaultSessionEnterpriseService = (DefaultSessionEnterpriseService) ((Provider) receiver3.sessionEnterpriseService).invoke();
                NetworkMonitor networkMonitor = (NetworkMonitor) ((Provider) receiver3.networkMonitor).invoke();
                DefaultNotificationConversationService defaultNotificationConversationService = (DefaultNotificationConversationService) ((Provider) receiver3.notificationConversationService).invoke();
                RustSyncService rustSyncService = (RustSyncService) ((Provider) receiver3.syncService).invoke();
                DefaultEnterpriseService defaultEnterpriseService = (DefaultEnterpriseService) ((Provider) receiver3.enterpriseService).invoke();
                DefaultAppPreferencesStore defaultAppPreferencesStore = (DefaultAppPreferencesStore) ((Provider) receiver3.appPreferencesStore).invoke();
                DefaultChatAppearanceStore defaultChatAppearanceStore = (DefaultChatAppearanceStore) ((Provider) receiver3.chatAppearanceStore).invoke();
                // This feature flag service comes from this holder's own featureFlagService field,
                // in a call separate from the one case 0 makes on the root holder.
                DefaultFeatureFlagService defaultFeatureFlagService2 = (DefaultFeatureFlagService) ((Provider) receiver3.featureFlagService).invoke();
                BuildMeta buildMeta = (BuildMeta) ((Provider) receiver3.buildMeta).invoke();
                SnackbarDispatcher snackbarDispatcher = (SnackbarDispatcher) ((Provider) receiver3.snackbarDispatcher).invoke();
                AnalyticsService analyticsService2 = (AnalyticsService) ((Provider) receiver3.analyticsService).invoke();
                // The ByteString.Companion built here stands for an object nothing names; null for now.
                Object byteString$Companion = null;
                DefaultCreateRoomEntryPoint defaultCreateRoomEntryPoint = (DefaultCreateRoomEntryPoint) ((Provider) receiver3.createRoomEntryPoint).invoke();
                DefaultActiveLiveLocationShareManager defaultActiveLiveLocationShareManager = (DefaultActiveLiveLocationShareManager) ((Provider) receiver3.activeLiveLocationShareManager).invoke();
                DefaultLocationService defaultLocationService = (DefaultLocationService) ((Provider) receiver3.locationService).invoke();
                LoggedInEventProcessor.Factory.Impl loggedInEventProcessor$Factory$Impl = (LoggedInEventProcessor.Factory.Impl) ((InstanceFactory) receiver3.loggedInEventProcessorFactory).invoke();
                // Twenty-five values are checked here. Left unchecked are the four objects created
                // with new, which cannot be null, the two locals set to null, and the two values
                // named in the comment above jsonReader$Options2.
                defaultPreferencesEntryPoint.getClass();
                defaultAppNavigationStateService.getClass();
                defaultSecureBackupEntryPoint.getClass();
                defaultUserProfileEntryPoint.getClass();
                coroutineScope2.getClass();
                defaultFtueService.getClass();
                matrixClient.getClass();
                defaultMusicNavigation.getClass();
                sendQueues.getClass();
                defaultIncomingVerificationEntryPoint.getClass();
                defaultSessionEnterpriseService.getClass();
                networkMonitor.getClass();
                defaultNotificationConversationService.getClass();
                rustSyncService.getClass();
                defaultEnterpriseService.getClass();
                defaultAppPreferencesStore.getClass();
                defaultChatAppearanceStore.getClass();
                defaultFeatureFlagService2.getClass();
                buildMeta.getClass();
                snackbarDispatcher.getClass();
                analyticsService2.getClass();
                defaultCreateRoomEntryPoint.getClass();
                defaultActiveLiveLocationShareManager.getClass();
                defaultLocationService.getClass();
                loggedInEventProcessor$Factory$Impl.getClass();
                // Passes 35 arguments by position, buildContext and childNodes first. When a
                // dependency is added to LoggedInFlowNode, the fetch, the optional null check and
                // this argument list each need a matching entry in the same position.
                return new LoggedInFlowNode(buildContext, childNodes, homeTabNodes, defaultPreferencesEntryPoint, defaultStartChatEntryPoint, defaultAppNavigationStateService, defaultSecureBackupEntryPoint, defaultUserProfileEntryPoint, defaultFtueEntryPoint, defaultLinkNewDeviceEntryPoint, coroutineScope2, defaultFtueService, path$Companion2, matrixClient, defaultMusicNavigation, sendQueues, jsonReader$Options2, defaultIncomingVerificationEntryPoint, svg2, defaultSessionEnterpriseService, networkMonitor, defaultNotificationConversationService, rustSyncService, defaultEnterpriseService, defaultAppPreferencesStore, defaultChatAppearanceStore, defaultFeatureFlagService2, buildMeta, snackbarDispatcher, analyticsService2, byteString$Companion, defaultCreateRoomEntryPoint, defaultActiveLiveLocationShareManager, defaultLocationService, loggedInEventProcessor$Factory$Impl);
            // Builds the signed-out flow node. The login entry point is created with new on each
            // call, and all four values taken from the holder are null-checked.
            case 3:
                buildContext.getClass();
                NotLoggedInFlowNode.MetroFactory receiver4 = (NotLoggedInFlowNode.MetroFactory) delegateFactory;
                DefaultLoginEntryPoint defaultLoginEntryPoint = new DefaultLoginEntryPoint();
                // Like case 1, these holder fields are invoked directly without a Provider cast.
                DefaultImageLoaderHolder defaultImageLoaderHolder2 = (DefaultImageLoaderHolder) receiver4.imageLoaderHolder.invoke();
                NoopAnalyticsColdStartWatcher noopAnalyticsColdStartWatcher2 = (NoopAnalyticsColdStartWatcher) receiver4.analyticsColdStartWatcher.invoke();
                DefaultFeatureFlagService defaultFeatureFlagService3 = (DefaultFeatureFlagService) receiver4.featureFlagService.invoke();
                DefaultAnnouncementService defaultAnnouncementService2 = (DefaultAnnouncementService) receiver4.announcementService.invoke();
                defaultImageLoaderHolder2.getClass();
                noopAnalyticsColdStartWatcher2.getClass();
                defaultFeatureFlagService3.getClass();
                defaultAnnouncementService2.getClass();
                return new NotLoggedInFlowNode(buildContext, childNodes, defaultLoginEntryPoint, defaultImageLoaderHolder2, noopAnalyticsColdStartWatcher2, defaultFeatureFlagService3, defaultAnnouncementService2);
            // The smallest shape of branch. One presenter is read through a field on the cast
            // holder, and buildContext is the only value checked.
            case 4:
                buildContext.getClass();
                // The presenter provider is read from the presenter field of the node's
                // holder. The result is not null-checked before it reaches the
                // node.
                LoggedInPresenter loggedInPresenter = (LoggedInPresenter) ((LoggedInNode.MetroFactory) delegateFactory).presenter.invoke();
                // The node is built even if loggedInPresenter is null, because nothing after the
                // buildContext check rejects it.
                return new LoggedInNode(buildContext, childNodes, loggedInPresenter);
            case 5:
                buildContext.getClass();
                // RoomFlowNode.MetroFactory is also the holder for id 15, where the same three
                // fields yield different values. Here client gives the MatrixClient,
                // membershipObserver the membership observer, and analyticsService the analytics
                // service.
                RoomFlowNode.MetroFactory receiver5 = (RoomFlowNode.MetroFactory) delegateFactory;
                // The join room entry point is new on each call. The
                // client, membership observer and analytics service are null-checked.
                MatrixClient matrixClient2 = (MatrixClient) receiver5.client.invoke();
                DefaultJoinRoomEntryPoint defaultJoinRoomEntryPoint = new DefaultJoinRoomEntryPoint();
                // The ByteString.Companion built here stands for an object nothing names; null for now.
                Object byteString$Companion2 = null;
                RoomMembershipObserver roomMembershipObserver = (RoomMembershipObserver) receiver5.membershipObserver.invoke();
                AnalyticsService analyticsService3 = (AnalyticsService) receiver5.analyticsService.invoke();
                matrixClient2.getClass();
                roomMembershipObserver.getClass();
                analyticsService3.getClass();
                // byteString$Companion2 is the only argument besides childNodes that is neither
                // created here nor checked, and it is null.
                return new RoomFlowNode(buildContext, childNodes, matrixClient2, defaultJoinRoomEntryPoint, byteString$Companion2, roomMembershipObserver, analyticsService3);
            case 6:
                buildContext.getClass();
                // The holder here is the node's own. Its knockRoom field supplies the knock
                // room and its analyticsService field supplies the analytics service. Only the
                // analytics service is null-checked.
                JoinedRoomFlowNode.MetroFactory receiver6 = (JoinedRoomFlowNode.MetroFactory) delegateFactory;
                // knockRoom is cast to DefaultAudioFocus.MetroFactory rather than Provider before
                // invoke. The field must hold that type, or the cast throws ClassCastException
                // before the analytics service is fetched.
                DefaultKnockRoom defaultKnockRoom = (DefaultKnockRoom) ((DefaultAudioFocus.MetroFactory) receiver6.knockRoom).invoke();
                AnalyticsService analyticsService4 = (AnalyticsService) ((Provider) receiver6.analyticsService).invoke();
                analyticsService4.getClass();
                return new JoinedRoomFlowNode(buildContext, childNodes, defaultKnockRoom, analyticsService4);
            // Builds the node for a joined room once it is loaded. The room details and space
            // entry points are new on each call, and all eight values fetched from the holder are
            // null-checked below.
            case 7:
                buildContext.getClass();
                JoinedRoomLoadedFlowNode.MetroFactory receiver7 = (JoinedRoomLoadedFlowNode.MetroFactory) delegateFactory;
                DefaultMessagesEntryPoint defaultMessagesEntryPoint = (DefaultMessagesEntryPoint) receiver7.messagesEntryPoint.invoke();
                DefaultRoomDetailsEntryPoint defaultRoomDetailsEntryPoint = new DefaultRoomDetailsEntryPoint();
                DefaultSpaceEntryPoint defaultSpaceEntryPoint = new DefaultSpaceEntryPoint();
                DefaultForwardEntryPoint defaultForwardEntryPoint = (DefaultForwardEntryPoint) receiver7.forwardEntryPoint.invoke();
                DefaultAppNavigationStateService defaultAppNavigationStateService2 = (DefaultAppNavigationStateService) receiver7.appNavigationStateService.invoke();
                CoroutineScope coroutineScope3 = (CoroutineScope) receiver7.sessionCoroutineScope.invoke();
                // The MatrixClient comes from this holder's matrixClient field through a direct
                // invoke, unlike case 2, which goes through an InstanceFactory cast.
                MatrixClient matrixClient3 = (MatrixClient) receiver7.matrixClient.invoke();
                DefaultActiveRoomsHolder defaultActiveRoomsHolder = (DefaultActiveRoomsHolder) receiver7.activeRoomsHolder.invoke();
                AnalyticsService analyticsService5 = (AnalyticsService) receiver7.analyticsService.invoke();
                DefaultRoomGraphFactory defaultRoomGraphFactory = (DefaultRoomGraphFactory) receiver7.roomGraphFactory.invoke();
                defaultMessagesEntryPoint.getClass();
                defaultForwardEntryPoint.getClass();
                defaultAppNavigationStateService2.getClass();
                coroutineScope3.getClass();
                matrixClient3.getClass();
                defaultActiveRoomsHolder.getClass();
                analyticsService5.getClass();
                defaultRoomGraphFactory.getClass();
                // Because every fetched value was checked, the only arguments that can reach this
                // constructor unchecked are childNodes and the two entry points made with new.
                return new JoinedRoomLoadedFlowNode(buildContext, childNodes, defaultMessagesEntryPoint, defaultRoomDetailsEntryPoint, defaultSpaceEntryPoint, defaultForwardEntryPoint, defaultAppNavigationStateService2, coroutineScope3, matrixClient3, defaultActiveRoomsHolder, analyticsService5, defaultRoomGraphFactory);
            case 8:
                buildContext.getClass();
                RoomListSearchDataSource.MetroFactory receiver8 = (RoomListSearchDataSource.MetroFactory) delegateFactory;
                // Reads roomListService, coroutineDispatchers and roomSummaryFactory from the
                // holder, in that order, as the session graph factory, the client provider and the
                // incoming verification entry point. All three are null-checked before the node is
                // made.
                DefaultSessionGraphFactory defaultSessionGraphFactory2 = (DefaultSessionGraphFactory) receiver8.roomListService.invoke();
                MatrixClientProvider matrixClientProvider = (MatrixClientProvider) receiver8.coroutineDispatchers.invoke();
                DefaultIncomingVerificationEntryPoint defaultIncomingVerificationEntryPoint2 = (DefaultIncomingVerificationEntryPoint) receiver8.roomSummaryFactory.invoke();
                defaultSessionGraphFactory2.getClass();
                matrixClientProvider.getClass();
                defaultIncomingVerificationEntryPoint2.getClass();
                return new OtherSessionIncomingVerificationNode(buildContext, childNodes, defaultSessionGraphFactory2, matrixClientProvider, defaultIncomingVerificationEntryPoint2);
            case 9:
                buildContext.getClass();
                LoggedInAppScopeFlowNode.MetroFactory receiver9 = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                DefaultSessionGraphFactory defaultSessionGraphFactory3 = (DefaultSessionGraphFactory) receiver9.sessionGraphFactory.invoke();
                // In this branch imageLoaderHolder yields a MatrixClientProvider. The ftue entry
                // point is created with new on each call, so only the two fetched values need
                // checks.
                MatrixClientProvider matrixClientProvider2 = (MatrixClientProvider) receiver9.imageLoaderHolder.invoke();
                DefaultFtueEntryPoint defaultFtueEntryPoint2 = new DefaultFtueEntryPoint();
                defaultSessionGraphFactory3.getClass();
                matrixClientProvider2.getClass();
                return new OtherSessionVerificationNode(buildContext, childNodes, defaultSessionGraphFactory3, matrixClientProvider2, defaultFtueEntryPoint2);
            // Builds the analytics opt-in node. The holder's presenter field must hold a
            // HomeTabNodes.MetroFactory, whose result is taken as a LeaveSpacePresenter, the same
            // presenter type that ids 23 and 24 receive.
            case 10:
                buildContext.getClass();
                // The presenter comes from the presenter field of the node's holder
                // and is passed on without a null check.
                LeaveSpacePresenter leaveSpacePresenter = (LeaveSpacePresenter) ((HomeTabNodes.MetroFactory) ((AnalyticsOptInNode.MetroFactory) delegateFactory).presenter).invoke();
                return new AnalyticsOptInNode(buildContext, childNodes, leaveSpacePresenter);
            case 11:
                buildContext.getClass();
                LoggedInAppScopeFlowNode.MetroFactory receiver10 = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                // sessionGraphFactory yields the invite people presenter factory and
                // imageLoaderHolder yields its renderer. Both are required to be non-null, so
                // AddPeopleNode never receives a null from either field.
                DefaultInvitePeoplePresenter.Factory.Impl defaultInvitePeoplePresenter$Factory$Impl = (DefaultInvitePeoplePresenter.Factory.Impl) receiver10.sessionGraphFactory.invoke();
                DefaultInvitePeopleRenderer defaultInvitePeopleRenderer = (DefaultInvitePeopleRenderer) receiver10.imageLoaderHolder.invoke();
                defaultInvitePeoplePresenter$Factory$Impl.getClass();
                defaultInvitePeopleRenderer.getClass();
                return new AddPeopleNode(buildContext, childNodes, defaultInvitePeoplePresenter$Factory$Impl, defaultInvitePeopleRenderer);
            case 12:
                buildContext.getClass();
                ConfigureRoomNode.MetroFactory receiver11 = (ConfigureRoomNode.MetroFactory) delegateFactory;
                // Both values must be non-null.
                ConfigureRoomPresenter.Factory.Impl configureRoomPresenter$Factory$Impl = (ConfigureRoomPresenter.Factory.Impl) receiver11.presenterFactory.invoke();
                AnalyticsService analyticsService6 = (AnalyticsService) receiver11.analyticsService.invoke();
                configureRoomPresenter$Factory$Impl.getClass();
                analyticsService6.getClass();
                return new ConfigureRoomNode(buildContext, childNodes, configureRoomPresenter$Factory$Impl, analyticsService6);
            // Builds the member selection node. The holder's presenter field must be a
            // SendQueues.MetroFactory, and what it returns is cast to SignedOutPresenter. The
            // default branch uses the same nested shape with a different holder type.
            case 13:
                buildContext.getClass();
                // The presenter comes from the presenter field of the node's holder
                // and is not null-checked.
                SignedOutPresenter signedOutPresenter = (SignedOutPresenter) ((SendQueues.MetroFactory) ((SelectMembersNode.MetroFactory) delegateFactory).presenter).invoke();
                return new SelectMembersNode(buildContext, childNodes, signedOutPresenter);
            // The presenter field must hold a DefaultKnockRoom.MetroFactory, and its result is
            // cast to SpaceFiltersPresenter.
            case 14:
                buildContext.getClass();
                // The holder is the node's own, and its presenter field holds the provider. The
                // presenter is passed on without a null check.
                SpaceFiltersPresenter spaceFiltersPresenter = (SpaceFiltersPresenter) ((DefaultKnockRoom.MetroFactory) ((AccountDeactivationNode.MetroFactory) delegateFactory).presenter).invoke();
                return new AccountDeactivationNode(buildContext, childNodes, spaceFiltersPresenter);
            case 15:
                buildContext.getClass();
                // This branch uses the same holder type as id 5 but reads it differently. client
                // gives the forward messages presenter factory, membershipObserver the room select
                // entry point, and analyticsService a UserId.
                RoomFlowNode.MetroFactory receiver12 = (RoomFlowNode.MetroFactory) delegateFactory;
                ForwardMessagesPresenter.Factory.Impl forwardMessagesPresenter$Factory$Impl = (ForwardMessagesPresenter.Factory.Impl) receiver12.client.invoke();
                DefaultRoomSelectEntryPoint defaultRoomSelectEntryPoint = (DefaultRoomSelectEntryPoint) receiver12.membershipObserver.invoke();
                // The UserId is unwrapped at once. A null from the provider therefore fails here
                // with NullPointerException at getValue, while str.getClass below catches a null
                // string inside a non-null UserId. The node receives the plain string, not the
                // UserId.
                String str = ((UserId) receiver12.analyticsService.invoke()).getValue();
                forwardMessagesPresenter$Factory$Impl.getClass();
                defaultRoomSelectEntryPoint.getClass();
                str.getClass();
                return new ForwardMessagesNode(buildContext, childNodes, forwardMessagesPresenter$Factory$Impl, defaultRoomSelectEntryPoint, str);
            case 16:
                buildContext.getClass();
                LoggedInAppScopeFlowNode.MetroFactory receiver13 = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                // sessionGraphFactory yields the ftue service and imageLoaderHolder yields the
                // lock screen entry point. The ByteString.Companion built here stands for an object
                // nothing names; null for now.
                DefaultFtueService defaultFtueService2 = (DefaultFtueService) receiver13.sessionGraphFactory.invoke();
                Object byteString$Companion3 = null;
                DefaultLockScreenEntryPoint defaultLockScreenEntryPoint = (DefaultLockScreenEntryPoint) receiver13.imageLoaderHolder.invoke();
                // Only the two fetched values are checked before FtueFlowNode is built.
                defaultFtueService2.getClass();
                defaultLockScreenEntryPoint.getClass();
                return new FtueFlowNode(buildContext, childNodes, defaultFtueService2, byteString$Companion3, defaultLockScreenEntryPoint);
            // Builds the notifications opt-in node from the presenterFactory field of a
            // SignedOutNode.MetroFactory holder. Id 28 uses the same holder type for its QR code
            // presenter factory, so the provider stored in that field decides which factory comes
            // out.
            case 17:
                buildContext.getClass();
                NotificationsOptInPresenter.Factory.Impl notificationsOptInPresenter$Factory$Impl = (NotificationsOptInPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                notificationsOptInPresenter$Factory$Impl.getClass();
                return new NotificationsOptInNode(buildContext, childNodes, notificationsOptInPresenter$Factory$Impl);
            case 18:
                buildContext.getClass();
                LoggedInAppScopeFlowNode.MetroFactory receiver14 = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                // sessionGraphFactory yields the outgoing verification entry point and
                // imageLoaderHolder yields the secure backup entry point. Both are checked before
                // the node is made.
                DefaultOutgoingVerificationEntryPoint defaultOutgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint) receiver14.sessionGraphFactory.invoke();
                DefaultSecureBackupEntryPoint defaultSecureBackupEntryPoint2 = (DefaultSecureBackupEntryPoint) receiver14.imageLoaderHolder.invoke();
                defaultOutgoingVerificationEntryPoint.getClass();
                defaultSecureBackupEntryPoint2.getClass();
                return new FtueSessionVerificationFlowNode(buildContext, childNodes, defaultOutgoingVerificationEntryPoint, defaultSecureBackupEntryPoint2);
            // The presenter field must hold a DefaultMediaPlayer.MetroFactory. Its result is kept
            // only as the generic Presenter type, so this cast accepts any Presenter.
            case 19:
                buildContext.getClass();
                // The presenter comes from the presenter field of the node's holder and is not
                // null-checked. The Path.Companion built here stands for an object nothing names;
                // null for now.
                Presenter presenter = (Presenter) ((DefaultMediaPlayer.MetroFactory) ((ChooseSelfVerificationModeNode.MetroFactory) delegateFactory).presenter).invoke();
                Object path$Companion3 = null;
                return new ChooseSelfVerificationModeNode(buildContext, childNodes, presenter, path$Companion3);
            // Builds the home flow node. matrixClient is read through InstanceFactory; presenter,
            // homeTabNodes, tgAccountsPresenter and chatPreviewRenderer through Provider; the
            // remaining fields are invoked directly.
            case 20:
                buildContext.getClass();
                HomeFlowNode.MetroFactory receiver15 = (HomeFlowNode.MetroFactory) delegateFactory;
                MatrixClient matrixClient4 = (MatrixClient) ((InstanceFactory) receiver15.matrixClient).invoke();
                HomePresenter homePresenter = (HomePresenter) ((Provider) receiver15.presenter).invoke();
                DefaultInviteFriendsUseCase defaultInviteFriendsUseCase = (DefaultInviteFriendsUseCase) receiver15.inviteFriendsUseCase.invoke();
                AnalyticsService analyticsService7 = (AnalyticsService) receiver15.analyticsService.invoke();
                DefaultAcceptDeclineInviteView defaultAcceptDeclineInviteView = (DefaultAcceptDeclineInviteView) receiver15.acceptDeclineInviteView.invoke();
                DefaultReportRoomEntryPoint defaultReportRoomEntryPoint = (DefaultReportRoomEntryPoint) receiver15.reportRoomEntryPoint.invoke();
                DefaultDeclineAndBlockEntryPoint defaultDeclineAndBlockEntryPoint = (DefaultDeclineAndBlockEntryPoint) receiver15.declineInviteAndBlockUserEntryPoint.invoke();
                DefaultChangeRoomMemberRolesEntyPoint defaultChangeRoomMemberRolesEntyPoint = (DefaultChangeRoomMemberRolesEntyPoint) receiver15.changeRoomMemberRolesEntryPoint.invoke();
                // HomeTabNodes comes from a provider here, while case 2 creates its own with new.
                // The two branches therefore do not obtain their tab nodes the same way.
                HomeTabNodes homeTabNodes2 = (HomeTabNodes) ((Provider) receiver15.homeTabNodes).invoke();
                TgAccountsPresenter logoutPresenter = (TgAccountsPresenter) ((Provider) receiver15.tgAccountsPresenter).invoke();
                InternalLeaveRoomRenderer internalLeaveRoomRenderer = (InternalLeaveRoomRenderer) receiver15.leaveRoomRenderer.invoke();
                ChatPreviewRenderer jsonReader$Options3 = (ChatPreviewRenderer) ((Provider) receiver15.chatPreviewRenderer).invoke();
                // DefaultMusicPlayerUi's file is not in the build yet, so its value is passed on as
                // the Object its provider gives, null until it joins.
                DefaultMusicPlayerUi defaultMusicPlayerUi = (DefaultMusicPlayerUi) receiver15.musicPlayerUi.invoke();
                CoroutineScope coroutineScope4 = (CoroutineScope) receiver15.sessionCoroutineScope.invoke();
                // Nine values are checked. The home presenter, home tab nodes, accounts presenter,
                // chat preview renderer and music player UI reach the constructor unchecked.
                matrixClient4.getClass();
                defaultInviteFriendsUseCase.getClass();
                analyticsService7.getClass();
                defaultAcceptDeclineInviteView.getClass();
                defaultReportRoomEntryPoint.getClass();
                defaultDeclineAndBlockEntryPoint.getClass();
                defaultChangeRoomMemberRolesEntyPoint.getClass();
                internalLeaveRoomRenderer.getClass();
                coroutineScope4.getClass();
                return new HomeFlowNode(buildContext, childNodes, matrixClient4, homePresenter, defaultInviteFriendsUseCase, analyticsService7, defaultAcceptDeclineInviteView, defaultReportRoomEntryPoint, defaultDeclineAndBlockEntryPoint, defaultChangeRoomMemberRolesEntyPoint, homeTabNodes2, logoutPresenter, internalLeaveRoomRenderer, jsonReader$Options3, defaultMusicPlayerUi, coroutineScope4);
            case 21:
                buildContext.getClass();
                // The holder is a ChangeRolesNode.MetroFactory whose presenterFactory field
                // supplies the decline and block presenter factory. That factory must be non-null.
                DeclineAndBlockPresenter.Factory.Impl declineAndBlockPresenter$Factory$Impl = (DeclineAndBlockPresenter.Factory.Impl) ((ChangeRolesNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                declineAndBlockPresenter$Factory$Impl.getClass();
                return new DeclineAndBlockNode(buildContext, childNodes, declineAndBlockPresenter$Factory$Impl);
            case 22:
                buildContext.getClass();
                // The holder is the node's own, whose room, acceptDeclineInviteView and
                // declineAndBlockEntryPoint fields supply the three dependencies in that order.
                // transformScopeImpl, the join room presenter's factory, is not null-checked.
                JoinRoomFlowNode.MetroFactory pollRepository = (JoinRoomFlowNode.MetroFactory) delegateFactory;
                JoinRoomPresenter.Factory transformScopeImpl = (JoinRoomPresenter.Factory) ((Provider) pollRepository.room).invoke();
                DefaultAcceptDeclineInviteView defaultAcceptDeclineInviteView2 = (DefaultAcceptDeclineInviteView) ((Provider) pollRepository.acceptDeclineInviteView).invoke();
                DefaultDeclineAndBlockEntryPoint defaultDeclineAndBlockEntryPoint2 = (DefaultDeclineAndBlockEntryPoint) ((Provider) pollRepository.declineAndBlockEntryPoint).invoke();
                defaultAcceptDeclineInviteView2.getClass();
                defaultDeclineAndBlockEntryPoint2.getClass();
                // Only the view and the entry point were checked. A null join room presenter
                // factory would still be passed to the constructor.
                return new JoinRoomFlowNode(buildContext, childNodes, transformScopeImpl, defaultAcceptDeclineInviteView2, defaultDeclineAndBlockEntryPoint2);
            // The presenter field must hold a DefaultLocationService.MetroFactory, and its result
            // is cast to LeaveSpacePresenter.
            case 23:
                buildContext.getClass();
                // The presenter comes from the presenter field of the node's holder, with no
                // null check.
                LeaveSpacePresenter leaveSpacePresenter2 = (LeaveSpacePresenter) ((DefaultLocationService.MetroFactory) ((KnockRequestsListNode.MetroFactory) delegateFactory).presenter).invoke();
                return new KnockRequestsListNode(buildContext, childNodes, leaveSpacePresenter2);
            // The presenter field must hold a DefaultTestPush.MetroFactory, and its result is used
            // as a LeaveSpacePresenter.
            case 24:
                buildContext.getClass();
                // The holder is the node's own, and its presenter field holds the presenter provider. The
                // result is not null-checked.
                LeaveSpacePresenter leaveSpacePresenter3 = (LeaveSpacePresenter) ((DefaultTestPush.MetroFactory) ((DependencyLicensesListNode.MetroFactory) delegateFactory).presenter).invoke();
                return new DependencyLicensesListNode(buildContext, childNodes, leaveSpacePresenter3);
            case 25:
                buildContext.getClass();
                // The holder's coroutineScope, linkNewMobileHandler, linkNewDesktopHandler,
                // sessionEnterpriseService and lazyDecoderFactories fields supply the five
                // dependencies in that order. Only the first four are null-checked; weakReference
                // (what it is, nothing names) is passed on as returned.
                LinkNewDeviceFlowNode.MetroFactory receiver16 = (LinkNewDeviceFlowNode.MetroFactory) delegateFactory;
                CoroutineScope coroutineScope5 = (CoroutineScope) ((Provider) receiver16.coroutineScope).invoke();
                LinkNewMobileHandler linkNewMobileHandler = (LinkNewMobileHandler) ((Provider) receiver16.linkNewMobileHandler).invoke();
                LinkNewDesktopHandler linkNewDesktopHandler = (LinkNewDesktopHandler) ((Provider) receiver16.linkNewDesktopHandler).invoke();
                DefaultSessionEnterpriseService defaultSessionEnterpriseService2 = (DefaultSessionEnterpriseService) ((Provider) receiver16.sessionEnterpriseService).invoke();
                // lazyDecoderFactories is invoked as a DefaultLocationService.MetroFactory, and
                // its result is kept as Object, so no cast limits what type comes back.
                Object weakReference = ((DefaultLocationService.MetroFactory) receiver16.lazyDecoderFactories).invoke();
                coroutineScope5.getClass();
                linkNewMobileHandler.getClass();
                linkNewDesktopHandler.getClass();
                defaultSessionEnterpriseService2.getClass();
                return new LinkNewDeviceFlowNode(buildContext, childNodes, coroutineScope5, linkNewMobileHandler, linkNewDesktopHandler, defaultSessionEnterpriseService2, weakReference);
            case 26:
                buildContext.getClass();
                // Here the holder itself is cast to DefaultMxcTools, and its mxcRegex field to
                // DefaultLocationService.MetroFactory. The presenter it yields reaches
                // DesktopNoticeNode without a null check.
                SignedOutPresenter signedOutPresenter2 = (SignedOutPresenter) ((DefaultLocationService.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex).invoke();
                return new DesktopNoticeNode(buildContext, childNodes, signedOutPresenter2);
            case 27:
                buildContext.getClass();
                // The holder is a ReportRoomNode.MetroFactory whose presenterFactory supplies the
                // number entry presenter factory, which is checked before use.
                EnterNumberPresenter.Factory.Impl enterNumberPresenter$Factory$Impl = (EnterNumberPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                enterNumberPresenter$Factory$Impl.getClass();
                return new EnterNumberNode(buildContext, childNodes, enterNumberPresenter$Factory$Impl);
            case 28:
                buildContext.getClass();
                // Uses the same SignedOutNode.MetroFactory holder type as id 17, but the
                // presenterFactory result is cast to the QR code presenter factory instead.
                ShowQrCodePresenter.Factory.Impl showQrCodePresenter$Factory$Impl = (ShowQrCodePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory.invoke();
                showQrCodePresenter$Factory$Impl.getClass();
                return new ShowQrCodeNode(buildContext, childNodes, showQrCodePresenter$Factory$Impl);
            default:
                // Reached by id 29 and by any other id outside 0 through 28. The holder must be the
                // node's own, whose presenter field yields the presenter.
                buildContext.getClass();
                // As in id 13, presenter must be a SendQueues.MetroFactory whose result is a
                // SignedOutPresenter, and that result is not null-checked. For example, new
                // Impl(-1, holder) also lands here, so the holder must then be a
                // LinkNewDeviceRootNode.MetroFactory, or the cast throws ClassCastException.
                SignedOutPresenter signedOutPresenter3 = (SignedOutPresenter) ((SendQueues.MetroFactory) ((LinkNewDeviceRootNode.MetroFactory) delegateFactory).presenter).invoke();
                return new LinkNewDeviceRootNode(buildContext, childNodes, signedOutPresenter3);
        }
    }
}
}
