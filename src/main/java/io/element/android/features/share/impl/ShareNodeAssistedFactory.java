/*
 * Builds navigation nodes on demand through one AssistedNodeFactory class whose integer classId
 * picks which of thirty node classes create returns: ids 0 to 28 each have a branch, and every
 * other id falls to a default branch. An instance is fixed at construction to a classId and a
 * holder object. create casts that holder to the holder type for the id, invokes one or more of
 * its dependency providers, casts each product to the type the node constructor takes, and passes
 * them after the BuildContext and plugin list. Nothing checks the id and holder pairing up front,
 * so a holder or product of the wrong type only surfaces as a ClassCastException inside create.
 */
package io.element.android.features.share.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInEventProcessor;
import io.element.android.appnav.NotLoggedInFlowNode;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService;
import io.element.android.features.home.impl.HomeTabNodes;
import io.element.android.features.home.impl.search.RoomListSearchDataSource;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.poll.impl.data.PollRepository;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode;
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode;
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode;
import io.element.android.features.securebackup.impl.reset.ResetIdentityFlowNode;
import io.element.android.features.securebackup.impl.reset.password.ResetIdentityPasswordNode;
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode;
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressNode;
import io.element.android.features.securityandprivacy.impl.editroomaddress.EditRoomAddressPresenter;
import io.element.android.features.securityandprivacy.impl.manageauthorizedspaces.ManageAuthorizedSpacesNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode;
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpaceNode;
import io.element.android.features.space.impl.addroom.AddRoomToSpacePresenter;
import io.element.android.features.space.impl.di.SpaceFlowGraph;
import io.element.android.features.space.impl.leave.LeaveSpaceNode;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.space.impl.root.SpaceNode;
import io.element.android.features.space.impl.root.SpacePresenter;
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode;
import io.element.android.features.space.impl.settings.SpaceSettingsNode;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode;
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter;
import io.element.android.features.startchat.impl.root.StartChatNode;
import io.element.android.features.startchat.impl.root.StartChatPresenter;
import io.element.android.features.userprofile.impl.UserProfileFlowNode;
import io.element.android.features.userprofile.impl.root.UserProfileNode;
import io.element.android.features.userprofile.impl.root.UserProfilePresenter;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode;
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationNode;
import io.element.android.features.verifysession.impl.outgoing.OutgoingVerificationPresenter;
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer;
import io.element.android.features.viewfolder.impl.file.ViewFileNode;
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter;
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode;
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter;
import io.element.android.libraries.accountselect.impl.AccountSelectNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService;
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode;
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter;
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import io.element.android.libraries.slashcommands.impl.CommandExecutor;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds no state or members of its own; it only groups the Impl factory class.
 */
public final class ShareNodeAssistedFactory {
/**
 * One instance stands for one node kind. Both fields are final, so repeated create calls on the
 * same instance take the same branch, but each call invokes that branch's providers again.
 */
public static final class Impl implements AssistedNodeFactory {
    // Selects which node this shared factory class builds.
    public final int classId;
    /**
     * The expected runtime type depends on classId. It is ShareNode.MetroFactory for 0, 7 and the
     * default branch; PollRepository for 4, 15 and 21; ReplaceDatabaseKey for 2, 6, 14 and 28;
     * DefaultMxcTools for 3, 10 and 18; and so on per branch.
     */
    public final Object delegateFactory;

    /**
     * Neither argument is checked here. Any id outside 0 to 28, including a negative one, takes
     * the default branch in create and builds a FileViewerNode. A holder of the wrong type is
     * accepted now and fails only when create casts it. For example, new Impl(16, holder) defers
     * until create, which casts holder to SpaceNode.MetroFactory.
     */
    public Impl(int i, Object obj) {
        this.classId = i;
        this.delegateFactory = obj;
    }

