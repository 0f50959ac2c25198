/*
 * Builds the Appyx node for one of many screens through a single AssistedNodeFactory
 * implementation, where the int id given at construction picks the screen and the Object given
 * with it holds the providers that screen needs. On each create call, the branch for that id casts
 * the holder to a concrete metro factory class and invokes one or more of its fields to get
 * presenters, services or entry points. It then passes them, after the BuildContext and plugin
 * list, to the node's constructor. Both fields are final, so an instance always takes the same
 * branch, but the providers are invoked again on every call. Whether nodes share objects therefore
 * depends on those providers. Whoever constructs Impl must pair each id with a holder whose fields
 * match that branch's casts.
 */
package io.element.android.features.logout.impl;

import android.content.Context;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.Node;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.InstanceFactory;

import io.element.android.appnav.LoggedInAppScopeFlowNode;
import io.element.android.appnav.intent.IntentResolver;
import io.element.android.appnav.root.RootNavStateFlowFactory;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.features.enterprise.impl.DefaultEnterpriseService;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import io.element.android.features.gifs.impl.DefaultGifPickerPresenter;
import io.element.android.features.home.impl.HomeTabNodes;
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom;
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint;
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode;
import io.element.android.features.location.impl.DefaultLocationService;
import io.element.android.features.location.impl.share.ShareLocationNode;
import io.element.android.features.location.impl.share.ShareLocationPresenter;
import io.element.android.features.location.impl.show.ShowLocationNode;
import io.element.android.features.location.impl.show.ShowLocationPresenter;
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint;
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager;
import io.element.android.features.lockscreen.impl.device.DeviceUnlockNode;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode;
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode;
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter;
import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.screens.tg.TgAuthNode;
import io.element.android.features.login.impl.screens.tg.TgAuthPresenter;
import io.element.android.features.messages.impl.MessagesFlowNode;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewNode;
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter;
import io.element.android.libraries.mediaviewer.api.local.LocalMediaRenderer;
import io.element.android.features.messages.impl.MessagesNode;
import io.element.android.features.messages.impl.MessagesPresenter;
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter;
import io.element.android.features.messages.impl.chatsearch.ChatSearchNode;
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter;
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode;
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListPresenter;
import io.element.android.features.messages.impl.report.ReportMessageNode;
import io.element.android.features.messages.impl.report.ReportMessagePresenter;
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode;
import io.element.android.features.messages.impl.threads.list.ThreadsListNode;
import io.element.android.features.messages.impl.timeline.TimelineController;
import io.element.android.features.messages.impl.timeline.TimelinePresenter;
import io.element.android.features.messages.impl.timeline.debug.EventDebugInfoNode;
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories;
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint;
import io.element.android.features.poll.impl.create.CreatePollNode;
import io.element.android.features.poll.impl.create.CreatePollPresenter;
import io.element.android.features.poll.impl.history.PollHistoryFlowNode;
import io.element.android.features.poll.impl.history.PollHistoryNode;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsNode;
import io.element.android.features.preferences.impl.account.TgAccountEmailNode;
import io.element.android.features.preferences.impl.account.TgAccountEmailPresenter;
import io.element.android.features.preferences.impl.account.TgAccountPasswordNode;
import io.element.android.features.preferences.impl.account.TgAccountPasswordPresenter;
import io.element.android.features.preferences.impl.account.TgHistoryProtectionNode;
import io.element.android.features.preferences.impl.advanced.AdvancedSettingsPresenter;
import io.element.android.features.preferences.impl.root.PreferencesRootNode;
import io.element.android.features.reportroom.impl.ReportRoomNode;
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import io.element.android.features.share.impl.ShareNode;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.features.startchat.impl.StartChatFlowNode;
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper;
import io.element.android.libraries.androidutils.toast.AndroidToastHelper;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.dateformatter.impl.DateFormatterFull;
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerPresenter;
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer;
import io.element.android.libraries.emoji.impl.recentemojis.DefaultAddRecentEmoji;
import io.element.android.libraries.emoji.impl.recentemojis.DefaultGetRecentEmojis;
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.core.UserId;
import io.element.android.libraries.matrix.api.permalink.PermalinkParser;
import io.element.android.libraries.matrix.api.room.BaseRoom;
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService;
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy;
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache;
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache;
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher;
import io.element.android.libraries.matrix.ui.protection.RoomCopyProtection;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import io.element.android.libraries.mediaviewer.impl.music.DefaultRoomMusicPlayback;
import io.element.android.libraries.push.impl.DefaultPushService;
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.encrypteddb.utils.ReplaceDatabaseKey;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.selects.SelectClause0Impl;

