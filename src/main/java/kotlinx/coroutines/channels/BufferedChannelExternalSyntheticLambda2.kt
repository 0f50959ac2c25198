/*
 * Runs one of four bodies chosen by `$r8$classId`, casting the captured `f$0`..`f$2` to the types
 * that body needs. Body 0 hands an element to a channel's undelivered-element handler. Bodies 1
 * and 2 are composable content for a media viewer, a thumbnail strip and a top bar. The last body
 * lays out a room-selection screen inside a column. The composable bodies take the Composer as the
 * second argument and change flags as the third, and they rely on the Composer's slot order: each
 * rememberedValue read is paired with its update in the same order on every pass, and each started
 * group is ended.
 */
package kotlinx.coroutines.channels

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.material3.EnterAlwaysScrollBehavior
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.core.os.HandlerCompat
import androidx.tracing.Trace
import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
import io.element.android.features.share.impl.`SharePresenter$present$1$1`
import io.element.android.libraries.designsystem.components.AnnouncementKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.`SearchBarResultState$NoResultsFound`
import io.element.android.libraries.designsystem.theme.components.`SearchBarResultState$Results`
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.mediaviewer.impl.viewer.MediaCopySenderKt
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.mediaviewer.impl.viewer.`MediaViewerPageData$MediaViewerData`
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerState
import io.element.android.libraries.mediaviewer.impl.viewer.`TgMediaViewerViewKt$$ExternalSyntheticLambda14`
import io.element.android.libraries.mediaviewer.impl.viewer.`TgMediaViewerViewKt$$ExternalSyntheticLambda21`
import io.element.android.libraries.roomselect.impl.`RoomSelectNode$$ExternalSyntheticLambda0`
import io.element.android.libraries.roomselect.impl.RoomSelectState
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt
import io.element.android.libraries.roomselect.impl.`RoomSelectViewKt$$ExternalSyntheticLambda0`
import io.element.android.wysiwyg.`EditorEditText$$ExternalSyntheticLambda3`
import kotlin.collections.MapsKt__MapsKt
import kotlin.enums.EnumEntriesKt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.implementations.immutableList.SmallPersistentVector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.InlineList
import kotlinx.coroutines.selects.SelectImplementation
import org.maplibre.compose.resource.`MlnFfiResourceProvider$$ExternalSyntheticLambda0`
import ru.mangokokos.larpgram.R

/**
 * Several three-argument lambdas merged into one class; `$r8$classId` selects which body runs.
 */