    /**
     * plugins is passed to every node constructor as it arrives and is never read or checked here.
     * The node gets its BuildContext and plugins first, followed by the dependencies taken from
     * the holder.
     */
    @Override
    public final Node create(BuildContext buildContext, List plugins) {
        // Each branch casts delegateFactory to the holder type for its id before reading any
        // field. With a mismatched holder, the ClassCastException is thrown before any provider is
        // invoked.
        switch (this.classId) {
            case 0:
                // getClass on a null reference throws NullPointerException, so a null buildContext
                // is rejected here before any provider runs. Every branch, the default included,
                // starts with the same check.
                buildContext.getClass();
                ShareNode.MetroFactory shareNode$MetroFactory = (ShareNode.MetroFactory) this.delegateFactory;
                // The presenter factory provider runs first, then the room select provider. Both
                // results are cast before either is null-checked.
                SharePresenter.Factory.Impl sharePresenter$Factory = (SharePresenter.Factory.Impl) shareNode$MetroFactory.presenterFactory.invoke();
                DefaultRoomSelectEntryPoint defaultRoomSelectEntryPoint = (DefaultRoomSelectEntryPoint) shareNode$MetroFactory.roomSelectEntryPoint.invoke();
                // These null checks run only after both providers have been invoked. A null
                // presenter factory is therefore reported after the room select provider has
                // already done its work.
                sharePresenter$Factory.getClass();
                defaultRoomSelectEntryPoint.getClass();
                return new ShareNode(buildContext, plugins, sharePresenter$Factory, defaultRoomSelectEntryPoint);
            case 1:
                buildContext.getClass();
                // The provider is reached through the presenter field of the node's holder, and its
                // result must be a SignedOutPresenter or the cast throws.
                return new RoomDirectoryNode(buildContext, plugins, (SignedOutPresenter) ((RetrofitFactory.MetroFactory) ((RoomDirectoryNode.MetroFactory) this.delegateFactory).presenter).invoke());
            case 2:
                buildContext.getClass();
                // Two casts stack here: the outer one picks the holder and the inner one the
                // factory held in databaseSecretProvider. A mismatch in either throws before
                // invoke runs. Cases 6, 14 and 28 read the same field but cast it to different
                // factory types, so the holder passed with id 2 must carry a
                // HomeTabNodes.MetroFactory there.
                return new SecureBackupDisableNode(buildContext, plugins, (SignedOutPresenter) ((HomeTabNodes.MetroFactory) ((ReplaceDatabaseKey) this.delegateFactory).databaseSecretProvider).invoke());
            case 3:
                buildContext.getClass();
                // The product is cast to LeaveSpacePresenter, as in cases 10, 18 and 28. These
                // nodes receive the same presenter type and differ only in the factory that builds
                // it. Here mxcRegex must hold a RetrofitFactory.MetroFactory.
                return new SecureBackupEnterRecoveryKeyNode(buildContext, plugins, (LeaveSpacePresenter) ((RetrofitFactory.MetroFactory) ((DefaultMxcTools) this.delegateFactory).mxcRegex).invoke());
            case 4:
                buildContext.getClass();
                // This holder type also serves cases 15 and 21, and all three read the fields
                // room, defaultTimelineProvider and timelineMode. The wrapper cast and result
                // types differ per case, so each id needs its own holder instance.
                PollRepository pollRepository = (PollRepository) this.delegateFactory;
                // Java evaluates these arguments left to right, so room, defaultTimelineProvider
                // and timelineMode are invoked in that order. room is cast to
                // HomeTabNodes.MetroFactory and the other two to Provider. room's product is a class
                // nothing names (R8 cast it to a library stand-in), so it is passed uncast.
                return new ResetIdentityFlowNode(buildContext, plugins, ((HomeTabNodes.MetroFactory) pollRepository.room).invoke(), (CoroutineScope) ((Provider) pollRepository.defaultTimelineProvider).invoke(), (DefaultSessionEnterpriseService) ((Provider) pollRepository.timelineMode).invoke());
            case 5:
                buildContext.getClass();
                // Case 19 reads the same createRoomEntryPoint field but casts the product to
                // DefaultCreateRoomEntryPoint. Here the product must be a CoroutineDispatchers, so
                // the holder given with id 5 must yield that type instead.
                return new ResetIdentityPasswordNode(buildContext, plugins, (CoroutineDispatchers) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke());
            case 6:
                buildContext.getClass();
                // The result is a RootPresenter, which fixes CommandParser.MetroFactory as the
                // factory expected in databaseSecretProvider for id 6.
                return new SecureBackupRootNode(buildContext, plugins, (RootPresenter) ((CommandParser.MetroFactory) ((ReplaceDatabaseKey) this.delegateFactory).databaseSecretProvider).invoke());
            case 7:
                buildContext.getClass();
                // This branch has the same shape as case 0 and the default branch: two providers
                // are read from presenterFactory and roomSelectEntryPoint, in that order. The
                // products here are the secure backup setup presenter factory and a
                // SnackbarDispatcher.
                ShareNode.MetroFactory shareNode$MetroFactory2 = (ShareNode.MetroFactory) this.delegateFactory;
                SecureBackupSetupPresenter.Factory.Impl secureBackupSetupPresenter$Factory = (SecureBackupSetupPresenter.Factory.Impl) shareNode$MetroFactory2.presenterFactory.invoke();
                SnackbarDispatcher snackbarDispatcher = (SnackbarDispatcher) shareNode$MetroFactory2.roomSelectEntryPoint.invoke();
                // As in case 0, a null product from either provider is caught only after both have
                // been invoked.
                secureBackupSetupPresenter$Factory.getClass();
                snackbarDispatcher.getClass();
                return new SecureBackupSetupNode(buildContext, plugins, secureBackupSetupPresenter$Factory, snackbarDispatcher);
            case 8:
                buildContext.getClass();
                // SecurityAndPrivacyNode, OutgoingVerificationNode and ViewFolderNode read the
                // same presenterFactory field of ReportRoomNode.MetroFactory; only the cast on the
                // result differs.
                return new SecurityAndPrivacyFlowNode(buildContext, plugins, (JoinedRustRoom) ((ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 9:
                buildContext.getClass();
                // Case 20 reads the same presenterFactory field of ChangeRolesNode.MetroFactory.
                // Only the result cast tells the two apart, so each id needs a holder whose
                // provider yields the matching presenter factory.
                return new EditRoomAddressNode(buildContext, plugins, (EditRoomAddressPresenter.Factory.Impl) ((ChangeRolesNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 10:
                buildContext.getClass();
                // The chain matches case 3 apart from the inner cast, which here requires a
                // MusicCopyPolicy.MetroFactory in mxcRegex.
                return new ManageAuthorizedSpacesNode(buildContext, plugins, (LeaveSpacePresenter) ((MusicCopyPolicy.MetroFactory) ((DefaultMxcTools) this.delegateFactory).mxcRegex).invoke());
            case 11:
                buildContext.getClass();
                // This branch shares its holder field with cases 8, 25 and 27. Here the product
                // must be the security and privacy presenter factory.
                return new SecurityAndPrivacyNode(buildContext, plugins, (SecurityAndPrivacyPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 12:
                buildContext.getClass();
                // Cases 24 and 26 read the same presenterFactory field of
                // SignedOutNode.MetroFactory and cast to their own presenter factories.
                return new SignedOutNode(buildContext, plugins, (SignedOutPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 13:
                buildContext.getClass();
                SpaceFlowNode.MetroFactory holder = (SpaceFlowNode.MetroFactory) this.delegateFactory;
                // Six dependencies are read from fields of the node's holder and evaluated left to
                // right. room and spaceFlowGraphFactory must hold InstanceFactory and the other four
                // Provider. The cast, not the field name, sets the type each field must yield.
                return new SpaceFlowNode(buildContext, plugins, (JoinedRustRoom) ((InstanceFactory) holder.room).invoke(), (RustSpaceService) ((Provider) holder.spaceService).invoke(), (SpaceFlowGraph.Factory) ((InstanceFactory) holder.spaceFlowGraphFactory).invoke(), (DefaultCreateRoomEntryPoint) ((Provider) holder.createRoomEntryPoint).invoke(), (DefaultChangeRoomMemberRolesEntyPoint) ((Provider) holder.changeRoomMemberRolesEntryPoint).invoke(), (CoroutineScope) ((Provider) holder.sessionCoroutineScope).invoke());
            case 14:
                buildContext.getClass();
                // The factory in databaseSecretProvider must be a CommandExecutor.MetroFactory,
                // and it must yield an AddRoomToSpacePresenter.
                return new AddRoomToSpaceNode(buildContext, plugins, (AddRoomToSpacePresenter) ((CommandExecutor.MetroFactory) ((ReplaceDatabaseKey) this.delegateFactory).databaseSecretProvider).invoke());
            case 15:
                buildContext.getClass();
                PollRepository pollRepository2 = (PollRepository) this.delegateFactory;
                // Unlike cases 4 and 21, all three fields are unwrapped as InstanceFactory. The
                // arguments are evaluated left to right: room yields the MatrixClient,
                // defaultTimelineProvider the joined room, and timelineMode the leave space
                // presenter factory.
                return new LeaveSpaceNode(buildContext, plugins, (MatrixClient) ((InstanceFactory) pollRepository2.room).invoke(), (JoinedRustRoom) ((InstanceFactory) pollRepository2.defaultTimelineProvider).invoke(), (LeaveSpacePresenter.Factory.Impl) ((InstanceFactory) pollRepository2.timelineMode).invoke());
            case 16:
                buildContext.getClass();
                // This is the only multi-provider branch that stores each product in a local
                // before construction. The providers therefore run in a fixed order: presenter,
                // matrixClient, spaceRoomList, then acceptDeclineInviteView. Any cast failure
                // stops the later providers from running.
                SpaceNode.MetroFactory spaceNodeHolder = (SpaceNode.MetroFactory) this.delegateFactory;
                // The presenter field must hold a SpacePresenter.MetroFactory specifically, not
                // just any Provider, or this cast throws.
                SpacePresenter presenter = (SpacePresenter) ((SpacePresenter.MetroFactory) spaceNodeHolder.presenter).invoke();
                MatrixClient matrixClient = (MatrixClient) ((InstanceFactory) spaceNodeHolder.matrixClient).invoke();
                SpaceRoomList spaceRoomList = (SpaceRoomList) ((InstanceFactory) spaceNodeHolder.spaceRoomList).invoke();
                DefaultAcceptDeclineInviteView acceptDeclineInviteView = (DefaultAcceptDeclineInviteView) ((Provider) spaceNodeHolder.acceptDeclineInviteView).invoke();
                return new SpaceNode(buildContext, plugins, presenter, matrixClient, spaceRoomList, acceptDeclineInviteView);
            case 17:
                buildContext.getClass();
                RoomListSearchDataSource.MetroFactory roomListSearchDataSource$MetroFactory = (RoomListSearchDataSource.MetroFactory) this.delegateFactory;
                // None of the three fields is cast before invoke, so their declared types already
                // expose it. The arguments are evaluated left to right and map roomListService,
                // coroutineDispatchers and roomSummaryFactory to the security, roles and room
                // details entry points in that order.
                return new SpaceSettingsFlowNode(buildContext, plugins, (DefaultSecurityAndPrivacyEntryPoint) roomListSearchDataSource$MetroFactory.roomListService.invoke(), (DefaultRolesAndPermissionsEntryPoint) roomListSearchDataSource$MetroFactory.coroutineDispatchers.invoke(), (DefaultRoomDetailsEditEntryPoint) roomListSearchDataSource$MetroFactory.roomSummaryFactory.invoke());
            case 18:
                buildContext.getClass();
                // The chain matches cases 3 and 10, with a DefaultKnockRoom.MetroFactory expected
                // in mxcRegex.
                return new SpaceSettingsNode(buildContext, plugins, (LeaveSpacePresenter) ((DefaultKnockRoom.MetroFactory) ((DefaultMxcTools) this.delegateFactory).mxcRegex).invoke());
            case 19:
                buildContext.getClass();
                // The product must be the create room entry point that SpaceFlowNode also receives
                // in case 13.
                return new StartChatFlowNode(buildContext, plugins, (DefaultCreateRoomEntryPoint) ((StartChatFlowNode.MetroFactory) this.delegateFactory).createRoomEntryPoint.invoke());
            case 20:
                buildContext.getClass();
                // Joining by address takes its presenter factory from the same
                // ChangeRolesNode.MetroFactory field as case 9.
                return new JoinRoomByAddressNode(buildContext, plugins, (JoinRoomByAddressPresenter.Factory.Impl) ((ChangeRolesNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 21:
                buildContext.getClass();
                PollRepository pollRepository3 = (PollRepository) this.delegateFactory;
                // room gives the start chat presenter (R8 had merged it into RootPresenter), so the
                // holder paired with id 21 needs its provider in the room field.
                return new StartChatNode(buildContext, plugins, (StartChatPresenter) ((Provider) pollRepository3.room).invoke(), (AnalyticsService) ((Provider) pollRepository3.defaultTimelineProvider).invoke(), (DefaultInviteFriendsUseCase) ((Provider) pollRepository3.timelineMode).invoke());
            case 22:
                buildContext.getClass();
                NotLoggedInFlowNode.MetroFactory notLoggedInFlowNode$MetroFactory = (NotLoggedInFlowNode.MetroFactory) this.delegateFactory;
                // The second argument is the result of getValue on the UserId, not the UserId
                // itself. A null product from analyticsColdStartWatcher therefore throws
                // NullPointerException at that call, after imageLoaderHolder has already been
                // invoked and before featureFlagService and announcementService are.
                return new UserProfileFlowNode(buildContext, plugins, (DefaultElementCallEntryPoint) notLoggedInFlowNode$MetroFactory.imageLoaderHolder.invoke(), ((UserId) notLoggedInFlowNode$MetroFactory.analyticsColdStartWatcher.invoke()).getValue(), (DefaultMediaViewerEntryPoint) notLoggedInFlowNode$MetroFactory.featureFlagService.invoke(), (DefaultOutgoingVerificationEntryPoint) notLoggedInFlowNode$MetroFactory.announcementService.invoke());
            case 23:
                buildContext.getClass();
                LoggedInEventProcessor.MetroFactory loggedInEventProcessor$MetroFactory = (LoggedInEventProcessor.MetroFactory) this.delegateFactory;
                // Five providers run left to right. roomMembershipObserver, sessionId,
                // syncService, notificationCleaner and dispatchers yield the analytics service,
                // permalink builder, presenter factory, presence fetcher and music player UI. A
                // failed cast stops every later provider.
                return new UserProfileNode(buildContext, plugins, (AnalyticsService) loggedInEventProcessor$MetroFactory.roomMembershipObserver.invoke(), (DefaultPermalinkBuilder) loggedInEventProcessor$MetroFactory.sessionId.invoke(), (UserProfilePresenter.Factory.Impl) loggedInEventProcessor$MetroFactory.syncService.invoke(), (UserPresenceFetcher) loggedInEventProcessor$MetroFactory.notificationCleaner.invoke(), (io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi) loggedInEventProcessor$MetroFactory.dispatchers.invoke());
            case 24:
                buildContext.getClass();
                // Incoming verification shares the SignedOutNode.MetroFactory holder type with
                // cases 12 and 26.
                return new IncomingVerificationNode(buildContext, plugins, (IncomingVerificationPresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 25:
                buildContext.getClass();
                // Outgoing verification reads the same ReportRoomNode.MetroFactory field as cases
                // 8, 11 and 27.
                return new OutgoingVerificationNode(buildContext, plugins, (OutgoingVerificationPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 26:
                buildContext.getClass();
                // File viewing reads presenterFactory of a SignedOutNode.MetroFactory holder, like
                // cases 12 and 24.
                return new ViewFileNode(buildContext, plugins, (ViewFilePresenter.Factory.Impl) ((SignedOutNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 27:
                buildContext.getClass();
                // Folder viewing is the last of the four branches built from a
                // ReportRoomNode.MetroFactory holder.
                return new ViewFolderNode(buildContext, plugins, (ViewFolderPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) this.delegateFactory).presenterFactory.invoke());
            case 28:
                buildContext.getClass();
                // Same provider chain as case 2 through ReplaceDatabaseKey.databaseSecretProvider,
                // but the inner factory is cast to MusicCopyPolicy.MetroFactory and the result to
                // LeaveSpacePresenter.
                return new AccountSelectNode(buildContext, plugins, (LeaveSpacePresenter) ((MusicCopyPolicy.MetroFactory) ((ReplaceDatabaseKey) this.delegateFactory).databaseSecretProvider).invoke());
            // This branch catches every classId not matched above, so an unexpected id never
            // returns null. It builds a FileViewerNode and expects a ShareNode.MetroFactory
            // holder.
            default:
                buildContext.getClass();
                ShareNode.MetroFactory shareNode$MetroFactory3 = (ShareNode.MetroFactory) this.delegateFactory;
                // As in cases 0 and 7, presenterFactory runs before roomSelectEntryPoint. Here
                // they must yield the file viewer presenter factory and a DefaultTextFileViewer.
                FileViewerPresenter.Factory.Impl fileViewerPresenter$Factory = (FileViewerPresenter.Factory.Impl) shareNode$MetroFactory3.presenterFactory.invoke();
                DefaultTextFileViewer defaultTextFileViewer = (DefaultTextFileViewer) shareNode$MetroFactory3.roomSelectEntryPoint.invoke();
                // A null from either provider is only detected here, after both have run, and it
                // throws before the node is built.
                fileViewerPresenter$Factory.getClass();
                defaultTextFileViewer.getClass();
                return new FileViewerNode(buildContext, plugins, fileViewerPresenter$Factory, defaultTextFileViewer);
        }
    }
}
}