/** Hosts the merged node factory [Impl]. */
public final class LogoutNodeAssistedFactory {
/**
 * Holds no logic besides create, and each instance stays bound to one screen for its whole life.
 * Several ids reuse the same holder class but read its fields as different types, so the holder's
 * class alone does not tell which screen it serves.
 */
public static final class Impl implements AssistedNodeFactory {
    // Selects which node type this shared factory builds.
    public final int $r8$classId;
    /**
     * Its runtime type must match what the branch for $r8$classId casts it to. The holder classes
     * vary by id: DefaultMxcTools, ShareNode.MetroFactory, LoginFlowNode.MetroFactory,
     * ReplaceDatabaseKey and others. A mismatch throws ClassCastException on the first create
     * call, not here.
     */
    public final Object delegateFactory;

    /**
     * Stores the id and holder exactly as passed, with no range or type check. The pair must be
     * chosen together, because create trusts the holder to match the branch the id selects.
     */
    public Impl(int classId, Object delegateFactory) {
        $r8$classId = classId;
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final Node create(BuildContext context, List list) {
        // Only the id picks the branch, and every branch returns directly, so no case falls
        // through into the next one.
        int classId = $r8$classId;
        // A null holder passes every cast, since casting null succeeds in Java, but each branch
        // then reads one of its fields and throws NullPointerException.
        Object delegateFactory = this.delegateFactory;
        switch (classId) {
            case 0:
                {
                    // DefaultMxcTools is the holder for ids 0, 1, 6, 24 and 28. Each of those ids
                    // casts its mxcRegex field to a different factory class, here
                    // LogoutPresenter.MetroFactory, whose invoke yields the presenter the node
                    // takes.
                    LogoutPresenter presenter = (LogoutPresenter) ((LogoutPresenter.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new LogoutNode(context, list, presenter);
                }
            case 1:
                {
                    // Same holder and field as case 0, but mxcRegex is read as a
                    // DefaultLocationService.MetroFactory and its result is cast to
                    // LeaveSpacePresenter. The object stored in mxcRegex must therefore match this
                    // id, not case 0's.
                    LeaveSpacePresenter presenter = (LeaveSpacePresenter) ((DefaultLocationService.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new ScanQrCodeNode(context, list, presenter);
                }
            case 2:
                {
                    // Cases 2, 3, 22 and 25 all use ShareNode.MetroFactory as the holder. Its
                    // presenterFactory and roomSelectEntryPoint fields are cast to a different
                    // type in each case. Which objects those fields hold is therefore fixed by the
                    // id this instance was built with.
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // The presenter factory is invoked before the analytics provider, in the same
                    // order ShareLocationNode's constructor takes them.
                    ShareLocationPresenter.Factory.Impl impl = (ShareLocationPresenter.Factory.Impl) factory.presenterFactory.invoke();
                    AnalyticsService service = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                    return new ShareLocationNode(context, list, impl, service);
                }
            case 3:
                {
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // Same holder shape as case 2, and only the presenter factory's type and the
                    // node class change. Switching one holder from id 2 to id 3 fails at this cast
                    // unless presenterFactory yields a ShowLocationPresenter.Factory.Impl.
                    ShowLocationPresenter.Factory.Impl impl = (ShowLocationPresenter.Factory.Impl) factory.presenterFactory.invoke();
                    AnalyticsService service = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                    return new ShowLocationNode(context, list, impl, service);
                }
            case 4:
                {
                    // The holder here is a DeviceUnlockNode.MetroFactory. Its presenter field supplies the
                    // presenter and pinUnlockPresenterFactory the unlock presenter factory, in the order
                    // the DeviceUnlockNode constructor takes them.
                    DeviceUnlockNode.MetroFactory options = (DeviceUnlockNode.MetroFactory) delegateFactory;
                    // presenter is cast to the concrete DateFormatterFull.MetroFactory class,
                    // while pinUnlockPresenterFactory is only cast to the Provider interface. Both
                    // are invoked before the constructor runs, so a failing cast in either throws
                    // before any node exists.
                    LogoutPresenter presenter = (LogoutPresenter) ((DateFormatterFull.MetroFactory) options.presenter)
                            .invoke();
                    PinUnlockPresenter.Factory.Impl impl = (PinUnlockPresenter.Factory.Impl) ((Provider) options.pinUnlockPresenterFactory)
                            .invoke();
                    return new DeviceUnlockNode(context, list, presenter, impl);
                }
            case 5:
                {
                    // LoginFlowNode.MetroFactory is the holder for ids 5, 11 and 23, and each
                    // reads preferencesEntryPoint as a different type. Here it is a pin code
                    // manager, in case 11 a preferences entry point and in case 23 a poll entry
                    // point.
                    DefaultPinCodeManager manager = (DefaultPinCodeManager) ((LoginFlowNode.MetroFactory) delegateFactory).preferencesEntryPoint
                            .invoke();
                    return new LockScreenSettingsFlowNode(context, list, manager);
                }
            case 6:
                {
                    // mxcRegex is read as a RootNavStateFlowFactory.MetroFactory here, and its
                    // result is cast to LogoutPresenter. Cases 0 and 20 produce that same
                    // presenter type through other factory classes.
                    LogoutPresenter presenter = (LogoutPresenter) ((RootNavStateFlowFactory.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new LockScreenSettingsNode(context, list, presenter);
                }
            case 7:
                {
                    LoggedInAppScopeFlowNode.MetroFactory factory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                    // LoggedInAppScopeFlowNode.MetroFactory also backs case 21, where these two
                    // fields are read as clipboard and toast helpers. In both cases
                    // sessionGraphFactory supplies the first injected argument and
                    // imageLoaderHolder the second.
                    DefaultPinCodeManager manager = (DefaultPinCodeManager) factory.sessionGraphFactory.invoke();
                    DefaultBiometricAuthenticatorManager manager1 = (DefaultBiometricAuthenticatorManager) factory.imageLoaderHolder.invoke();
                    return new LockScreenSetupFlowNode(context, list, manager, manager1);
                }
            case 8:
                {
                    // Case 8 reads the provider from its node holder's presenter field (case 26 from a holder still typed by an R8 stand-in).
                    SignedOutPresenter presenter = (SignedOutPresenter) ((HomeTabNodes.MetroFactory) ((SetupBiometricNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    // SignedOutPresenter is also what case 28 builds for TgHistoryProtectionNode,
                    // there reached through DefaultMxcTools.mxcRegex. Both paths obtain it from a
                    // HomeTabNodes.MetroFactory.
                    return new SetupBiometricNode(context, list, presenter);
                }
            case 9:
                {
                    // The provider sits in the holder's presenter field.
                    RootPresenter presenter = (RootPresenter) ((IntentResolver.MetroFactory) ((SetupPinNode.MetroFactory) delegateFactory).presenter)
                            .invoke();
                    // The IntentResolver.MetroFactory's result is cast to RootPresenter. A null
                    // result would pass that cast and reach SetupPinNode unchanged.
                    return new SetupPinNode(context, list, presenter);
                }
            case 10:
                {
                    // StartChatFlowNode.MetroFactory is shared with the default branch.
                    // createRoomEntryPoint is read here as a pin unlock presenter factory and
                    // there as an AdvancedSettingsPresenter, so the id decides what that field
                    // must hold.
                    PinUnlockPresenter.Factory.Impl impl = (PinUnlockPresenter.Factory.Impl) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint
                            .invoke();
                    return new PinUnlockNode(context, list, impl);
                }
            case 11:
                {
                    // The preferences entry point is the only injected dependency LoginFlowNode
                    // receives from this factory.
                    DefaultPreferencesEntryPoint point = (DefaultPreferencesEntryPoint) ((LoginFlowNode.MetroFactory) delegateFactory).preferencesEntryPoint
                            .invoke();
                    return new LoginFlowNode(context, list, point);
                }
            case 12:
                {
                    // Of the ReplaceDatabaseKey cases (12, 16, 20, 26 and 27), this one alone
                    // casts databaseSecretProvider to the plain Provider interface rather than to
                    // a concrete metro factory class.
                    TgAuthPresenter presenter = (TgAuthPresenter) ((Provider) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    return new TgAuthNode(context, list, presenter);
                }
            case 13:
                {
                    // MessagesFlowNode takes 24 constructor arguments. Each dependency is pulled
                    // from its own holder field in the order the constructor lists them, so adding
                    // one means inserting both the invoke and the argument at matching positions.
                    MessagesFlowNode.MetroFactory factory = (MessagesFlowNode.MetroFactory) delegateFactory;
                    RustRoomListService service = (RustRoomListService) ((Provider) factory.roomListService).invoke();
                    // sessionId yields a UserId that is reduced to its String form with getValue.
                    // If that provider returned null, getValue would throw NullPointerException
                    // before any later provider is invoked.
                    String value = ((UserId) ((Provider) factory.sessionId).invoke()).getValue();
                    // These two objects are created fresh on each call rather than taken from a
                    // provider. The Path.Companion and NioMover(5) built here stand for objects
                    // nothing names; null for now.
                    Object companion = null;
                    Object mover = null;
                    DefaultCreatePollEntryPoint point = (DefaultCreatePollEntryPoint) ((Provider) factory.createPollEntryPoint)
                            .invoke();
                    DefaultElementCallEntryPoint point1 = (DefaultElementCallEntryPoint) ((Provider) factory.elementCallEntryPoint)
                            .invoke();
                    DefaultMediaViewerEntryPoint point2 = (DefaultMediaViewerEntryPoint) ((Provider) factory.mediaViewerEntryPoint)
                            .invoke();
                    DefaultForwardEntryPoint point3 = (DefaultForwardEntryPoint) ((Provider) factory.forwardEntryPoint)
                            .invoke();
                    AnalyticsService service1 = (AnalyticsService) ((Provider) factory.analyticsService).invoke();
                    DefaultLocationService service2 = (DefaultLocationService) ((Provider) factory.locationService)
                            .invoke();
                    // Unlike every other dependency in this branch, the room comes from a field
                    // cast to InstanceFactory rather than Provider. Its invoke still yields the
                    // value, which is cast to BaseRoom.
                    BaseRoom room = (BaseRoom) ((InstanceFactory) factory.room).invoke();
                    RoomMemberProfilesCache cache = (RoomMemberProfilesCache) ((Provider) factory.roomMemberProfilesCache)
                            .invoke();
                    RoomNamesCache cache1 = (RoomNamesCache) ((Provider) factory.roomNamesCache).invoke();
                    // MentionSpanUpdater is in no file of the tree; null for now.
                    Object updater = null;
                    MentionSpanTheme theme = (MentionSpanTheme) ((Provider) factory.mentionSpanTheme).invoke();
                    DefaultPinnedEventsTimelineProvider provider = (DefaultPinnedEventsTimelineProvider) ((Provider) factory.pinnedEventsTimelineProvider)
                            .invoke();
                    TimelineController controller = (TimelineController) ((Provider) factory.timelineController)
                            .invoke();
                    DefaultKnockRequestsListEntryPoint point4 = (DefaultKnockRequestsListEntryPoint) ((Provider) factory.knockRequestsListEntryPoint)
                            .invoke();
                    DefaultDateFormatter formatter = (DefaultDateFormatter) ((Provider) factory.dateFormatter).invoke();
                    CoroutineDispatchers dispatchers = (CoroutineDispatchers) ((Provider) factory.coroutineDispatchers)
                            .invoke();
                    // hasVulkanSupport is cast to DefaultKnockRoom.MetroFactory and yields the
                    // injector passed near the end of the argument list.
                    // The BiometricManager.DefaultInjector read here stands for an object nothing
                    // names; null for now.
                    Object injector = null;
                    DefaultRoomMusicPlayback playback = (DefaultRoomMusicPlayback) ((Provider) factory.roomMusicPlayback)
                            .invoke();
                    // As in every branch, the build context and plugin list come first, followed
                    // by the objects obtained above in the order they were declared.
                    return new MessagesFlowNode(context, list, service, value, companion, mover, point, point1, point2,
                            point3, service1, service2, room, cache, cache1, updater, theme, provider, controller,
                            point4, formatter, dispatchers, injector, playback);
                }
            case 14:
                {
                    // MessagesNode takes 26 arguments. Here the holder's fields are invoked with
                    // no Provider cast in between, and most results are cast to their concrete
                    // type before being passed in the order obtained.
                    MessagesNode.MetroFactory factory = (MessagesNode.MetroFactory) delegateFactory;
                    // context1 is the Android Context taken from the holder. It is distinct from
                    // the Appyx BuildContext named context that every node receives as its first
                    // argument.
                    Context context1 = (Context) factory.context.invoke();
                    CoroutineScope scope = (CoroutineScope) factory.sessionCoroutineScope.invoke();
                    // The room is cast to JoinedRustRoom, a narrower type than the BaseRoom of
                    // case 13. Case 19 makes the same JoinedRustRoom cast.
                    JoinedRustRoom room = (JoinedRustRoom) factory.room.invoke();
                    RoomCopyProtection protection = (RoomCopyProtection) factory.copyProtection.invoke();
                    AnalyticsService service = (AnalyticsService) factory.analyticsService.invoke();
                    MessageComposerPresenter.Factory.Impl impl = (MessageComposerPresenter.Factory.Impl) factory.messageComposerPresenterFactory.invoke();
                    TimelinePresenter.Factory.Impl impl1 = (TimelinePresenter.Factory.Impl) factory.timelinePresenterFactory.invoke();
                    MessagesPresenter.Factory.Impl impl2 = (MessagesPresenter.Factory.Impl) factory.presenterFactory.invoke();
                    DefaultActionListPresenter.Factory.Impl impl3 = (DefaultActionListPresenter.Factory.Impl) factory.actionListPresenterFactory.invoke();
                    TimelineItemPresenterFactories factories = (TimelineItemPresenterFactories) factory.timelineItemPresenterFactories.invoke();
                    // MediaPlayer, the banner renderer's class, EventContentValidationCache and
                    // DefaultMusicPlayerUi are in no file of the tree (or not in the build); their
                    // providers give null for now.
                    Object player = factory.mediaPlayer.invoke();
                    PermalinkParser parser = (PermalinkParser) factory.permalinkParser.invoke();
                    // service1 is passed on as an uncast Object, like player, cache and ui, so
                    // this method applies no type check to any of them and their invocations
                    // cannot throw ClassCastException here.
                    Object service1 = factory.knockRequestsBannerRenderer.invoke();
                    DefaultRoomMemberModerationRenderer renderer = (DefaultRoomMemberModerationRenderer) factory.roomMemberModerationRenderer.invoke();
                    Object cache = factory.eventContentValidationCache.invoke();
                    DefaultEmojiPickerRenderer renderer1 = (DefaultEmojiPickerRenderer) factory.emojiPickerRenderer.invoke();
                    // A new ByteString$Companion is created per call and slotted between the emoji
                    // picker renderer and its presenter factory; it stands for an object nothing
                    // names; null for now.
                    Object companion = null;
                    DefaultEmojiPickerPresenter.Factory.Impl impl4 = (DefaultEmojiPickerPresenter.Factory.Impl) factory.emojiPickerPresenterFactory.invoke();
                    DefaultGetRecentEmojis emojis = (DefaultGetRecentEmojis) factory.getRecentEmojis.invoke();
                    DefaultAddRecentEmoji emoji = (DefaultAddRecentEmoji) factory.addRecentEmoji.invoke();
                    UserPresenceFetcher fetcher = (UserPresenceFetcher) factory.userPresenceFetcher.invoke();
                    CoroutineDispatchers dispatchers = (CoroutineDispatchers) factory.dispatchers.invoke();
                    Object ui = factory.musicPlayerUi.invoke();
                    ForwardingPrivacy privacy = (ForwardingPrivacy) factory.forwardingPrivacy.invoke();
                    return new MessagesNode(context, list, context1, scope, room, protection, service, impl, impl1,
                            impl2, impl3, factories, player, parser, service1, renderer, cache, renderer1, companion,
                            impl4, emojis, emoji, fetcher, dispatchers, ui, privacy);
                }
            case 15:
                {
                    // The node's holder (an ImageLoader$Builder in the first commit, whose application,
                    // defaults, componentRegistry and extras fields supply the four dependencies).
                    AttachmentsPreviewNode.MetroFactory builder = (AttachmentsPreviewNode.MetroFactory) delegateFactory;
                    AttachmentsPreviewPresenter.Factory.Impl impl = (AttachmentsPreviewPresenter.Factory.Impl) builder.presenterFactory
                            .invoke();
                    // The media renderer (a kotlinx SelectClause0Impl in the first commit).
                    LocalMediaRenderer impl1 = (LocalMediaRenderer) builder.mediaRenderer
                            .invoke();
                    // sessionId yields a UserId reduced to its String value, as in case 13. A null
                    // UserId throws NullPointerException at this point.
                    String value = ((UserId) builder.sessionId.invoke()).getValue();
                    DefaultEnterpriseService service = (DefaultEnterpriseService) builder.enterpriseService.invoke();
                    // The node receives the presenter factory, media renderer, session id string
                    // and enterprise service, in the order they were invoked.
                    return new AttachmentsPreviewNode(context, list, impl, impl1, value, service);
                }
            case 16:
                {
                    // databaseSecretProvider is cast to DefaultGifPickerPresenter.MetroFactory,
                    // and its result to SharePresenter. Case 24 produces the same SharePresenter
                    // type from a RootPresenter.MetroFactory for PollHistoryNode.
                    SharePresenter presenter = (SharePresenter) ((DefaultGifPickerPresenter.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    return new ChatSearchNode(context, list, presenter);
                }
            case 17:
                {
                    // Each field is read as the type its cast names, whatever the field is called.
                    // matrixClient supplies the pinned-list presenter factory, presenter the
                    // action-list factory, emojiPickerRenderer the timeline item factories and
                    // savedMessages the permalink parser. publicBio supplies the emoji renderer,
                    // musicPlayerUi the clipboard helper and permalinkBuilder the toast helper.
                    PreferencesRootNode.MetroFactory factory = (PreferencesRootNode.MetroFactory) delegateFactory;
                    PinnedMessagesListPresenter.Factory.Impl impl = (PinnedMessagesListPresenter.Factory.Impl) factory.matrixClient.invoke();
                    DefaultActionListPresenter.Factory.Impl impl1 = (DefaultActionListPresenter.Factory.Impl) factory.presenter.invoke();
                    TimelineItemPresenterFactories factories = (TimelineItemPresenterFactories) factory.emojiPickerRenderer.invoke();
                    PermalinkParser parser = (PermalinkParser) factory.savedMessages.invoke();
                    DefaultEmojiPickerRenderer renderer = (DefaultEmojiPickerRenderer) factory.publicBio.invoke();
                    AndroidClipboardHelper helper = (AndroidClipboardHelper) factory.musicPlayerUi.invoke();
                    AndroidToastHelper helper1 = (AndroidToastHelper) factory.permalinkBuilder.invoke();
                    return new PinnedMessagesListNode(context, list, impl, impl1, factories, parser, renderer, helper,
                            helper1);
                }
            case 18:
                {
                    // For this id, ReportRoomNode.MetroFactory's presenterFactory must yield a
                    // ReportMessagePresenter.Factory.Impl, which goes straight into
                    // ReportMessageNode.
                    ReportMessagePresenter.Factory.Impl impl = (ReportMessagePresenter.Factory.Impl) ((ReportRoomNode.MetroFactory) delegateFactory).presenterFactory
                            .invoke();
                    return new ReportMessageNode(context, list, impl);
                }
            case 19:
                {
                    // Besides room, eleven holder fields, mostly named for entry points, are read
                    // by their casts as messaging dependencies. They cover the analytics service,
                    // the composer, timeline, messages and action-list presenter factories, the
                    // item presenter factories and the permalink parser. They also cover the
                    // navigation state service, the moderation and emoji renderers, and the
                    // dispatchers.
                    RoomDetailsFlowNode.MetroFactory factory = (RoomDetailsFlowNode.MetroFactory) delegateFactory;
                    JoinedRustRoom room = (JoinedRustRoom) factory.room.invoke();
                    AnalyticsService service = (AnalyticsService) factory.elementCallEntryPoint.invoke();
                    MessageComposerPresenter.Factory.Impl impl = (MessageComposerPresenter.Factory.Impl) factory.analyticsService.invoke();
                    TimelinePresenter.Factory.Impl impl1 = (TimelinePresenter.Factory.Impl) factory.messagesEntryPoint.invoke();
                    MessagesPresenter.Factory.Impl impl2 = (MessagesPresenter.Factory.Impl) factory.knockRequestsListEntryPoint.invoke();
                    DefaultActionListPresenter.Factory.Impl impl3 = (DefaultActionListPresenter.Factory.Impl) factory.mediaViewerEntryPoint.invoke();
                    TimelineItemPresenterFactories factories = (TimelineItemPresenterFactories) factory.outgoingVerificationEntryPoint.invoke();
                    PermalinkParser parser = (PermalinkParser) factory.reportRoomEntryPoint.invoke();
                    DefaultAppNavigationStateService service1 = (DefaultAppNavigationStateService) factory.changeRoomMemberRolesEntryPoint.invoke();
                    DefaultRoomMemberModerationRenderer renderer = (DefaultRoomMemberModerationRenderer) factory.rolesAndPermissionsEntryPoint.invoke();
                    DefaultEmojiPickerRenderer renderer1 = (DefaultEmojiPickerRenderer) factory.securityAndPrivacyEntryPoint.invoke();
                    CoroutineDispatchers dispatchers = (CoroutineDispatchers) factory.roomDetailsEditEntryPoint.invoke();
                    // ThreadedMessagesNode gets 14 arguments, mostly a subset of MessagesNode's
                    // dependencies in the same relative order. The navigation state service comes
                    // after the permalink parser, and the two renderers and the dispatchers come
                    // last.
                    return new ThreadedMessagesNode(context, list, room, service, impl, impl1, impl2, impl3, factories,
                            parser, service1, renderer, renderer1, dispatchers);
                }
            case 20:
                {
                    // Same holder and factory classes as case 27, differing only in the cast of
                    // the factory's result: LogoutPresenter here, TgAccountPasswordPresenter
                    // there. The factory instance stored therefore has to match the id.
                    LogoutPresenter presenter = (LogoutPresenter) ((LogoutPresenter.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    return new ThreadsListNode(context, list, presenter);
                }
            case 21:
                {
                    LoggedInAppScopeFlowNode.MetroFactory factory = (LoggedInAppScopeFlowNode.MetroFactory) delegateFactory;
                    // Reads the two fields that case 7 uses for the pin and biometric managers,
                    // here as clipboard and toast helpers for EventDebugInfoNode.
                    AndroidClipboardHelper helper = (AndroidClipboardHelper) factory.sessionGraphFactory.invoke();
                    AndroidToastHelper helper1 = (AndroidToastHelper) factory.imageLoaderHolder.invoke();
                    return new EventDebugInfoNode(context, list, helper, helper1);
                }
            case 22:
                {
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // Follows the same two-field pattern as cases 2 and 3, except that
                    // presenterFactory must yield a CreatePollPresenter.Factory.Impl.
                    CreatePollPresenter.Factory.Impl impl = (CreatePollPresenter.Factory.Impl) factory.presenterFactory.invoke();
                    AnalyticsService service = (AnalyticsService) factory.roomSelectEntryPoint.invoke();
                    return new CreatePollNode(context, list, impl, service);
                }
            case 23:
                {
                    // The poll entry point read from preferencesEntryPoint is
                    // PollHistoryFlowNode's only injected dependency.
                    DefaultCreatePollEntryPoint point = (DefaultCreatePollEntryPoint) ((LoginFlowNode.MetroFactory) delegateFactory).preferencesEntryPoint
                            .invoke();
                    return new PollHistoryFlowNode(context, list, point);
                }
            case 24:
                {
                    // mxcRegex is read as a RootPresenter.MetroFactory, and its invoke result is
                    // cast to SharePresenter.
                    SharePresenter presenter = (SharePresenter) ((RootPresenter.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new PollHistoryNode(context, list, presenter);
                }
            case 25:
                {
                    ShareNode.MetroFactory factory = (ShareNode.MetroFactory) delegateFactory;
                    // Unlike cases 2, 3 and 22, roomSelectEntryPoint yields a
                    // DefaultLockScreenEntryPoint here rather than an analytics service, and
                    // presenterFactory yields a MatrixClient rather than a presenter factory.
                    DefaultLockScreenEntryPoint point = (DefaultLockScreenEntryPoint) factory.roomSelectEntryPoint.invoke();
                    // The ByteString.Companion and Path.Companion built here stand for objects nothing names; null for now.
                    Object companion = null;
                    Object companion1 = null;
                    // The two NioMover instances differ only in their literal argument (20 and 2).
                    // They stand for objects nothing names; null for now.
                    Object mover = null;
                    Object companion2 = null;
                    // DependenciesFlowNode's factory: its class is in no file yet; null for now.
                    Object factory1 = null;
                    Object mover1 = null;
                    // presenterFactory is invoked last, after all the inline objects exist. In the
                    // other ShareNode.MetroFactory cases it is invoked first.
                    MatrixClient client = (MatrixClient) factory.presenterFactory.invoke();
                    // PreferencesFlowNode receives the lock screen entry point first and the
                    // MatrixClient last, with the objects declared in between placed in their
                    // declaration order.
                    return new PreferencesFlowNode(context, list, point, companion, companion1, mover, companion2,
                            factory1, mover1, client);
                }
            case 26:
                {
                    // The holder was an R8 stand-in (WeakReference.delegate); ReplaceDatabaseKey holds the provider.
                    TgAccountEmailPresenter presenter = (TgAccountEmailPresenter) ((HomeTabNodes.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    // databaseSecretProvider is read as a HomeTabNodes.MetroFactory, the factory
                    // class that cases 8 and 28 use for SignedOutPresenter. Here its result is
                    // cast to TgAccountEmailPresenter instead, so the stored instance decides
                    // which presenter comes out.
                    return new TgAccountEmailNode(context, list, presenter);
                }
            case 27:
                {
                    // LogoutPresenter.MetroFactory id 5 builds the password screen's presenter.
                    TgAccountPasswordPresenter presenter = (TgAccountPasswordPresenter) ((LogoutPresenter.MetroFactory) ((ReplaceDatabaseKey) delegateFactory).databaseSecretProvider)
                            .invoke();
                    return new TgAccountPasswordNode(context, list, presenter);
                }
            case 28:
                {
                    // Reaches a HomeTabNodes.MetroFactory through DefaultMxcTools.mxcRegex, the
                    // same field that cases 0, 1, 6 and 24 read as other factory classes.
                    SignedOutPresenter presenter = (SignedOutPresenter) ((HomeTabNodes.MetroFactory) ((DefaultMxcTools) delegateFactory).mxcRegex)
                            .invoke();
                    return new TgHistoryProtectionNode(context, list, presenter);
                }
            // This branch takes every id not listed above. An out-of-range id builds an
            // AdvancedSettingsNode, and fails only if delegateFactory is not a
            // StartChatFlowNode.MetroFactory.
            default:
                {
                    // A null result from createRoomEntryPoint's invoke passes the cast and is
                    // handed to AdvancedSettingsNode as is.
                    AdvancedSettingsPresenter presenter = (AdvancedSettingsPresenter) ((StartChatFlowNode.MetroFactory) delegateFactory).createRoomEntryPoint
                            .invoke();
                    return new AdvancedSettingsNode(context, list, presenter);
                }
        }
    }
}
}
