/*
 * Builds Appyx Node instances for a set of screens through one AssistedNodeFactory implementation
 * whose behavior is picked by an integer. An Impl pairs that integer with an untyped delegate. Its
 * create method switches on the integer, casts the delegate to the factory type that branch
 * expects, invokes the providers held in that factory's fields, and passes the results to the node
 * constructor along with the build context and plugin list. Every branch checks context for null
 * first, and many branches also null-check resolved dependencies, but only after all of that
 * branch's providers have run. Both fields are fixed at construction, so a given Impl always takes
 * the same branch.
 */
package io.element.android.features.preferences.impl.labs;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.LoggedInEventProcessor;
import io.element.android.appnav.loggedin.SendQueues;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.appnav.session.MatrixSessionCache;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.home.impl.HomeTabNodes;
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter;
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.logout.impl.LogoutPresenter;
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint;
import io.element.android.features.poll.impl.data.PollRepository;
import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsPresenter;
import io.element.android.features.preferences.impl.analytics.AnalyticsSettingsNode;
import io.element.android.features.preferences.impl.blockedusers.BlockedUsersNode;
import io.element.android.features.preferences.impl.category.SettingsCategoryNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode;
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsPresenter;
import io.element.android.features.preferences.impl.devices.TgDevicesNode;
import io.element.android.features.preferences.impl.devices.TgDevicesPresenter;
import io.element.android.features.preferences.impl.location.LocationSettingsNode;
import io.element.android.features.preferences.impl.media.MediaSettingsNode;
import io.element.android.features.preferences.impl.moderation.ModerationAndSafetyNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode;
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingNode;
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingPresenter;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.features.preferences.impl.root.PreferencesRootPresenter;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfileNode;
import io.element.android.features.preferences.impl.user.editprofile.EditUserProfilePresenter;
import io.element.android.features.rageshake.impl.bugreport.BugReportNode;
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter;
import io.element.android.features.reportroom.impl.DefaultReportRoom;
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.reportroom.impl.ReportRoomPresenter;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.rolesandpermissions.impl.RolesAndPermissionsFlowNode;
import io.element.android.features.rolesandpermissions.impl.permissions.ChangeRoomPermissionsNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesNode;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRolesPresenter;
import io.element.android.features.rolesandpermissions.impl.roles.ChangeRoomMemberRolesRootNode;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import io.element.android.features.rolesandpermissions.impl.root.RolesAndPermissionsNode;
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roomdetails.impl.RoomDetailsNode;
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode;
import io.element.android.features.roomdetails.impl.members.RoomMemberListNode;
import io.element.android.features.roomdetails.impl.members.RoomMemberListPresenter;
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsNode;
import io.element.android.features.roomdetails.impl.members.details.RoomMemberDetailsPresenter;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsNode;
import io.element.android.features.roomdetails.impl.notificationsettings.RoomNotificationSettingsPresenter;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode;
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutNode;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.userprofile.impl.root.UserProfilePresenter;
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.dateformatter.impl.DateFormatterFull;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher;
import io.element.android.libraries.matrix.ui.profile.DefaultPublicBio;
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.profile.DefaultProfileSharedMedia;
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo;
import io.element.android.libraries.push.impl.test.DefaultTestPush;
import io.element.android.libraries.slashcommands.impl.CommandParser;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.x.di.DefaultRoomGraphFactory;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import io.element.android.features.preferences.impl.advanced.ChatAppearancePresenter;
import io.element.android.features.preferences.impl.advanced.ChatThemeSettingsNode;
import io.element.android.features.preferences.impl.category.ForwardingPrivacyPresenter;
import io.element.android.features.preferences.impl.category.MediaStoragePresenter;
import io.element.android.features.preferences.impl.location.LocationSettingsPresenter;

import java.util.List;

/**
 * Shared assisted node factory: the variant selects which node is built and how
 * its dependencies are pulled from the delegate factory.
 */
