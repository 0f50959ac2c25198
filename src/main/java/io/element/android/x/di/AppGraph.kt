package io.element.android.x.di

import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver.MetroFactory as MetroFactory_30
import io.element.android.appnav.loggedin.LoggedInPresenter.MetroFactory as MetroFactory_36
import io.element.android.appnav.loggedin.SendQueues.MetroFactory as MetroFactory_31
import io.element.android.appnav.root.RootNavStateFlowFactory.MetroFactory as MetroFactory_26
import io.element.android.appnav.root.RootPresenter.MetroFactory as MetroFactory_9
import io.element.android.appnav.session.MatrixSessionCache.MetroFactory as MetroFactory_6
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint.MetroFactory as MetroFactory_7
import io.element.android.features.home.impl.HomeTabNodes.MetroFactory as MetroFactory_25
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom.MetroFactory as MetroFactory_13
import io.element.android.features.location.impl.DefaultLocationService.MetroFactory as MetroFactory_2
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint.MetroFactory as MetroFactory_38
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory as MetroFactory_28
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint.MetroFactory as MetroFactory_8
import io.element.android.features.logout.impl.LogoutPresenter.MetroFactory as MetroFactory_11
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint.MetroFactory as MetroFactory_14
import io.element.android.features.preferences.impl.DefaultCacheService.MetroFactory as MetroFactory_16
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter.MetroFactory as MetroFactory_34
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint.MetroFactory as MetroFactory_19
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter.MetroFactory as MetroFactory_39
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint.MetroFactory as MetroFactory_22
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint.MetroFactory as MetroFactory_23
import io.element.android.features.share.impl.DefaultShareEntryPoint.MetroFactory as MetroFactory_5
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.features.space.impl.root.SpacePresenter.MetroFactory as MetroFactory_40
import io.element.android.features.userprofile.impl.DefaultUserProfileEntryPoint.MetroFactory as MetroFactory_27
import io.element.android.libraries.audio.impl.DefaultAudioFocus.MetroFactory as MetroFactory_29
import io.element.android.libraries.dateformatter.impl.DateFormatterFull.MetroFactory as MetroFactory_18
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock.MetroFactory as MetroFactory_4
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools.MetroFactory as MetroFactory_10
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer.MetroFactory as MetroFactory_41
import io.element.android.libraries.mediaupload.impl.ImageCompressor.MetroFactory as MetroFactory_33
import io.element.android.libraries.musicplayer.impl.MusicCopyPolicy.MetroFactory as MetroFactory_15
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver.MetroFactory as MetroFactory_3
import io.element.android.libraries.network.RetrofitFactory.MetroFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush.MetroFactory as MetroFactory_17
import io.element.android.libraries.slashcommands.impl.CommandParser.MetroFactory as MetroFactory_35
import io.element.android.services.analytics.noop.NoopScreenTracker.MetroFactory as MetroFactory_21
import io.element.android.x.di.AppBindingContainer.ProvidesCacheDirectoryMetroFactory as MetroFactory_37
import io.element.android.x.di.DefaultRoomGraphFactory.MetroFactory as MetroFactory_20
import io.element.android.x.di.DefaultSessionGraphFactory.MetroFactory as MetroFactory_24
import io.element.android.x.intent.DefaultIntentProvider.MetroFactory as MetroFactory_12
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider.MetroFactory as MetroFactory_32

/**
 * Generated dependency graph. The space flow graph implementation holds the provider fields
 * that wire the factories that the space flow needs.
 */
interface AppGraph {
    /**
     * The nesting gives the full name
     * AppGraph.Impl.SessionGraphImpl.RoomGraphImpl.SpaceFlowGraphImpl. None of these classes is
     * inner, so each can be named and built without an enclosing instance.
     */
    class Impl {
        class SessionGraphImpl {
            class RoomGraphImpl {
                /**
                 * Because this class is nested without `inner`, an instance has no hidden
                 * reference to a RoomGraphImpl or SessionGraphImpl. Anything it needs from the
                 * room graph has to come through the roomGraphImpl field. Being internal, the
                 * class is visible only inside its own module, and outside code sees it only as a
                 * SpaceFlowGraph.
                 */
                internal class SpaceFlowGraphImpl : SpaceFlowGraph {
                    /**
                     * Every provider field is private lateinit. It starts unassigned, and reading
                     * it before it is set throws UninitializedPropertyAccessException rather than
                     * giving null. Since the fields are private, only code inside
                     * SpaceFlowGraphImpl can assign them, so all wiring has to be done there
                     * before any provider is read.
                     */
                    private lateinit var androidLocalMediaActionsProvider: MetroFactory_6

