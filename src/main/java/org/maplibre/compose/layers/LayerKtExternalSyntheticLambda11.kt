/*
 * Wraps many different composable calls in one Function2 class. A constructor stores up to six
 * captured values in `f$0`–`f$5`, an Int in `f$7` and a selector in `$r8$classId`. Later, invoke
 * casts those fields back and calls whichever composable the selector picks. The primary
 * constructor takes the fields in storage order, while each secondary constructor accepts the
 * arguments of one call site, reorders them into the fields and fixes the selector. Because the
 * fields are untyped, the slot order a constructor writes must match the order its branch reads,
 * or the casts fail at run time.
 */
package org.maplibre.compose.layers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.BadgeKt
import androidx.compose.material3.internal.MutableWindowInsets
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.unit.Density
import androidx.tracing.Trace
import app.cash.molecule.`MoleculeKt$$ExternalSyntheticLambda1`
import coil3.decode.DecodeUtils
import com.google.common.base.Ascii
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeState
import io.element.android.features.ftue.impl.sessionverification.choosemode.ChooseSelfVerificationModeViewKt
import io.element.android.features.home.impl.components.TgHintBannerKt
import io.element.android.features.home.impl.roomlist.RoomListBanner
import io.element.android.features.home.impl.roomlist.UpdateBannerState
import io.element.android.features.home.impl.spacefilters.FolderStripItems
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState
import io.element.android.features.home.impl.spacefilters.SpaceFolderPagerState
import io.element.android.features.messages.impl.MessagesState
import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelKt
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.RtcNotificationState
import io.element.android.features.messages.impl.timeline.model.event.TimelineItemRtcNotificationContent
import io.element.android.features.messages.impl.topbars.TgChatHeaderKt
import io.element.android.features.preferences.impl.about.AboutState
import io.element.android.features.preferences.impl.about.AboutViewKt
import io.element.android.features.preferences.impl.root.PreferencesRootState
import io.element.android.features.preferences.impl.root.TgSettingsKt
import io.element.android.features.roomdetails.impl.`RoomDetailsNode$View$1$14$1`
import io.element.android.features.securebackup.impl.setup.views.RecoveryKeyViewState
import io.element.android.features.stickers.impl.`TgStickerPanelKt$$ExternalSyntheticLambda17`
import io.element.android.libraries.audio.api.AudioFocus
import io.element.android.libraries.designsystem.components.AnnouncementKt
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceServiceFilter
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState
import io.element.android.libraries.textcomposer.TextComposerKt
import io.element.android.wysiwyg.view.models.LinkAction
import kotlinx.collections.immutable.ImmutableList
import okio.Okio__JvmOkioKt
import org.maplibre.compose.sources.GeoJsonSource
import org.maplibre.compose.style.LayerDefinition
import org.slf4j.helpers.Util
import ru.mangokokos.larpgram.R

/**
 * Shared composable lambda; [`$r8$classId`] selects which body [invoke] runs,
 * and the captured values are read back from the fields in that body.
 */