/** Hosts the merged node factory [Impl]. */
public final class LabsNodeAssistedFactory {
/**
 * Implements AssistedNodeFactory by dispatching on variant. The variant and the delegate must
 * agree, because the delegate's type is checked only by the casts inside create: a mismatched pair
 * builds without complaint and fails with ClassCastException when create is called.
 */
public static final class Impl implements AssistedNodeFactory {
    /**
     * Branch selector for create. The values 0 to 28 each lead to one node type, and any other
     * value, negative ones included, falls to the default branch.
     */
    public final int variant;
    /**
     * Held as Object so one class can carry the differently typed factories the branches need. A
     * null delegate passes the constructor, but create throws NullPointerException at the first
     * field read, because casting null succeeds.
     */
    public final Object delegateFactory;

    /**
     * Stores both values as given, with no validation. The pair is only checked when create runs,
     * and the constructor never reads the delegate.
     */
    public Impl(int variant, Object delegateFactory) {
        this.variant = variant;
        this.delegateFactory = delegateFactory;
    }

    /**
     * Builds a new node on each call and caches nothing, so every call invokes the branch's
     * providers again. For example, an Impl with variant 8 casts its delegate to
     * LocationSettingsNode.MetroFactory, invokes its presenter provider and returns a
     * LocationSettingsNode wrapping the result. A variant of 29 or -1 goes to the default branch
     * instead.
     */
    @Override
    public final Node create(BuildContext context, List plugins) {
        // Copies the final fields into locals before the switch. Since both fields are final, the
        // values cannot change during the call.
        int variant = this.variant;
        Object delegateFactory = this.delegateFactory;
        // Each case is a braced block, so its locals can reuse names such as presenter, factory
        // and service across branches without clashing.
        switch (variant) {
            case 0:
                {
                    // Calling getClass on a null context throws NullPointerException before any
                    // provider runs. Every branch, the default included, opens with this check.
                    context.getClass();
                    // Reaches the provider through the delegate's mxcRegex field, cast first to
                    // DefaultMxcTools and then to CommandParser.MetroFactory. Variants 2 and 10
                    // use the same outer cast with different inner casts.
                    LabsPresenter presenter = (LabsPresenter) ((CommandParser.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    // The presenter is passed on exactly as returned, with no null check of its
                    // own.
                    return new LabsNode(context, plugins, presenter);
                }
            case 1:
                {
                    context.getClass();
                    // The provider sits in the preferencesEntryPoint field of a
                    // LoginFlowNode.MetroFactory delegate, and its result is cast to
                    // ChatAppearancePresenter.
                    ChatAppearancePresenter presenter = (ChatAppearancePresenter) ((LoginFlowNode.MetroFactory) delegateFactory).preferencesEntryPoint
                            .invoke();
                    // Unlike the single-presenter branches for variants 0 and 2, this one rejects
                    // a null presenter with NullPointerException before the node is built.
                    presenter.getClass();
                    return new ChatThemeSettingsNode(context, plugins, presenter);
                }
            case 2:
                {
                    context.getClass();
                    // Same delegate layout as variant 0. Only the cast of the mxcRegex field
                    // differs, here to DefaultTestPush.MetroFactory, and the result is typed
                    // LeaveSpacePresenter.
                    LeaveSpacePresenter presenter = (LeaveSpacePresenter) ((DefaultTestPush.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    // No null check here, so a null presenter reaches the AnalyticsSettingsNode
                    // constructor as is.
                    return new AnalyticsSettingsNode(context, plugins, presenter);
                }
            case 3:
                {
                    context.getClass();
                    // Two casts are applied: the delegate to BlockedUsersNode.MetroFactory and its
                    // presenter field to LogoutPresenter.MetroFactory. The invoke result is not
                    // null-checked.
                    LogoutPresenter presenter = (LogoutPresenter) ((LogoutPresenter.MetroFactory) ((BlockedUsersNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    return new BlockedUsersNode(context, plugins, presenter);
                }
            case 4:
                {
                    context.getClass();
                    // One delegate supplies five providers here, read from the rootPresenter,
                    // advancedSettingsPresenter, chatAppearancePresenter, sharePresenter and
                    // signedOutPresenter fields in that order.
                    SettingsCategoryNode.MetroFactory builder = (SettingsCategoryNode.MetroFactory) delegateFactory;
                    PreferencesRootPresenter rootPresenter = (PreferencesRootPresenter) ((Provider) builder.rootPresenter)
                            .invoke();
                    AdvancedSettingsPresenter advancedPresenter = (AdvancedSettingsPresenter) ((Provider) builder.advancedSettingsPresenter)
                            .invoke();
                    // Kept as Object rather than cast, so this branch accepts any non-null result
                    // whatever its type.
                    Object chatAppearancePresenter = ((Provider) builder.chatAppearancePresenter).invoke();
                    MediaStoragePresenter sharePresenter = (MediaStoragePresenter) ((Provider) builder.sharePresenter)
                            .invoke();
                    ForwardingPrivacyPresenter signedOutPresenter = (ForwardingPrivacyPresenter) ((Provider) builder.signedOutPresenter)
                            .invoke();
                    // All five providers have already run at this point. Only the first three
                    // results are checked, so a null from sharePresenter or signedOutPresenter is
                    // passed to the node unchanged.
                    rootPresenter.getClass();
                    advancedPresenter.getClass();
                    chatAppearancePresenter.getClass();
                    // The arguments follow the provider order above: context and plugins, then the
                    // root, advanced, chat appearance, share and signed-out results.
                    return new SettingsCategoryNode(context, plugins, rootPresenter, advancedPresenter, chatAppearancePresenter,
                            sharePresenter, signedOutPresenter);
                }
            case 5:
                {
                    context.getClass();
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // first and second are both read from the same
                    // ShareNode.MetroFactory that variant 28 uses. Here the second one is cast to
                    // NoopExtraDeveloperOptionsRenderer, while variant 28 casts it to
                    // AnalyticsService.
                    DeveloperSettingsPresenter.Factory.Impl presenterFactory = (DeveloperSettingsPresenter.Factory.Impl) ((Provider) factory.presenterFactory).invoke();
                    // roomSelectEntryPoint is invoked directly, without a Provider cast, so its
                    // declared field type already exposes invoke.
                    NoopExtraDeveloperOptionsRenderer renderer = (NoopExtraDeveloperOptionsRenderer) factory.roomSelectEntryPoint.invoke();
                    // Both checks come after both providers have run, so the second provider is
                    // still invoked even when the first returns null.
                    presenterFactory.getClass();
                    renderer.getClass();
                    return new DeveloperSettingsNode(context, plugins, presenterFactory, renderer);
                }
            case 6:
                {
                    context.getClass();
                    LoggedInAppScopeFlowNode.MetroFactory factory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                    // The sessionGraphFactory and imageLoaderHolder fields are invoked directly,
                    // and their results are cast to the presenter and renderer types this node
                    // takes.
                    AppDeveloperSettingsPresenter presenter = (AppDeveloperSettingsPresenter) factory.sessionGraphFactory.invoke();
                    NoopExtraDeveloperOptionsRenderer renderer = (NoopExtraDeveloperOptionsRenderer) factory.imageLoaderHolder.invoke();
                    // Both results are checked for null before the AppDeveloperSettingsNode is
                    // built, so a null from either provider throws NullPointerException.
                    presenter.getClass();
                    renderer.getClass();
                    return new AppDeveloperSettingsNode(context, plugins, presenter, renderer);
                }
            case 7:
                {
                    context.getClass();
                    // Goes through the databaseSecretProvider field of a ReplaceDatabaseKey
                    // delegate, cast to DateFormatterFull.MetroFactory. Variants 9 and 22 read the
                    // same field with different casts.
                    TgDevicesPresenter presenter = (TgDevicesPresenter) ((DateFormatterFull.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    // The presenter is handed to TgDevicesNode without a null check.
                    return new TgDevicesNode(context, plugins, presenter);
                }
            case 8:
                {
                    context.getClass();
                    // The presenter field of LocationSettingsNode.MetroFactory is read here
                    // through a plain Provider cast. Variants 11, 18 and 21 read the same field
                    // but cast it to more specific factory types.
                    LocationSettingsPresenter presenter = (LocationSettingsPresenter) ((Provider) ((LocationSettingsNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    return new LocationSettingsNode(context, plugins, presenter);
                }
            case 9:
                {
                    context.getClass();
                    // Same field path as variant 7, with the field cast to
                    // CommandParser.MetroFactory. The result is typed RootPresenter and passed to
                    // MediaSettingsNode unchecked.
                    RootPresenter presenter = (RootPresenter) ((CommandParser.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    return new MediaSettingsNode(context, plugins, presenter);
                }
            case 10:
                {
                    context.getClass();
                    // Same outer path as variant 0, with mxcRegex cast to
                    // LogoutPresenter.MetroFactory. The result is passed to
                    // ModerationAndSafetyNode unchecked.
                    LogoutPresenter presenter = (LogoutPresenter) ((LogoutPresenter.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new ModerationAndSafetyNode(context, plugins, presenter);
                }
            case 11:
                {
                    context.getClass();
                    // The presenter field must hold a NotificationSettingsPresenter.MetroFactory
                    // here, or the cast throws ClassCastException before invoke runs.
                    NotificationSettingsPresenter presenter = (NotificationSettingsPresenter) ((NotificationSettingsPresenter.MetroFactory) ((LocationSettingsNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    return new NotificationSettingsNode(context, plugins, presenter);
                }
            case 12:
                {
                    context.getClass();
                    // The delegate for this variant is a ChangeRolesNode.MetroFactory, the same
                    // delegate type used by variant 19. Only the object cast from its
                    // presenterFactory differs between the two branches.
                    EditDefaultNotificationSettingPresenter.Factory.Impl presenterFactory = (EditDefaultNotificationSettingPresenter.Factory.Impl) ((ChangeRolesNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    // A null presenter factory throws NullPointerException here, before the node
                    // constructor receives it.
                    presenterFactory.getClass();
                    return new EditDefaultNotificationSettingNode(context, plugins, presenterFactory);
                }
            case 13:
                {
                    context.getClass();
                    // Reads seven providers from one PreferencesRootNode.MetroFactory delegate and
                    // invokes them in field order.
                    PreferencesRootNode.MetroFactory factory = (PreferencesRootNode.MetroFactory) delegateFactory;
                    PreferencesRootPresenter presenter = (PreferencesRootPresenter) factory.presenter.invoke();
                    DefaultEmojiPickerRenderer renderer = (DefaultEmojiPickerRenderer) factory.emojiPickerRenderer.invoke();
                    DefaultSavedMessages messages = (DefaultSavedMessages) factory.savedMessages.invoke();
                    MatrixClient client = (MatrixClient) factory.matrixClient.invoke();
                    DefaultPublicBio bio = (DefaultPublicBio) factory.publicBio.invoke();
                    // The musicPlayerUi result is kept as Object. The only thing enforced on it is
                    // that it is not null.
                    Object ui = factory.musicPlayerUi.invoke();
                    DefaultPermalinkBuilder builder = (DefaultPermalinkBuilder) factory.permalinkBuilder.invoke();
                    // All seven results are checked, but only after every provider has run. A null
                    // from any one of them throws NullPointerException and no node is built.
                    presenter.getClass();
                    renderer.getClass();
                    messages.getClass();
                    client.getClass();
                    bio.getClass();
                    ui.getClass();
                    builder.getClass();
                    // Nine arguments follow context and plugins, in the same order the providers
                    // were invoked above.
                    return new PreferencesRootNode(context, plugins, presenter, renderer, messages, client, bio, ui,
                            builder);
                }
            case 14:
                {
                    context.getClass();
                    // Variants 14 and 16 both take a ReportRoomNode.MetroFactory and read its
                    // presenterFactory. Which presenter factory type comes back depends on the
                    // instance stored for that variant.
                    EditUserProfilePresenter.Factory.Impl presenterFactory = (EditUserProfilePresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    // The result is checked, so EditUserProfileNode never receives a null factory
                    // from this branch.
                    presenterFactory.getClass();
                    return new EditUserProfileNode(context, plugins, presenterFactory);
                }
            case 15:
                {
                    context.getClass();
                    BugReportNode.MetroFactory options = (BugReportNode.MetroFactory) delegateFactory;
                    // The presenter from options.presenter is passed on without its own null check,
                    // while the reporter from options.bugReporter is checked below. Only the
                    // reporter is guaranteed non-null when BugReportNode is built.
                    LogoutPresenter presenter = (LogoutPresenter) ((DateFormatterFull.MetroFactory) options.presenter)
                            .invoke();
                    // bugReporter is read through a plain Provider cast, while presenter needs
                    // DateFormatterFull.MetroFactory. The default branch reads these same two
                    // fields with different casts.
                    DefaultBugReporter reporter = (DefaultBugReporter) ((Provider) options.bugReporter).invoke();
                    reporter.getClass();
                    return new BugReportNode(context, plugins, presenter, reporter);
                }
            case 16:
                {
                    context.getClass();
                    // Same delegate type and field as variant 14. The stored provider must return
                    // a ReportRoomPresenter.Factory.Impl here, or the result cast throws
                    // ClassCastException.
                    ReportRoomPresenter.Factory.Impl presenterFactory = (ReportRoomPresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    presenterFactory.getClass();
                    return new ReportRoomNode(context, plugins, presenterFactory);
                }
            case 17:
                {
                    context.getClass();
                    // Invokes the presenterFactory field of a SignedOutNode.MetroFactory delegate
                    // and casts the result to JoinedRustRoom. That is the only dependency this
                    // node receives besides context and plugins.
                    JoinedRustRoom room = (JoinedRustRoom) ((SignedOutNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    // A null room stops the build with NullPointerException.
                    room.getClass();
                    return new RolesAndPermissionsFlowNode(context, plugins, room);
                }
            case 18:
                {
                    context.getClass();
                    // The LocationSettingsNode.MetroFactory presenter field is cast here to
                    // SendQueues.MetroFactory. The SharePresenter result is passed unchecked.
                    SharePresenter presenter = (SharePresenter) ((SendQueues.MetroFactory) ((LocationSettingsNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    return new ChangeRoomPermissionsNode(context, plugins, presenter);
                }
            case 19:
                {
                    context.getClass();
                    ChangeRolesPresenter.Factory.Impl presenterFactory = (ChangeRolesPresenter.Factory.Impl) ((ChangeRolesNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    // Checked before ChangeRolesNode is built. In the otherwise identical variant
                    // 12, the same check covers a different factory type.
                    presenterFactory.getClass();
                    return new ChangeRolesNode(context, plugins, presenterFactory);
                }
            case 20:
                {
                    context.getClass();
                    // The cacheDir field of a DefaultNotificationMediaRepo.MetroFactory delegate
                    // supplies the DefaultRoomGraphFactory.
                    DefaultRoomGraphFactory roomGraphFactory = (DefaultRoomGraphFactory) ((DefaultNotificationMediaRepo.MetroFactory) delegateFactory).cacheDir
                            .invoke();
                    // Only this one dependency is passed on, and it is rejected if null.
                    roomGraphFactory.getClass();
                    return new ChangeRoomMemberRolesRootNode(context, plugins, roomGraphFactory);
                }
            case 21:
                {
                    context.getClass();
                    // Here the presenter field is cast to MatrixSessionCache.MetroFactory. The
                    // SignedOutPresenter result is passed to RolesAndPermissionsNode without a
                    // check.
                    SignedOutPresenter presenter = (SignedOutPresenter) ((MatrixSessionCache.MetroFactory) ((LocationSettingsNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    return new RolesAndPermissionsNode(context, plugins, presenter);
                }
            case 22:
                {
                    context.getClass();
                    // Reads databaseSecretProvider through a DefaultKnockRoom.MetroFactory cast,
                    // the third of the casts this field receives across variants 7, 9 and 22.
                    DefaultReportRoom reportRoom = (DefaultReportRoom) ((DefaultKnockRoom.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    // The DefaultReportRoom result is not null-checked before
                    // RoomAliasResolverNode receives it.
                    return new RoomAliasResolverNode(context, plugins, reportRoom);
                }
            case 23:
                {
                    context.getClass();
                    RoomDetailsFlowNode.MetroFactory factory = (RoomDetailsFlowNode.MetroFactory) delegateFactory;
                    // DefaultPollHistoryEntryPoint and the unnamed Object are constructed here rather
                    // than taken from a provider, so every create call for this variant gets fresh
                    // instances of these two. The other entry points come from providers.
                    DefaultPollHistoryEntryPoint pollHistoryEntryPoint = new DefaultPollHistoryEntryPoint();
                    // Twelve providers are invoked one after another, from here to the
                    // roomDetailsEditEntryPoint line, before any check runs. Each provider is
                    // therefore invoked even if an earlier one returned null.
                    DefaultElementCallEntryPoint elementCallEntryPoint = (DefaultElementCallEntryPoint) factory.elementCallEntryPoint.invoke();
                    JoinedRustRoom room = (JoinedRustRoom) factory.room.invoke();
                    AnalyticsService analyticsService = (AnalyticsService) factory.analyticsService.invoke();
                    DefaultMessagesEntryPoint messagesEntryPoint = (DefaultMessagesEntryPoint) factory.messagesEntryPoint.invoke();
                    DefaultKnockRequestsListEntryPoint knockRequestsListEntryPoint = (DefaultKnockRequestsListEntryPoint) factory.knockRequestsListEntryPoint.invoke();
                    DefaultMediaViewerEntryPoint mediaViewerEntryPoint = (DefaultMediaViewerEntryPoint) factory.mediaViewerEntryPoint.invoke();
                    // A plain new Object is passed in the slot after the media viewer entry point.
                    // It has no fields and holds no state.
                    Object pathCompanion = new Object();
                    DefaultOutgoingVerificationEntryPoint outgoingVerificationEntryPoint = (DefaultOutgoingVerificationEntryPoint) factory.outgoingVerificationEntryPoint.invoke();
                    DefaultReportRoomEntryPoint reportRoomEntryPoint = (DefaultReportRoomEntryPoint) factory.reportRoomEntryPoint.invoke();
                    DefaultChangeRoomMemberRolesEntyPoint changeRoomMemberRolesEntryPoint = (DefaultChangeRoomMemberRolesEntyPoint) factory.changeRoomMemberRolesEntryPoint.invoke();
                    DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint = (DefaultRolesAndPermissionsEntryPoint) factory.rolesAndPermissionsEntryPoint.invoke();
                    DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint = (DefaultSecurityAndPrivacyEntryPoint) factory.securityAndPrivacyEntryPoint.invoke();
                    DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint = (DefaultRoomDetailsEditEntryPoint) factory.roomDetailsEditEntryPoint.invoke();
                    // The twelve provider results are checked in the same order they were invoked.
                    // The two objects built with new are not checked, since a constructor call
                    // never yields null.
                    elementCallEntryPoint.getClass();
                    room.getClass();
                    analyticsService.getClass();
                    messagesEntryPoint.getClass();
                    knockRequestsListEntryPoint.getClass();
                    mediaViewerEntryPoint.getClass();
                    outgoingVerificationEntryPoint.getClass();
                    reportRoomEntryPoint.getClass();
                    changeRoomMemberRolesEntryPoint.getClass();
                    rolesAndPermissionsEntryPoint.getClass();
                    securityAndPrivacyEntryPoint.getClass();
                    roomDetailsEditEntryPoint.getClass();
                    // Sixteen arguments in total: context, plugins and fourteen dependencies, with
                    // the two locally built objects placed among the provider results.
                    return new RoomDetailsFlowNode(context, plugins, pollHistoryEntryPoint, elementCallEntryPoint, room,
                            analyticsService, messagesEntryPoint, knockRequestsListEntryPoint, mediaViewerEntryPoint,
                            pathCompanion, outgoingVerificationEntryPoint, reportRoomEntryPoint,
                            changeRoomMemberRolesEntryPoint, rolesAndPermissionsEntryPoint, securityAndPrivacyEntryPoint,
                            roomDetailsEditEntryPoint);
                }
            case 24:
                {
                    context.getClass();
                    RoomDetailsNode.MetroFactory state = (RoomDetailsNode.MetroFactory) delegateFactory;
                    // presenterFactory and room are cast to InstanceFactory, while the remaining
                    // fields are cast to Provider or a Metro factory. A delegate whose fields hold
                    // other types fails at the matching cast.
                    RoomDetailsPresenter.Factory.Impl presenterFactory = (RoomDetailsPresenter.Factory.Impl) ((InstanceFactory) state.presenterFactory)
                            .invoke();
                    BaseRoom room = (BaseRoom) ((InstanceFactory) state.room).invoke();
                    RoomCopyProtection protection = (RoomCopyProtection) ((Provider) state.roomCopyProtection).invoke();
                    AnalyticsService service = (AnalyticsService) ((Provider) state.analyticsService).invoke();
                    InternalLeaveRoomRenderer renderer = (InternalLeaveRoomRenderer) ((Provider) state.leaveRoomRenderer)
                            .invoke();
                    // sharedMedia is invoked through DefaultProfileSharedMedia.MetroFactory, its
                    // own factory type, rather than through a generic Provider.
                    DefaultProfileSharedMedia sharedMedia = (DefaultProfileSharedMedia) ((DefaultProfileSharedMedia.MetroFactory) state.sharedMedia)
                            .invoke();
                    UserPresenceFetcher fetcher = (UserPresenceFetcher) ((Provider) state.userPresenceFetcher).invoke();
                    DefaultSavedMessages messages = (DefaultSavedMessages) ((Provider) state.savedMessages).invoke();
                    Object ui = ((Provider) state.musicPlayerUi).invoke();
                    // Eight of the nine results are checked. sharedMedia is the one passed on
                    // without a check.
                    presenterFactory.getClass();
                    room.getClass();
                    protection.getClass();
                    service.getClass();
                    renderer.getClass();
                    fetcher.getClass();
                    messages.getClass();
                    ui.getClass();
                    return new RoomDetailsNode(context, plugins, presenterFactory, room, protection, service, renderer,
                            sharedMedia, fetcher, messages, ui);
                }
            case 25:
                {
                    context.getClass();
                    UserProfilePresenter.MetroFactory factory = (UserProfilePresenter.MetroFactory) delegateFactory;
                    // The startDMAction, sessionEnterpriseService, matrixClient and publicBio
                    // fields serve as the providers for the four node dependencies, and each
                    // result is cast to the type the node takes.
                    AnalyticsService service = (AnalyticsService) factory.startDMAction.invoke();
                    DefaultInvitePeopleRenderer renderer = (DefaultInvitePeopleRenderer) factory.sessionEnterpriseService.invoke();
                    JoinedRustRoom room = (JoinedRustRoom) factory.matrixClient.invoke();
                    DefaultInvitePeoplePresenter.Factory.Impl presenterFactory = (DefaultInvitePeoplePresenter.Factory.Impl) factory.publicBio.invoke();
                    // All four results are checked after all four providers have run. A null from
                    // any of them prevents the RoomInviteMembersNode from being built.
                    service.getClass();
                    renderer.getClass();
                    room.getClass();
                    presenterFactory.getClass();
                    return new RoomInviteMembersNode(context, plugins, service, renderer, room, presenterFactory);
                }
            case 26:
                {
                    context.getClass();
                    // The delegate is cast to PollRepository, and its room,
                    // defaultTimelineProvider and timelineMode fields are treated as providers.
                    PollRepository repository = (PollRepository) delegateFactory;
                    // The presenter read through repository.room is not null-checked. The
                    // analytics service and the moderation renderer are both checked after all
                    // three providers have run. The presenter is the member list's own (R8 had merged it
                    // into SharePresenter, whose body is the music player sheet's).
                    RoomMemberListPresenter presenter = (RoomMemberListPresenter) ((LogoutPresenter.MetroFactory) repository.room)
                            .invoke();
                    AnalyticsService service = (AnalyticsService) ((Provider) repository.defaultTimelineProvider)
                            .invoke();
                    DefaultRoomMemberModerationRenderer renderer = (DefaultRoomMemberModerationRenderer) ((Provider) repository.timelineMode)
                            .invoke();
                    service.getClass();
                    renderer.getClass();
                    return new RoomMemberListNode(context, plugins, presenter, service, renderer);
                }
            case 27:
                {
                    context.getClass();
                    // Uses five providers from a LoggedInEventProcessor.MetroFactory:
                    // roomMembershipObserver, sessionId, syncService, notificationCleaner and
                    // dispatchers, invoked in that order.
                    LoggedInEventProcessor.MetroFactory factory = (LoggedInEventProcessor.MetroFactory) delegateFactory;
                    AnalyticsService service = (AnalyticsService) factory.roomMembershipObserver.invoke();
                    DefaultPermalinkBuilder builder = (DefaultPermalinkBuilder) factory.sessionId.invoke();
                    // Cast to the Factory interface itself, not to a Factory.Impl as most other
                    // presenter-factory branches do.
                    RoomMemberDetailsPresenter.Factory presenterFactory = (RoomMemberDetailsPresenter.Factory) factory.syncService.invoke();
                    UserPresenceFetcher fetcher = (UserPresenceFetcher) factory.notificationCleaner.invoke();
                    // Kept as Object, like the values named ui in variants 13 and 24.
                    Object ui = factory.dispatchers.invoke();
                    // All five results are checked, but only after every provider has run.
                    service.getClass();
                    builder.getClass();
                    presenterFactory.getClass();
                    fetcher.getClass();
                    ui.getClass();
                    return new RoomMemberDetailsNode(context, plugins, service, builder, presenterFactory, fetcher, ui);
                }
            case 28:
                {
                    context.getClass();
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // presenterFactory goes through a Provider cast, while roomSelectEntryPoint is
                    // invoked directly. Variant 5 reads these same two fields.
                    RoomNotificationSettingsPresenter.Factory.Impl presenterFactory = (RoomNotificationSettingsPresenter.Factory.Impl) ((Provider) factory.presenterFactory).invoke();
                    AnalyticsService service = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                    // Both results are checked, so RoomNotificationSettingsNode never receives a
                    // null from this branch.
                    presenterFactory.getClass();
                    service.getClass();
                    return new RoomNotificationSettingsNode(context, plugins, presenterFactory, service);
                }
            default:
                {
                    // This branch handles every variant outside 0 to 28, so an unexpected variant
                    // still builds a RoomDetailsEditNode if the delegate happens to be a
                    // BugReportNode.MetroFactory. Otherwise the cast below throws ClassCastException.
                    context.getClass();
                    BugReportNode.MetroFactory options = (BugReportNode.MetroFactory) delegateFactory;
                    // options.presenter is cast here to RoomDetailsEditPresenter.MetroFactory,
                    // whereas variant 15 casts the same field to DateFormatterFull.MetroFactory.
                    RoomDetailsEditPresenter presenter = (RoomDetailsEditPresenter) ((RoomDetailsEditPresenter.MetroFactory) options.presenter)
                            .invoke();
                    // Only the analytics service is null-checked. The presenter from
                    // options.presenter is passed on as returned.
                    AnalyticsService service = (AnalyticsService) ((Provider) options.bugReporter).invoke();
                    service.getClass();
                    return new RoomDetailsEditNode(context, plugins, presenter, service);
                }
        }
    }
}
}