                    /**
                     * The declared type decides what a field holds, not the field name.
                     * MetroFactory_13 is the alias for DefaultKnockRoom's factory, and
                     * defaultMessageSummaryFormatterProvider,
                     * defaultPollContentStateFactoryProvider and others share that same type. To
                     * change what a field holds, change the alias it is declared with.
                     */
                    private lateinit var androidLocationActionsProvider: MetroFactory_13

                    private lateinit var appDeveloperSettingsPresenterProvider: MetroFactory_3

                    /**
                     * This field and the numbered factoryProvider fields below use Metro's
                     * InstanceFactory directly instead of a generated MetroFactory alias. They all
                     * have the same type, so only their names tell them apart.
                     */
                    private lateinit var creatorProvider: InstanceFactory

                    private lateinit var defaultAccountApiProvider: MetroFactory_4

                    private lateinit var defaultChangeRoomMemberRolesEntyPointProvider: MetroFactory_5

                    private lateinit var defaultClearCacheUseCaseProvider: MetroFactory_40

                    private lateinit var defaultCreatePollEntryPointProvider: MetroFactory_5

                    private lateinit var defaultCreateRoomEntryPointProvider: MetroFactory_7

                    private lateinit var defaultDeclineAndBlockEntryPointProvider: MetroFactory_8

                    private lateinit var defaultElementCallEntryPointProvider: MetroFactory_9

                    private lateinit var defaultEmojiPickerRendererProvider: MetroFactory_10

                    private lateinit var defaultEndPollActionProvider: MetroFactory_2

                    private lateinit var defaultForwardEntryPointProvider: MetroFactory_8

                    private lateinit var defaultIncomingVerificationEntryPointProvider: MetroFactory_5

                    private lateinit var defaultInviteFriendsUseCaseProvider: MetroFactory_11

                    private lateinit var defaultInvitePeopleRendererProvider: MetroFactory_8

                    private lateinit var defaultIsPlayServiceAvailableProvider: MetroFactory_12

                    private lateinit var defaultKnockRequestsListEntryPointProvider: MetroFactory_8

                    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: MetroFactory_4

                    private lateinit var defaultMediaViewerEntryPointProvider: MetroFactory_10

                    private lateinit var defaultMessageSummaryFormatterProvider: MetroFactory_13

                    private lateinit var defaultMessagesEntryPointProvider: MetroFactory_14

                    private lateinit var defaultOutgoingVerificationEntryPointProvider: MetroFactory_5

                    private lateinit var defaultPairingKeyTransferProvider: MetroFactory_15

                    private lateinit var defaultPollContentStateFactoryProvider: MetroFactory_13

                    private lateinit var defaultPreferencesEntryPointProvider: MetroFactory_16

                    private lateinit var defaultPushClientSecretProvider: MetroFactory_17

                    private lateinit var defaultPushDataStoreProvider: MetroFactory_18

                    private lateinit var defaultReportRoomEntryPointProvider: MetroFactory_5

                    private lateinit var defaultRolesAndPermissionsEntryPointProvider: MetroFactory_19

                    private lateinit var defaultRoomAliasHelperProvider: MetroFactory_10

                    private lateinit var defaultRoomDetailsEditEntryPointProvider: MetroFactory_5

                    private lateinit var defaultRoomGraphFactoryProvider: MetroFactory_20

                    private lateinit var defaultRoomLatestEventFormatterProvider: MetroFactory_3

                    private lateinit var defaultRoomMemberModerationRendererProvider: MetroFactory_5

                    private lateinit var defaultRoomSelectEntryPointProvider: MetroFactory_21

                    /**
                     * The bare MetroFactory type is RetrofitFactory's factory, the one import kept
                     * without a numeric alias. Every field declared as plain MetroFactory shares
                     * this single type.
                     */
                    private lateinit var defaultRotateFirebaseSessionProvider: MetroFactory

                    private lateinit var defaultSecureBackupEntryPointProvider: MetroFactory_22

                    private lateinit var defaultSecurityAndPrivacyEntryPointProvider: MetroFactory_23

                    private lateinit var defaultSendPollResponseActionProvider: MetroFactory_2

                    private lateinit var defaultSessionGraphFactoryProvider: MetroFactory_24

                    private lateinit var defaultTextFileViewerProvider: MetroFactory_25

                    private lateinit var defaultTimelineEventFormatterProvider: MetroFactory_26

                    private lateinit var defaultUnifiedPushDistributorProvider: MetroFactory_12

                    private lateinit var defaultUnifiedPushPushConfigProvider: MetroFactory_4

                    private lateinit var defaultUserLocationStateFactoryProvider: MetroFactory_8