public class LayerKtExternalSyntheticLambda11(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    fifth: Any?,
    sixth: Any?,
    number: Int,
    classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Read once per invoke. Any value outside 0–16 falls through to the link dialog branch, and
     * the secondary constructors below fix it to 2, 3, 4, 7, 8 or 10.
     */
    @JvmField public val `$r8$classId`: Int = classId
    /**
     * In most branches this is the changed mask of the captured call, but branches 2 and 3 pass it
     * as ScaffoldLayout's first argument and branch 7 as the second argument of FolderStripItems.
     */
    @JvmField public val `f$7`: Int = number
    /**
     * There is no `f$6`: the six object slots are `f$0`–`f$5`, and the seventh and eighth primary
     * constructor parameters go to `f$7` and `$r8$classId`.
     */
    @JvmField public val `f$3`: Any? = fourth
    @JvmField public val `f$0`: Any? = first
    @JvmField public val `f$4`: Any? = fifth
    @JvmField public val `f$5`: Any? = sixth
    @JvmField public val `f$1`: Any? = second
    @JvmField public val `f$2`: Any? = third

    /**
     * Builds a selector-8 instance. The two callbacks land in `f$1` and `f$2` and the two content
     * lambdas in `f$3` and `f$4`, which is the slot layout branch 8 reads back before restoring
     * the call's argument order.
     */
    public constructor(
        state: ActionListState,
        firstContent: Function2<*, *, *>,
        secondContent: Function2<*, *, *>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
    ) : this(state, firstCallback, secondCallback, firstContent, secondContent, modifier, changed, 8)

    /**
     * Only branches 2 and 7 read changedArg; every other branch ignores it and derives its mask
     * from the stored Int. Each cast throws ClassCastException if a field or argument holds a
     * different type than that branch expects, and composerArg must be a GapComposer in every
     * branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val number = `f$7`
        when (`$r8$classId`) {
            // Branch 0 re-enters the map layer node with three captured content lambdas. The map
            // is cast only to Map<*, *>, so its key and value types are not checked here.
            0 -> {
                val definition = `f$0` as LayerDefinition
                val map = `f$1` as Map<*, *>
                val source = `f$2` as GeoJsonSource
                val firstContent = `f$3` as Function2<*, *, *>
                val secondContent = `f$4` as Function2<*, *, *>
                val thirdContent = `f$5` as Function2<*, *, *>
                val composer = composerArg as GapComposer
                // Bit 0 is set before updateChangedFlags, so a stored mask of 6 (0b110) goes in as
                // 7 (0b111). The same `number or 1` step recurs in most branches below.
                LayerKt.LayerNode_nYkSgmE(definition, map, source, firstContent, secondContent, thirdContent,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 1 replays a FlowRow with its two arrangements, vertical alignment, overflow
            // policy and content lambda, using the same mask handling as branch 0.
            1 -> {
                val modifier = `f$0` as Modifier
                val horizontal = `f$1` as Arrangement.Horizontal
                val vertical = `f$2` as Arrangement.Vertical
                val alignment = `f$3` as Alignment.Vertical
                val overflow = `f$4` as FlowRowOverflow
                val content = `f$5` as ComposableLambdaImpl
                val composer = composerArg as GapComposer
                OffsetKt.FlowRow(modifier, horizontal, vertical, alignment, overflow, content, composer,
                    Updater.updateChangedFlags(number or 1))
            }
            // Branch 2 is the only branch that decides whether to run at all. The stored Int is a
            // layout argument here, so the live mask comes from changedArg instead.
            2 -> {
                val firstSlot = `f$3` as Function2<*, *, *>
                val content = `f$0` as ComposableLambdaImpl
                val secondSlot = `f$4` as Function2<*, *, *>
                val thirdSlot = `f$5` as Function2<*, *, *>
                val insets = `f$1` as MutableWindowInsets
                val fourthSlot = `f$2` as Function2<*, *, *>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // With changed = 2, the low two bits equal 2, so the first argument is false and
                // bit 0 is 0, which lets the composer skip. With changed = 3 (0b11), the first
                // argument is true and the layout runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A fixed 0 is passed as the mask rather than anything derived from changed.
                    BadgeKt.ScaffoldLayout_FMILGgc(number, firstSlot, content, secondSlot, thirdSlot, insets,
                        fourthSlot, composer, 0)
                } else {
                    // Jumping to the group end leaves the composer's group structure as the layout
                    // would have left it, without recomposing the layout.
                    composer.skipToGroupEnd()
                }
            }
            // Branch 3 calls the same ScaffoldLayout with plain WindowInsets. Unlike branch 2, it
            // never looks at changedArg and always composes.
            3 -> {
                val firstSlot = `f$3` as Function2<*, *, *>
                val content = `f$0` as ComposableLambdaImpl
                val secondSlot = `f$4` as Function2<*, *, *>
                val thirdSlot = `f$5` as Function2<*, *, *>
                val insets = `f$1` as WindowInsets
                val fourthSlot = `f$2` as Function2<*, *, *>
                val composer = composerArg as GapComposer
                // The mask is always built from the constant 1, whatever the stored Int, which
                // here is the layout's first argument.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                BadgeKt.ScaffoldLayout_FMILGgc(number, firstSlot, content, secondSlot, thirdSlot, insets,
                    fourthSlot, composer, updateChangedFlags)
            }
            // Branch 4 forwards five values to a captured ComposableLambdaImpl. Only `f$2` is
            // cast, to a nullable Boolean, so a null flag passes through, while the other four
            // reach the lambda unchecked.
            4 -> {
                val lambda = `f$0` as ComposableLambdaImpl
                val flag = `f$2` as Boolean?
                val composer = composerArg as GapComposer
                // Bit 0 is set after updateChangedFlags here, not before as elsewhere. If the
                // stored mask converts to 4, the lambda receives 5.
                val changed = Updater.updateChangedFlags(number) or 1
                lambda.invoke(`f$1`, flag, `f$3`, `f$4`, `f$5`, composer, changed)
            }
            // Branch 5 rebuilds the self-verification mode chooser from its state, four actions
            // and modifier, in the captured order.
            5 -> {
                val state = `f$0` as ChooseSelfVerificationModeState
                val firstAction = `f$1` as Function0<*>
                val secondAction = `f$2` as Function0<*>
                val thirdAction = `f$3` as Function0<*>
                val fourthAction = `f$4` as Function0<*>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                ChooseSelfVerificationModeViewKt.ChooseSelfVerificationModeView(state, firstAction, secondAction,
                    thirdAction, fourthAction, modifier, composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 6 draws the room-list banner. Both strings are cast to non-null String, so a
            // null in `f$1` or `f$2` throws before the banner is called.
            6 -> {
                val banner = `f$0` as RoomListBanner
                val firstText = `f$1` as String
                val secondText = `f$2` as String
                val state = `f$3` as UpdateBannerState
                val firstAction = `f$4` as Function0<*>
                val secondAction = `f$5` as Function0<*>
                val composer = composerArg as GapComposer
                TgHintBannerKt.RoomListBannerView(banner, firstText, secondText, state, firstAction, secondAction,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // The space-folder strip's pills, whose body is FolderStripItems (SpaceFolderPillsView.kt).
            7 -> FolderStripItems(`f$0` as String, number, `f$1` as SpaceFolderPagerState, `f$2` as SpaceFiltersState,
                `f$3` as ImmutableList<*>, `f$4` as Density, `f$5` as SnapshotStateMap<*, *>, composerArg as GapComposer, changedArg as Int)
            // Branch 8 reads the slots written by the action-list constructor and passes the
            // content lambdas before the callbacks, undoing that constructor's reordering.
            8 -> {
                val state = `f$0` as ActionListState
                val firstContent = `f$3` as Function2<*, *, *>
                val secondContent = `f$4` as Function2<*, *, *>
                val firstCallback = `f$1` as Function1<*, *>
                val secondCallback = `f$2` as Function1<*, *>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                Ascii.ActionListView(state, firstContent, secondContent, firstCallback, secondCallback, modifier,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 9: `f$3` and `f$4` are three-parameter functions, unlike the two-parameter
            // content slots used by other branches.
            9 -> {
                val controller = `f$0` as TgMediaPanelController
                val action = `f$1` as Function0<*>
                val content = `f$2` as ComposableLambdaImpl
                val firstContent = `f$3` as Function3<*, *, *, *>
                val secondContent = `f$4` as Function3<*, *, *, *>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                TgMediaPanelKt.TgMediaPanel(controller, action, content, firstContent, secondContent, modifier,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 10 is built by the TimelineRoomInfo constructor below. The notification state
            // must be the Tombstoned variant, or the cast fails.
            10 -> {
                val info = `f$0` as TimelineRoomInfo
                val event = `f$1` as TimelineItem.Event
                val content = `f$2` as TimelineItemRtcNotificationContent
                val tombstoned = `f$3` as RtcNotificationState.Tombstoned
                val firstCallback = `f$4` as Function1<*, *>
                val secondCallback = `f$5` as Function1<*, *>
                val composer = composerArg as GapComposer
                // No modifier is captured, so the view below always receives the empty
                // Modifier.Companion.
                val updateChangedFlags = Updater.updateChangedFlags(number or 1)
                CallMenuItemKt.TgCallNotifyView(info, event, content, tombstoned, firstCallback, secondCallback,
                    Modifier.Companion, composer, updateChangedFlags)
            }
            // Branch 11 builds the chat header menu from the messages state, one callback and four
            // actions.
            11 -> {
                val state = `f$0` as MessagesState
                val callback = `f$1` as Function1<*, *>
                val firstAction = `f$2` as Function0<*>
                val secondAction = `f$3` as Function0<*>
                val thirdAction = `f$4` as Function0<*>
                val fourthAction = `f$5` as Function0<*>
                val composer = composerArg as GapComposer
                TgChatHeaderKt.HeaderMenu(state, callback, firstAction, secondAction, thirdAction, fourthAction,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 12 keeps the modifier in `f$4` and a third action in `f$5`, matching the
            // order AboutView takes them rather than the modifier-last layout of other branches.
            12 -> {
                val state = `f$0` as AboutState
                val callback = `f$1` as Function1<*, *>
                val firstAction = `f$2` as Function0<*>
                val secondAction = `f$3` as Function0<*>
                val modifier = `f$4` as Modifier
                val thirdAction = `f$5` as Function0<*>
                val composer = composerArg as GapComposer
                AboutViewKt.AboutView(state, callback, firstAction, secondAction, modifier, thirdAction, composer,
                    Updater.updateChangedFlags(number or 1))
            }
            // Branch 13 draws the settings app-info card with five actions and no modifier.
            13 -> {
                val state = `f$0` as PreferencesRootState
                val firstAction = `f$1` as Function0<*>
                val secondAction = `f$2` as Function0<*>
                val thirdAction = `f$3` as Function0<*>
                val fourthAction = `f$4` as Function0<*>
                val fifthAction = `f$5` as Function0<*>
                val composer = composerArg as GapComposer
                TgSettingsKt.AppInfoCard(state, firstAction, secondAction, thirdAction, fourthAction, fifthAction,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 14: actions and callbacks alternate across `f$1`–`f$4`, and the call keeps
            // that alternating order.
            14 -> {
                val state = `f$0` as RecoveryKeyViewState
                val firstAction = `f$1` as Function0<*>
                val firstCallback = `f$2` as Function1<*, *>
                val secondAction = `f$3` as Function0<*>
                val secondCallback = `f$4` as Function1<*, *>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                Util.RecoveryKeyView(state, firstAction, firstCallback, secondAction, secondCallback, modifier,
                    composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 15: three strings feed the announcement. As in branch 6, a null in any of
            // them throws on the cast.
            15 -> {
                val firstText = `f$0` as String
                val secondText = `f$1` as String
                val thirdText = `f$2` as String
                val firstAction = `f$3` as Function0<*>
                val secondAction = `f$4` as Function0<*>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                AnnouncementKt.ActionableAnnouncement(firstText, secondText, thirdText, firstAction, secondAction,
                    modifier, composer, Updater.updateChangedFlags(number or 1))
            }
            // Branch 16 replays the media player controls, with the audio focus object taken from
            // `f$4`.
            16 -> {
                val state = `f$0` as MediaPlayerControllerState
                val firstAction = `f$1` as Function0<*>
                val callback = `f$2` as Function1<*, *>
                val secondAction = `f$3` as Function0<*>
                val focus = `f$4` as AudioFocus
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                Okio__JvmOkioKt.MediaPlayerControllerView(state, firstAction, callback, secondAction, focus,
                    modifier, composer, Updater.updateChangedFlags(number or 1))
            }
            else -> {
                // Every id not matched above, including 17 and any negative value, is handled as
                // the link dialog. If the fields were stored for another branch, these casts are
                // where that shows up.
                val dismissAction = `f$0` as Function0<*>
                val action = `f$1` as LinkAction
                val callback = `f$2` as Function1<*, *>
                val content = `f$3` as Function2<*, *, *>
                val secondAction = `f$4` as Function0<*>
                val modifier = `f$5` as Modifier
                val composer = composerArg as GapComposer
                TextComposerKt.TextComposerLinkDialog(dismissAction, action, callback, content, secondAction,
                    modifier, composer, Updater.updateChangedFlags(number or 1))
            }
        }
        // Every branch ends here, so invoke always returns Unit to satisfy the Any? result of
        // Function2.
        return Unit
    }

    /**
     * Selector 2: the content lambda, insets and fourth slot go to `f$0`–`f$2`, and the first
     * three slots go to `f$3`–`f$5`. number is stored in `f$7` and becomes ScaffoldLayout's first
     * argument.
     */
    public constructor(
        number: Int,
        firstSlot: Function2<*, *, *>,
        content: ComposableLambdaImpl,
        secondSlot: Function2<*, *, *>,
        thirdSlot: Function2<*, *, *>,
        insets: MutableWindowInsets,
        fourthSlot: Function2<*, *, *>,
    ) : this(content, insets, fourthSlot, firstSlot, secondSlot, thirdSlot, number, 2)

    /**
     * Selector 4: the arguments keep their order, with the lambda in `f$0`, the flag in `f$2` and
     * changed in `f$7`.
     */
    public constructor(
        lambda: ComposableLambdaImpl,
        firstArg: Any?,
        flag: Boolean?,
        secondArg: Any?,
        thirdArg: Any?,
        fourthArg: Any?,
        changed: Int,
    ) : this(lambda, firstArg, flag, secondArg, thirdArg, fourthArg, changed, 4)

    /**
     * Selector 3 uses the same slot layout as selector 2 but takes WindowInsets. The trailing Int
     * is accepted and dropped, so it never reaches any field.
     */
    public constructor(
        number: Int,
        firstSlot: Function2<*, *, *>,
        content: ComposableLambdaImpl,
        secondSlot: Function2<*, *, *>,
        thirdSlot: Function2<*, *, *>,
        insets: WindowInsets,
        fourthSlot: Function2<*, *, *>,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(content, insets, fourthSlot, firstSlot, secondSlot, thirdSlot, number, 3)

    /**
     * Selector 10: all six values keep their order in `f$0`–`f$5`, and changed is stored in `f$7`
     * for branch 10 to OR with 1 before updateChangedFlags.
     */
    public constructor(
        info: TimelineRoomInfo,
        event: TimelineItem.Event,
        content: TimelineItemRtcNotificationContent,
        tombstoned: RtcNotificationState.Tombstoned,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        changed: Int,
    ) : this(info, event, content, tombstoned, firstCallback, secondCallback, changed, 10)

    /**
     * Selector 7: number moves from the second parameter into `f$7` and returns to the second
     * position when branch 7 calls FolderStripItems. The other six values shift down into
     * `f$0`–`f$5`.
     */
    public constructor(
        selectedId: String,
        number: Int,
        pagerState: SpaceFolderPagerState,
        filtersState: SpaceFiltersState,
        filters: ImmutableList<*>,
        density: Density,
        positions: SnapshotStateMap<*, *>,
    ) : this(selectedId, pagerState, filtersState, filters, density, positions, number, 7)
}
