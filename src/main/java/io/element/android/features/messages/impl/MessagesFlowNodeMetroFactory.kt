/*
 * Holds twenty public untyped fields, each filled by one of two constructors. The first
 * constructor copies twelve of its arguments into fields and fills five more with fixed
 * singletons. It then picks a type checker and an attribute-translator list from bits of
 * defaultsMask, and finally stores a ClassDeserializer built from the object itself. The second
 * constructor copies each of its twenty provider or factory arguments into the field of the same
 * name, with no defaults or checks. Nothing else reads or changes the fields after construction.
 */
package io.element.android.features.messages.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.home.impl.HomeTabNodes
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySender
import io.element.android.services.analytics.noop.NoopScreenTracker
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ContractDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ProtoEnumFlags
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.DefaultTypeAttributeTranslator
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker
import kotlinx.io.files.NioMover
import okhttp3.Dispatcher

public class MessagesFlowNodeMetroFactory {
  @JvmField
  public val roomListService: Any?

  @JvmField
  public val sessionId: Any?

  @JvmField
  public val createPollEntryPoint: Any?

  @JvmField
  public val elementCallEntryPoint: Any?

  @JvmField
  public val mediaViewerEntryPoint: Any?

  @JvmField
  public val forwardEntryPoint: Any?

  @JvmField
  public val analyticsService: Any?

  @JvmField
  public val locationService: Any?

  @JvmField
  public val room: Any?

  @JvmField
  public val roomMemberProfilesCache: Any?

  @JvmField
  public val roomNamesCache: Any?

  @JvmField
  public val mentionSpanUpdater: Any?

  @JvmField
  public val mentionSpanTheme: Any?

  @JvmField
  public val pinnedEventsTimelineProvider: Any?

  @JvmField
  public val timelineController: Any?

  @JvmField
  public val knockRequestsListEntryPoint: Any?

  @JvmField
  public val dateFormatter: Any?

  @JvmField
  public val coroutineDispatchers: Any?

  @JvmField
  public val hasVulkanSupport: Any?

  @JvmField
  public val roomMusicPlayback: Any?

  public constructor(
    roomListService: LockBasedStorageManager?,
    sessionId: ModuleDescriptor,
    elementCallEntryPoint: ClassDataFinder?,
    mediaViewerEntryPoint: AnnotationAndConstantLoader?,
    forwardEntryPoint: PackageFragmentProviderOptimized?,
    locationService: ErrorReporter?,
    roomNamesCache: FlexibleTypeDeserializer?,
    mentionSpanTheme: Iterable<*>?,
    pinnedEventsTimelineProvider: Dispatcher?,
    knockRequestsListEntryPoint: AdditionalClassPartsProvider?,
    dateFormatter: PlatformDependentDeclarationFilter?,
    coroutineDispatchers: ExtensionRegistryLite,
    checker: NewKotlinTypeChecker?,
    mover: NioMover?,
    list: List<*>?,
    defaultsMask: Int,
  ) {
    // These ProtoEnumFlags singletons go into createPollEntryPoint and analyticsService; neither
    // field takes a value from any argument.
    val enumFlags = ProtoEnumFlags.INSTANCE
    val otherEnumFlags = ProtoEnumFlags.`INSTANCE$2`
    // Bits of defaultsMask select the default type checker and the default attribute translators
    val typeChecker: NewKotlinTypeChecker = if ((defaultsMask and 0x10000) != 0) {
      NewKotlinTypeChecker.Companion.Default
    } else {
      // Without bit 0x10000 the checker argument is required; a null checker throws
      // NullPointerException here, before any field is assigned.
      checker!!
    }
    val noAdditionalParts = AdditionalClassPartsProvider.None.`INSTANCE$3`
    // Example: defaultsMask 0x90000 sets both bits, so checker and list are ignored and the
    // defaults are used. defaultsMask 0x10000 uses the default checker but passes list through
    // unchanged, null included.
    val attributeTranslators = if ((defaultsMask and 0x80000) != 0) listOf(DefaultTypeAttributeTranslator.INSTANCE)
      else list
    // Twelve arguments are stored unchanged; sessionId and coroutineDispatchers are the only ones
    // typed non-nullable, and the nullable ones may store null.
    this.roomListService = roomListService
    this.sessionId = sessionId
    // createPollEntryPoint, analyticsService, roomMemberProfilesCache, timelineController and room
    // receive fixed values whatever the arguments are.
    this.createPollEntryPoint = enumFlags
    this.elementCallEntryPoint = elementCallEntryPoint
    this.mediaViewerEntryPoint = mediaViewerEntryPoint
    this.forwardEntryPoint = forwardEntryPoint
    this.analyticsService = otherEnumFlags
    this.locationService = locationService
    this.roomMemberProfilesCache = LookupTracker.DO_NOTHING.INSTANCE
    this.roomNamesCache = roomNamesCache
    this.mentionSpanTheme = mentionSpanTheme
    this.pinnedEventsTimelineProvider = pinnedEventsTimelineProvider
    this.timelineController = ContractDeserializer.Companion.DEFAULT
    this.knockRequestsListEntryPoint = knockRequestsListEntryPoint
    this.dateFormatter = dateFormatter
    this.coroutineDispatchers = coroutineDispatchers
    // roomMusicPlayback and mentionSpanUpdater receive the checker and translator list chosen from
    // defaultsMask above.
    this.roomMusicPlayback = typeChecker
    this.room = noAdditionalParts
    this.mentionSpanUpdater = attributeTranslators
    // Assigned last so that, should ClassDeserializer read fields of this object while it is being
    // built, all nineteen other fields are already set.
    this.hasVulkanSupport = ClassDeserializer(this)
  }