                    private lateinit var defaultUserProfileEntryPointProvider: MetroFactory_27

                    private lateinit var factoryProvider10: InstanceFactory

                    private lateinit var factoryProvider11: InstanceFactory

                    private lateinit var factoryProvider7: InstanceFactory

                    private lateinit var factoryProvider8: InstanceFactory

                    private lateinit var factoryProvider9: InstanceFactory

                    private lateinit var internalLeaveRoomRendererProvider: MetroFactory_8

                    private lateinit var leaveRoomPresenterProvider: MetroFactory_6

                    private lateinit var matrixUserRepositoryProvider: MetroFactory

                    private lateinit var mediaItemsPostProcessorProvider: MetroFactory_10

                    private lateinit var noopExtraDeveloperOptionsRendererProvider: MetroFactory_5

                    private lateinit var noopScreenTrackerProvider: MetroFactory_21

                    private lateinit var notificationActionIdsProvider: MetroFactory_15

                    private lateinit var pinUnlockHelperProvider: MetroFactory_25

                    private lateinit var preferencesLockScreenStoreProvider: MetroFactory_25

                    private lateinit var profileChangeContentFormatterProvider: MetroFactory_15

                    private lateinit var providesLockScreenConfigProvider: MetroFactory_28

                    /**
                     * MetroFactory_29 is DefaultAudioFocus's factory. Many providers here are
                     * declared with it, including the syncService, encryption, space and room list
                     * ones, so they are interchangeable at the type level.
                     */
                    private lateinit var providesMatrixMediaLoaderProvider: MetroFactory_29

                    private lateinit var providesMessageSearchServiceProvider: MetroFactory_29

                    private lateinit var providesRoomMemberDetailsPresenterFactoryProvider: MetroFactory_30

                    private lateinit var providesRoomMembershipObserverProvider: MetroFactory_29

                    private lateinit var providesSyncServiceProvider: MetroFactory_29

                    private lateinit var roomMembershipContentFormatterProvider: MetroFactory_31

                    private lateinit var sharedPreferencesFirebaseStoreProvider: MetroFactory_32

                    private lateinit var sharedPreferencesUnifiedPushStoreProvider: MetroFactory_33

                    private lateinit var stateContentFormatterProvider: MetroFactory_15

                    private lateinit var timelineItemContentFactoryProvider: MetroFactory_34

                    private lateinit var timelineMediaItemsFactoryProvider: MetroFactory_35

                    /**
                     * The enclosing room graph is stored explicitly because the nested class has
                     * no implicit outer instance. As a lateinit field, it must be assigned before
                     * anything that reaches through it is used.
                     */
                    private lateinit var roomGraphImpl: RoomGraphImpl

                    /**
                     * Unlike the fields around it, this holds a RustSpaceRoomList value itself
                     * rather than a factory. Every read returns that same object until the field
                     * is reassigned.
                     */
                    private lateinit var spaceRoomListInstanceProvider: RustSpaceRoomList

                    private lateinit var defaultSystemClockProvider: MetroFactory_21

                    private lateinit var providesAppForegroundStateServiceProvider: MetroFactory_12

                    private lateinit var defaultBuildVersionSdkIntProvider: MetroFactory_21

                    private lateinit var defaultTemporaryUriDeleterProvider: MetroFactory_13

                    private lateinit var defaultPickerProvider: MetroFactory_29

                    private lateinit var providesSessionCoroutineScopeProvider: MetroFactory_29

                    private lateinit var providesSessionIdProvider: MetroFactory_29

                    private lateinit var providesSessionPreferencesStoreProvider: MetroFactory_35
                    /**
                     * No field here has an initializer, so the order of declarations has no effect
                     * on construction and fields can be regrouped without changing behaviour.
                     */
                    private lateinit var defaultMediaOptimizationConfigProvider: MetroFactory_4

                    private lateinit var androidMediaPreProcessorProvider: MetroFactory_3

                    private lateinit var androidPermissionActionsProvider: MetroFactory_12

                    /**
                     * The unnumbered factoryProvider and factoryProvider2 to factoryProvider11 are
                     * all InstanceFactory. The numeric suffix is the only thing that separates
                     * them, so renaming one means updating every place that assigns or reads it by
                     * that name.
                     */
                    private lateinit var factoryProvider: InstanceFactory

                    private lateinit var defaultSessionEnterpriseServiceProvider: MetroFactory_8

                    private lateinit var defaultStartDMActionProvider: MetroFactory_6

                    private lateinit var defaultPublicBioProvider: MetroFactory_6

                    private lateinit var factoryProvider2: InstanceFactory

                    private lateinit var defaultPermalinkBuilderProvider: MetroFactory_10