class `BufferedChannel$$ExternalSyntheticLambda2`(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `f$2`: Any?,
    @JvmField val `$r8$classId`: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Any classId other than 0, 1 or 2 runs the room-selection body, so captured values built for
     * another body would fail its casts with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Composer.Empty is the sentinel rememberedValue returns for a slot never written, so
        // comparing against it detects the first composition of each remembered callback.
        val empty = `Composer$Companion`.Empty
        // Body 0 ignores all three invoke arguments; the composable bodies ignore the first one,
        // except the last body, which reads padding from it.
        when (`$r8$classId`) {
            0 -> {
                val channel = `f$1` as BufferedChannel<Any?>
                val implementation = `f$2` as SelectImplementation<*>
                // CHANNEL_CLOSED is a marker rather than a real element, so it is never passed to
                // the handler; any other value, null included, is reported as undelivered.
                if (`f$0` !== CHANNEL_CLOSED) {
                    // The handler runs in the select's coroutine context, so it sees the same
                    // context the select clause ran in.
                    InlineList.callUndeliveredElement(channel.onUndeliveredElement, `f$0`, implementation.context)
                }
                return Unit
            }
            1 -> {
                val state = `f$0` as MediaViewerState
                val scope = `f$1` as CoroutineScope
                val pagerState = `f$2` as DefaultPagerState
                val composer = second as GapComposer
                val changed = third as Int
                // shouldExecute gets whether the masked flags differ from 16, plus the low flag
                // bit. When it returns false, skipToGroupEnd reuses the earlier output instead of
                // recomposing the strip.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val listData = state.listData
                    val currentIndex = state.currentIndex
                    // Both checks run before the or, so each one records its value in the slot
                    // table on every pass and the slot layout stays stable.
                    val invalid = composer.changedInstance(scope) or composer.changed(pagerState)
                    var onThumbnailClick = composer.rememberedValue()
                    // The click callback is rebuilt only when scope or pagerState changed, so the
                    // strip keeps the same instance across recompositions otherwise.
                    if (invalid || onThumbnailClick === empty) {
                        onThumbnailClick = `EditorEditText$$ExternalSyntheticLambda3`(scope, pagerState, 12)
                        composer.updateRememberedValue(onThumbnailClick)
                    }
                    MediaCopySenderKt.TgMediaViewerThumbStrip(
                        listData, currentIndex, onThumbnailClick as Function1<Any?, Unit>, null,
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val data = `f$0` as MediaViewerPageData
                val state = `f$1` as MediaViewerState
                val onBackClick = `f$2` as Function0<Unit>
                val composer = second as GapComposer
                val changed = third as Int
                // Same skip test as the thumbnail body: masked flags of 16 with the low bit clear
                // let an unchanged pass be skipped.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Media pages get the full top bar with actions; any other page type falls to
                    // the plain TopAppBar branch further down.
                    if (data is `MediaViewerPageData$MediaViewerData`) {
                        composer.startReplaceGroup(1834741816)
                        val eventId: EventId? = data.eventId
                        val listData: ImmutableList<MediaViewerPageData> = state.listData
                        val currentIndex = state.currentIndex
                        // The position counter is only shown when every page holds media.
                        val pagePosition: Pair<Int, Int>? =
                            if (listData.size >= 2 && currentIndex >= 0 && currentIndex < listData.size) {
                                if (listData.all { it is `MediaViewerPageData$MediaViewerData` }) {
                                    // The first number counts from the end of the list. For
                                    // example, size 4 with currentIndex 1 gives Pair(3, 4), and
                                    // currentIndex 3 gives Pair(1, 4).
                                    Pair(listData.size - currentIndex, listData.size)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        val canShowInfo = state.canShowInfo
                        val copyAllowed = state.copyAllowed
                        // The info target exists only when the page has an event id and info may
                        // be shown; otherwise it is null and no info callback is created.
                        val infoEventId: String? = eventId?.takeIf { canShowInfo }?.value
                        val onInfoClick: Function0<Unit>?
                        if (infoEventId == null) {
                            // Both outcomes open a group with their own key, even the empty one,
                            // so switching between them replaces that group instead of misreading
                            // the other branch's remembered slot.
                            composer.startReplaceGroup(1835623052)
                            composer.end(false)
                            onInfoClick = null
                        } else {
                            composer.startReplaceGroup(1835623053)
                            // Keyed on state and the event id string, so a new page with a
                            // different event gets a fresh callback.
                            val invalid = composer.changedInstance(state) or composer.changed(infoEventId)
                            var remembered = composer.rememberedValue()
                            if (invalid || remembered === empty) {
                                remembered = `TgMediaViewerViewKt$$ExternalSyntheticLambda21`(state, infoEventId, 0)
                                composer.updateRememberedValue(remembered)
                            }
                            onInfoClick = remembered as Function0<Unit>
                            composer.end(false)
                        }
                        val copyEventId: String? =
                            eventId?.takeIf { state.canShowInfo && state.copyAllowed }?.value
                        val onCopyClick: Function0<Unit>?
                        if (copyEventId == null) {
                            composer.startReplaceGroup(1835879763)
                            composer.end(false)
                            onCopyClick = null
                        } else {
                            composer.startReplaceGroup(1835879764)
                            val invalid = composer.changedInstance(state) or composer.changed(copyEventId)
                            var remembered = composer.rememberedValue()
                            if (invalid || remembered === empty) {
                                remembered = `TgMediaViewerViewKt$$ExternalSyntheticLambda21`(state, copyEventId, 1)
                                composer.updateRememberedValue(remembered)
                            }
                            onCopyClick = remembered as Function0<Unit>
                            composer.end(false)
                        }
                        // The three action callbacks occupy three consecutive remembered slots in
                        // this fixed order. Reordering or making one conditional would shift later
                        // reads onto the wrong slot.
                        val primaryInvalid = composer.changedInstance(state) or composer.changed(data)
                        var onPrimaryAction = composer.rememberedValue()
                        if (primaryInvalid || onPrimaryAction === empty) {
                            // All three actions capture the same data and state and differ only in
                            // the leading selector passed to the lambda class.
                            onPrimaryAction = `TgMediaViewerViewKt$$ExternalSyntheticLambda14`(4, data, state)
                            composer.updateRememberedValue(onPrimaryAction)
                        }
                        val secondaryInvalid = composer.changedInstance(state) or composer.changed(data)
                        var onSecondaryAction = composer.rememberedValue()
                        if (secondaryInvalid || onSecondaryAction === empty) {
                            onSecondaryAction = `TgMediaViewerViewKt$$ExternalSyntheticLambda14`(5, data, state)
                            composer.updateRememberedValue(onSecondaryAction)
                        }
                        val tertiaryInvalid = composer.changedInstance(state) or composer.changed(data)
                        var onTertiaryAction = composer.rememberedValue()
                        if (tertiaryInvalid || onTertiaryAction === empty) {
                            onTertiaryAction = `TgMediaViewerViewKt$$ExternalSyntheticLambda14`(6, data, state)
                            composer.updateRememberedValue(onTertiaryAction)
                        }
                        // onInfoClick and onCopyClick may be null, while the three action
                        // callbacks are always non-null here.
                        MediaCopySenderKt.TgMediaViewerTopBar(
                            data, pagePosition, canShowInfo, onBackClick,
                            onPrimaryAction as Function0<Unit>,
                            onSecondaryAction as Function0<Unit>,
                            onTertiaryAction as Function0<Unit>,
                            onInfoClick, onCopyClick, copyAllowed, composer, 0
                        )
                        // Closes the media-page group opened before the event id was read.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1836141931)
                        TopAppBarDefaults.ContentPadding
                        // Colors come from the canvas colour with transparency, read from the
                        // current composition.
                        val colors = TopAppBarDefaults.topAppBarColors_5tl4gsc(
                            MapsKt__MapsKt.getBgCanvasWithTransparency(composer),
                            composer
                        )
                        // The title content is built from the page data and the navigation content
                        // from onBackClick. Each is wrapped in rememberComposableLambda with a
                        // fixed key, so the same wrapper is reused across passes.
                        TextKt.TopAppBar(
                            Expect_jvmKt.rememberComposableLambda(
                                57430854, true,
                                `RoomSelectNode$$ExternalSyntheticLambda0`(21, data), composer
                            ),
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                2116037124, true,
                                `MlnFfiResourceProvider$$ExternalSyntheticLambda0`(4, onBackClick), composer
                            ),
                            null,
                            null, colors, composer, 390, 90
                        )
                        composer.end(false)
                    }
                } else {
                    // Skipping leaves the earlier top bar in place when nothing changed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state = `f$0` as RoomSelectState
                val scrollBehavior = `f$1` as EnterAlwaysScrollBehavior
                val lazyListState = `f$2` as LazyListState
                val padding = first as PaddingValues
                val composer = second as GapComposer
                var changed = third as Int
                // A zero in bits 1-2 means the caller has not reported whether padding changed, so
                // it is compared here: 4 marks it changed and 2 marks it unchanged.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                // Worked case: incoming flags 16 with padding unchanged become 18, and 18 and 0x13
                // equals 18, so the first argument is false and the body may skip. Incoming 0
                // becomes 2, which differs from 18, so the body runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    // The scaffold padding is applied and also consumed as window insets, so
                    // children that read insets do not pad for the same area twice.
                    val modifier = OffsetKt.consumeWindowInsets(OffsetKt.padding(companion, padding), padding)
                    val showAccountSwitch = state.showAccountSwitch
                    val resultState = state.resultState
                    // Nested scrolling is attached only while the account switch is shown, so the
                    // scroll behavior collapses that header only when it exists.
                    val columnModifier = modifier.then(
                        if (showAccountSwitch) {
                            NestedScrollNodeKt.nestedScroll(companion, scrollBehavior.nestedScrollConnection, null)
                        } else {
                            companion
                        }
                    )
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        OffsetKt.Top,
                        `Alignment$Companion`.Start, composer, 0
                    )
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    // A column node can only be emitted with an applier; without one,
                    // invalidApplier throws and the NullPointerException line is never reached.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // Emits the column's layout node directly. A new node is created while
                    // inserting, and the existing node is reused on recomposition.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in this order: measure policy, composition locals, key hash,
                    // reconcile, then modifier. The modifier was materialized earlier against the
                    // same locals.
                    Updater.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, `ComposeUiNode$Companion`.SetModifier)
                    val searchQuery = state.searchQuery
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    WindowInsetsHolder.viewMap
                    val safeDrawing = OffsetKt.current(composer).safeDrawing
                    OffsetKt.Horizontal
                    // The search field fills the width and is padded by the safe-drawing insets
                    // passed through LimitInsets, then by a further 16 and 8 dp.
                    IconKt.SearchField(
                        searchQuery,
                        OffsetKt.padding_VpY3zN4(
                            OffsetKt.padding(
                                fullWidth,
                                OffsetKt.asPaddingValues(LimitInsets(safeDrawing, 15), composer)
                            ), 16.0f, 8.0f
                        ),
                        Trace.stringResource(R.string.action_search, composer), null, composer, 0
                    )
                    // Each branch opens and closes its own group, so toggling the account switch
                    // swaps groups cleanly.
                    if (showAccountSwitch) {
                        composer.startReplaceGroup(-24719092)
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                        // The header content is a remembered composable lambda over state with a
                        // fixed key, hosted in a layout driven by scrollBehavior.
                        AnnouncementKt.TopAppBarScrollBehaviorLayout_t6yy7ic(
                            scrollBehavior, null, 0L, 0L,
                            Expect_jvmKt.rememberComposableLambda(
                                215363266, true,
                                `RoomSelectViewKt$$ExternalSyntheticLambda0`(state, 0, 0.toByte()), composer
                            ),
                            composer, 24576
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-23965668)
                        composer.end(false)
                    }
                    val selectedRooms = state.selectedRooms
                    // Exactly one of three groups is produced here: selected rooms, a fallback
                    // element when neither rooms nor account switch are shown, or an empty group.
                    if (!selectedRooms.isEmpty()) {
                        composer.startReplaceGroup(1304984031)
                        val invalid = composer.changedInstance(state)
                        var onSelectedRoomClick = composer.rememberedValue()
                        // The selected-room click callback is rebuilt only when the state instance
                        // changes.
                        if (invalid || onSelectedRoomClick === empty) {
                            onSelectedRoomClick = `SharePresenter$present$1$1`(state)
                            composer.updateRememberedValue(onSelectedRoomClick)
                        }
                        RoomSelectViewKt.SelectedRooms(
                            384, composer,
                            OffsetKt.`padding_VpY3zN4$default`(companion, 0.0f, 16.0f, 1),
                            onSelectedRoomClick as Function1<Any?, Unit>,
                            selectedRooms
                        )
                        composer.end(false)
                    } else if (!showAccountSwitch) {
                        // This call gets its own group key and a 20-unit size; the end call right
                        // after it closes the group it opened.
                        `JsonReader$Token$EnumUnboxingLocalUtility`.m_2(
                            20.0f, 1305215663, composer, composer,
                            companion
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1305278128)
                        composer.end(false)
                    }
                    // A room-list error takes precedence over search results, and NoResultsFound
                    // takes precedence over listing. Every other result state reaches the list
                    // branch.
                    if (state.hasRoomListError) {
                        composer.startReplaceGroup(137783733)
                        RoomSelectViewKt.RoomListError(0, composer)
                        composer.end(false)
                    } else if (resultState is `SearchBarResultState$NoResultsFound`) {
                        composer.startReplaceGroup(137786717)
                        RoomSelectViewKt.NoResultsView(state.displayedSearchQuery, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-23451533)
                        val results: ImmutableList<*> =
                            (resultState as? `SearchBarResultState$Results`)?.results as ImmutableList<*>?
                                ?: SmallPersistentVector.EMPTY
                        val lazyColumnContentPadding = EnumEntriesKt.getLazyColumnContentPadding(composer)
                        // The list content is rebuilt only when the state instance or the results
                        // list changes identity.
                        val invalid = composer.changedInstance(state) or composer.changedInstance(results)
                        var listContent = composer.rememberedValue()
                        if (invalid || listContent === empty) {
                            listContent = `EditorEditText$$ExternalSyntheticLambda3`(state, results, 20)
                            composer.updateRememberedValue(listContent)
                        }
                        // Passing lazyListState keeps the scroll position across recompositions
                        // and lets other code observe it.
                        HandlerCompat.LazyColumn(
                            null, lazyListState, lazyColumnContentPadding, false, null, null, null,
                            false, null, listContent as Function1<Any?, Unit>, composer, 0, 505
                        )
                        composer.end(false)
                    }
                    // end(true) closes the reusable node group opened by startReusableNode,
                    // finishing the column node. It must come after all children are emitted.
                    composer.end(true)
                } else {
                    // When skipped, the column and all its children keep their earlier output.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