  /**
   * Every argument, null included, goes straight into the field of the same name. defaultsMask and
   * the fixed singletons of the other constructor play no part here.
   */
  public constructor(
    room: InstanceFactory<*>?,
    roomListService: Provider<*>?,
    dateFormatter: MatrixSessionCache.MetroFactory?,
    sessionId: DefaultAudioFocus.MetroFactory?,
    createPollEntryPoint: MatrixSessionCache.MetroFactory?,
    elementCallEntryPoint: Provider<*>?,
    mediaViewerEntryPoint: NoopScreenTracker.MetroFactory?,
    coroutineDispatchers: DefaultMxcTools.MetroFactory?,
    forwardEntryPoint: HomeTabNodes.MetroFactory?,
    analyticsService: DefaultAudioFocus.MetroFactory?,
    locationService: DefaultAudioFocus.MetroFactory?,
    roomMusicPlayback: InstanceFactory<*>?,
    mentionSpanUpdater: InstanceFactory<*>?,
    roomMemberProfilesCache: Provider<*>?,
    hasVulkanSupport: MediaCopySender.MetroFactory?,
    roomNamesCache: MatrixSessionCache.MetroFactory?,
    mentionSpanTheme: Provider<*>?,
    pinnedEventsTimelineProvider: DefaultMediaPlayer.MetroFactory?,
    timelineController: Provider<*>?,
    knockRequestsListEntryPoint: Provider<*>?,
  ) {
    // Order does not matter in this constructor, since no assignment reads another field.
    this.room = room
    this.roomListService = roomListService
    this.dateFormatter = dateFormatter
    this.sessionId = sessionId
    this.createPollEntryPoint = createPollEntryPoint
    this.elementCallEntryPoint = elementCallEntryPoint
    this.mediaViewerEntryPoint = mediaViewerEntryPoint
    this.coroutineDispatchers = coroutineDispatchers
    this.forwardEntryPoint = forwardEntryPoint
    this.analyticsService = analyticsService
    this.locationService = locationService
    this.roomMusicPlayback = roomMusicPlayback
    this.mentionSpanUpdater = mentionSpanUpdater
    this.roomMemberProfilesCache = roomMemberProfilesCache
    this.hasVulkanSupport = hasVulkanSupport
    this.roomNamesCache = roomNamesCache
    this.mentionSpanTheme = mentionSpanTheme
    this.pinnedEventsTimelineProvider = pinnedEventsTimelineProvider
    this.timelineController = timelineController
    this.knockRequestsListEntryPoint = knockRequestsListEntryPoint
  }
}