                    private lateinit var userPresenceFetcherProvider: MetroFactory_6

                    private lateinit var musicCopyPolicyProvider: MetroFactory_15

                    private lateinit var androidMusicLibraryExporterProvider: MetroFactory_11

                    private lateinit var defaultMusicPlayerUiProvider: MetroFactory_36

                    private lateinit var providesEncryptionServiceProvider: MetroFactory_29

                    private lateinit var androidToastHelperProvider: MetroFactory_29

                    private lateinit var providesNotificationSettingsServiceProvider: MetroFactory_29

                    private lateinit var defaultAppPreferencesStoreProvider: MetroFactory_4

                    private lateinit var androidStringProvider: MetroFactory_17

                    private lateinit var defaultAccountSessionApiProvider: MetroFactory_6

                    private lateinit var defaultPermalinkParserProvider: MetroFactory_10

                    private lateinit var providesCacheDirectoryProvider: MetroFactory_37

                    private lateinit var defaultEnterpriseServiceProvider: MetroFactory_41

                    private lateinit var defaultRageshakeFeatureAvailabilityProvider: MetroFactory_2

                    private lateinit var preferencesCrashDataStoreProvider: MetroFactory_2

                    private lateinit var defaultRageshakePreferencesPresenterProvider: MetroFactory_41

                    private lateinit var defaultAnnouncementServiceProvider: MetroFactory

                    private lateinit var noopAnalyticsColdStartWatcherProvider: MetroFactory_21

                    private lateinit var defaultLockScreenEntryPointProvider: MetroFactory_38

                    private lateinit var androidFileSizeFormatterProvider: MetroFactory_31

                    private lateinit var advancedSettingsPresenterProvider: MetroFactory_39

                    private lateinit var defaultChatAppearanceStoreProvider: MetroFactory_15

                    private lateinit var chatAppearancePresenterProvider: MetroFactory

                    private lateinit var providesSessionVerificationServiceProvider: MetroFactory_29

                    private lateinit var defaultIndicatorServiceProvider: MetroFactory_4

                    private lateinit var factoryProvider3: InstanceFactory

                    private lateinit var preferencesRootPresenterProvider: MetroFactory_34

                    private lateinit var providesRoomListServiceProvider: MetroFactory_29

                    private lateinit var defaultAcceptDeclineInviteViewProvider: MetroFactory_8

                    private lateinit var providesSeenInvitesStoreProvider: MetroFactory_31

                    private lateinit var defaultJoinRoomProvider: MetroFactory_31

                    private lateinit var defaultDeclineInviteProvider: MetroFactory_6

                    private lateinit var acceptDeclineInvitePresenterProvider: MetroFactory

                    private lateinit var providesSpaceServiceProvider: MetroFactory_29

                    private lateinit var defaultMarkAsFullyReadProvider: MetroFactory_31

                    private lateinit var defaultAudioFocusProvider: MetroFactory_29

                    private lateinit var defaultMediaSenderFactoryProvider: MetroFactory_6

                    private lateinit var linkPresenterProvider: MetroFactory_17

                    private lateinit var defaultGetRecentEmojisProvider: MetroFactory_6

                    private lateinit var customReactionPresenterProvider: MetroFactory

                    private lateinit var reactionSummaryPresenterProvider: MetroFactory_13

                    private lateinit var roomCallStatePresenterProvider: MetroFactory_6

                    private lateinit var roomMemberModerationPresenterProvider: MetroFactory_6

                    private lateinit var defaultAddRecentEmojiProvider: MetroFactory_31

                    private lateinit var factoryProvider4: InstanceFactory

                    private lateinit var verifiedUserSendFailureFactoryProvider: MetroFactory_13

                    private lateinit var localDateTimeProvider: MetroFactory_4

                    private lateinit var defaultDateFormatterDayProvider: MetroFactory

                    private lateinit var defaultDateFormatterProvider: MetroFactory_9

                    private lateinit var factoryProvider5: InstanceFactory

                    private lateinit var defaultMentionSpanFormatterProvider: MetroFactory_4

                    private lateinit var mentionSpanProvider: MetroFactory_41

                    private lateinit var defaultTextPillificatorProvider: MetroFactory_35

                    private lateinit var defaultSlashCommandServiceProvider: MetroFactory_3

                    private lateinit var fileExtensionExtractorWithValidationProvider: MetroFactory_10

                    private lateinit var androidLocalMediaFactoryProvider: MetroFactory_6

                    private lateinit var factoryProvider6: InstanceFactory

                    private lateinit var defaultPusherSubscriberProvider: MetroFactory_35
                }
            }
        }
    }
}
