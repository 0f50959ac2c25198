/*
 * Implements one two-argument function object whose behaviour is chosen by classId, so many small
 * callbacks and composable bodies share a single class. Each constructor stores a subject, a flag
 * and two more arguments. invoke casts those fields, plus its own two arguments, to the types the
 * selected case needs. Cases 0 and 4 handle a clicked URL and a custom-tab preference. Every other
 * case takes a GapComposer as its first argument and emits UI. A classId paired with fields of the
 * wrong types fails with a ClassCastException at the first cast in its case.
 */
package io.element.android.features.messages.impl

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.room.util.StringUtil
import androidx.tracing.Trace
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`
import coil3.decode.ImageSourceKt
import coil3.util.FileSystemsKt
import com.google.crypto.tink.subtle.Hex
import com.jsyn.util.JavaTools
import com.squareup.moshi.`JsonReader$Token$EnumUnboxingLocalUtility`
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda2`
import io.element.android.call.ui.`CallTileKt$$ExternalSyntheticLambda3`
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomState
import io.element.android.features.home.impl.search.GlobalSearchViewKt
import io.element.android.features.home.impl.search.RoomListSearchState
import io.element.android.features.login.impl.screens.tg.TgAuthState
import io.element.android.features.login.impl.screens.tg.TgAuthViewKt
import io.element.android.features.login.impl.screens.tg.`TgAuthViewKt$TgAuthView$1$1`
import io.element.android.features.messages.impl.threads.ThreadedMessagesNode
import io.element.android.features.messages.impl.timeline.TimelineEvent
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.features.messages.impl.timeline.components.MessagesReactionButtonKt
import io.element.android.features.messages.impl.timeline.components.MessagesReactionsButtonContent
import io.element.android.features.messages.impl.timeline.components.`TgBubbleReactionsKt$$ExternalSyntheticLambda0`
import io.element.android.features.messages.impl.timeline.components.`TgBubbleReactionsKt$$ExternalSyntheticLambda1`
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.topbars.ThreadTopBarKt
import io.element.android.features.poll.impl.create.CreatePollState
import io.element.android.features.poll.impl.create.CreatePollViewKt
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda0`
import io.element.android.features.startchat.impl.components.UserListViewKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarKt
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.ChatAppearanceKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.api.forward.ForwardedMessage
import io.element.android.libraries.matrix.api.permalink.PermalinkData
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.libraries.matrix.ui.components.UserRowKt
import io.element.android.libraries.mediaviewer.impl.gallery.ui.CaptionViewKt
import io.element.android.libraries.mediaviewer.impl.model.MediaItem
import io.element.android.libraries.usersearch.api.UserSearchResult
import io.element.android.libraries.voiceplayer.api.VoiceMessageState
import kotlin.enums.EnumEntriesKt
import kotlinx.collections.immutable.ImmutableList
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R

/**
 * Shared body for several captured lambdas; [classId] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class MessagesNodeLambda16 : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 13 have their own cases, and any other value falls
     * into the voice-info case. It is fixed at construction, so one instance always runs the same
     * branch.
     */
    @JvmField val classId: Int
    /**
     * Main object of the selected case, for example a node, a state object, a reaction, a title
     * string or a user. Each case casts it to the one type it expects.
     */
    @JvmField val subject: Any?
    @JvmField val flag: Boolean
    /**
     * Secondary value of the selected case, usually a callback, an Activity, an AvatarData or a
     * FocusOwner. Cases cast it without any check.
     */
    @JvmField val primaryArg: Any?
    @JvmField val secondaryArg: Any?

    constructor(
        reaction: AggregatedReaction,
        flag: Boolean,
        primaryArg: Function1<*, *>,
        secondaryArg: Function1<*, *>,
    ) {
        // This overload always builds the reaction-button case. The reaction is the subject and
        // the click and long-click handlers fill the two argument slots.
        this.classId = 6
        this.subject = reaction
        this.flag = flag
        this.primaryArg = primaryArg
        this.secondaryArg = secondaryArg
    }

    /**
     * General overload that takes classId from the caller. The overloads differ only in parameter
     * order and types, and all of them fill the same five fields.
     */
    constructor(subject: Any?, primaryArg: Any?, flag: Boolean, secondaryArg: Any?, classId: Int) {
        this.classId = classId
        this.subject = subject
        this.primaryArg = primaryArg
        this.flag = flag
        this.secondaryArg = secondaryArg
    }

    /**
     * Same field assignment as the general overload, but the last stored argument is typed as a
     * no-argument function.
     */
    constructor(subject: Any?, primaryArg: Any?, flag: Boolean, secondaryArg: Function0<*>, marker: Int, classId: Int) {
        this.classId = classId
        this.subject = subject
        this.primaryArg = primaryArg
        this.flag = flag
        this.secondaryArg = secondaryArg
    }

    /**
     * Same field assignment, with the flag placed second and the primary argument typed as a
     * function.
     */
    constructor(subject: Any?, flag: Boolean, primaryArg: Function<*>, secondaryArg: Any?, marker: Int, classId: Int) {
        this.classId = classId
        this.subject = subject
        this.flag = flag
        this.primaryArg = primaryArg
        this.secondaryArg = secondaryArg
    }

    /**
     * This overload always builds the collapsible-section case: the title becomes subject, the
     * body text becomes primaryArg and the toggle callback becomes secondaryArg.
     */
    constructor(title: String, text: String, secondaryArg: Function1<*, *>, flag: Boolean, marker: Int) {
        this.classId = 7
        this.subject = title
        this.primaryArg = text
        this.secondaryArg = secondaryArg
        this.flag = flag
    }

    /**
     * Overload with the flag first and classId last. It fills the same five fields as the others.
     */
    constructor(flag: Boolean, subject: Any?, primaryArg: Any?, secondaryArg: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.subject = subject
        this.primaryArg = primaryArg
        this.secondaryArg = secondaryArg
    }

    /**
     * Runs the case for classId. Link cases read first as a URL and second as a Boolean. UI cases
     * read first as the composer and usually read second as Int change flags. The return value is
     * Unit except in the null paths noted below.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Compose's sentinel for an empty remember slot. The cached-lambda checks below compare
        // against it by identity to detect the first composition.
        val empty = Composer.Empty
        when (classId) {
            // Case 0 (the main messages node's link handler) was moved to MessagesNode.onLinkClick
            // (io.element.android.features.messages.impl.MessagesNode).
            // Toolbar of the room-configuration screen. It rebuilds a remembered action from the
            // focus owner and the state, and forwards the flag, the channel and validity flags and
            // the caller's toolbar action.
            1 -> {
                val state = subject as ConfigureRoomState
                val toolbarAction = primaryArg as () -> Unit
                val focusOwner = secondaryArg as FocusOwner
                val composer = first as GapComposer
                val changedFlags = second as Int
                // Compose skip check: it passes whether the two low bits of changedFlags differ
                // from 2 and the low bit. For example, changedFlags 2 gives (2 and 3) == 2, so the
                // first argument is false, and when the composer does not execute it skips the
                // whole group.
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    val isChannel = state.isChannel
                    val isValid = state.isValid
                    // Both changes are computed with a non-short-circuit or, so each
                    // changedInstance call runs and updates its slot. The cached lambda must be
                    // replaced when either input differs.
                    val invalid = composer.changedInstance(focusOwner) or composer.changedInstance(state)
                    var remembered = composer.rememberedValue()
                    // A new lambda is created only on the first composition or after an input
                    // changes. Otherwise the same instance is reused, and the toolbar sees a
                    // stable callback.
                    if (invalid || remembered === empty) {
                        remembered = `CallStageKt$$ExternalSyntheticLambda2`(focusOwner, state, 13)
                        composer.updateRememberedValue(remembered)
                    }
                    val rememberedAction = remembered as () -> Unit
                    // flag is passed in front of the channel and validity flags taken from the
                    // state.
                    FileSystemsKt.ConfigureRoomToolbar(flag, isChannel, isValid, toolbarAction, rememberedAction, composer, 0)
                } else {
                    // Nothing changed, so the previously emitted toolbar group is kept as it is.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Wraps the room list search content. The second invoke argument is ignored, and a
            // fixed value passed through Updater.updateChangedFlags becomes the change mask.
            2 -> {
                val state = subject as RoomListSearchState
                val firstCallback = primaryArg as (Any?) -> Unit
                val secondCallback = secondaryArg as (Any?) -> Unit
                val composer = first as GapComposer
                // The mask is built from a constant instead of the caller's flags, so this content
                // never reuses the caller's change information.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                GlobalSearchViewKt.RoomListSearchContent(state, flag, firstCallback, secondCallback, composer, updateChangedFlags)
                return Unit
            }
            // Optional back button of the auth screen. The button is hidden only when flag is true
            // and the state is not adding an account.
            3 -> {
                val state = subject as TgAuthState
                val focusOwner = primaryArg as FocusOwner
                val backAction = secondaryArg as () -> Unit
                val composer = first as GapComposer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // The two branches open replace groups with different keys, so Compose treats
                    // the shown and hidden button as separate content.
                    if (flag && !state.isAddingAccount) {
                        composer.startReplaceGroup(-1030892780)
                    } else {
                        // Every input the back lambda captures is checked, and the lambda is
                        // rebuilt when any of them changes.
                        composer.startReplaceGroup(-171803023)
                        val invalid = composer.changedInstance(focusOwner) or composer.changed(flag) or
                            composer.changed(backAction) or composer.changedInstance(state)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            val onBack = `TgAuthViewKt$TgAuthView$1$1`(focusOwner, flag, backAction, state, 1)
                            composer.updateRememberedValue(onBack)
                            remembered = onBack
                        }
                        TgAuthViewKt.GlassBackButton(remembered as () -> Unit, composer, 0)
                    }
                    // Closes whichever replace group the branch above opened. Without it the
                    // groups would not balance.
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Link handler for the threaded messages node. It matches case 0 except in one branch:
            // a same-room link without an event id navigates up instead of showing a toast.
            4 -> {
                val node = subject as ThreadedMessagesNode
                val activity = primaryArg as Activity
                val state = secondaryArg as MessagesState
                val url = first as String
                val preferCustomTab = second as Boolean
                val eventSink = state.timelineState.eventSink
                val nodeCallback = node.callback
                val data = (node.permalinkParser as DefaultPermalinkParser).parse(url)
                when (data) {
                    is PermalinkData.UserLink -> {
                        val userId = data.userId
                        nodeCallback.`this$0`.callback.navigateToRoomMemberDetails_gv_vgKQ(userId)
                    }
                    is PermalinkData.RoomLink -> {
                        if (EnumEntriesKt.matches(node.room, data.roomIdOrAlias)) {
                            val eventId = data.eventId
                            if (eventId != null) {
                                eventSink.invoke(TimelineEvent.FocusOnEvent(eventId))
                            } else {
                                // Inside a thread, a link to the parent room with no event leaves
                                // the thread view by navigating up.
                                node.navigateUp()
                            }
                        } else {
                            nodeCallback.`this$0`.callback.handlePermalinkClick(data, true)
                        }
                    }
                    is PermalinkData.FallbackLink -> {
                        if (preferCustomTab) {
                            Hex.openUrlInChromeCustomTab(activity, flag, url)
                        } else {
                            StringUtil.`openUrlInExternalApp$default`(activity, url)
                        }
                    }
                    is PermalinkData.RoomEmailInviteLink -> Hex.openUrlInChromeCustomTab(activity, flag, url)
                    else -> {
                        `DecodeUtils$$ExternalSyntheticBUOutline0`.`m$1`()
                        return null
                    }
                }
                return Unit
            }
            // Header of a message bubble: an optional sender name followed by an optional
            // forwarded-message header. The return value is Unit only when a forwarded message
            // exists, and null otherwise.
            5 -> {
                val event = subject as TimelineItem.Event
                val senderAction = primaryArg as () -> Unit
                val headerAction = secondaryArg as (Any?) -> Unit
                val composer = first as GapComposer
                // This case's return value. It stays Unit only if a forwarded message header is
                // drawn.
                var result: Unit? = Unit
                composer.startReplaceGroup(1272843592)
                // flag controls the sender name. The empty else branch still opens and closes a
                // group under its own key, so the group layout differs between the two states.
                if (flag) {
                    composer.startReplaceGroup(-982762098)
                    CallMenuItemKt.BubbleSenderName_WQ6qr6o(
                        event.senderId,
                        event.senderProfile,
                        event.senderAvatar,
                        senderAction,
                        Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
                        composer,
                        0,
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-982412294)
                    composer.end(false)
                }
                val forwardedMessage = event.forwardedMessage
                // With no forwarded message, an empty group is emitted and invoke returns null.
                if (forwardedMessage == null) {
                    composer.startReplaceGroup(-982366508)
                    composer.end(false)
                    result = null
                } else {
                    composer.startReplaceGroup(-982366507)
                    // The outgoing-bubble content color, if one is provided, wins over the theme's
                    // accent color.
                    val color = composer.consume(ChatAppearanceKt.LocalOutgoingBubbleContentColor) as Color?
                    val textActionAccent: Long
                    // No local bubble color is set, so the header uses the theme's
                    // textActionAccent.
                    if (color == null) {
                        composer.startReplaceGroup(1067752396)
                        val typography = ElementTheme.typography
                        textActionAccent = ElementTheme.getColors(composer).textActionAccent
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1067750443)
                        composer.end(false)
                        // The provided color's packed value is converted to Long and used directly
                        // as the accent.
                        textActionAccent = color.value.toLong()
                    }
                    val companion = ForwardedMessage.Companion
                    // Draws the forwarded-from header with the header action as its callback and
                    // the chosen accent color.
                    Jsoup.ForwardedMessageHeader_ww6aTOc(forwardedMessage, headerAction, null, textActionAccent, composer, 0)
                    composer.end(false)
                }
                // Closes the outer group opened at the start of this case, after both inner
                // branches have closed their own groups.
                composer.end(false)
                return result
            }
            // One reaction chip. The click and long-click lambdas are cached separately, so a
            // change to one handler does not rebuild the other.
            6 -> {
                val reaction = subject as AggregatedReaction
                val clickHandler = primaryArg as (Any?) -> Unit
                val longClickHandler = secondaryArg as (Any?) -> Unit
                val composer = first as GapComposer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // Wraps the aggregated reaction as button content. The button shows this
                    // rather than the reaction itself.
                    val content = MessagesReactionsButtonContent.Reaction(reaction)
                    // The click lambda captures the reaction, the flag and the click handler, so a
                    // change to any of them invalidates the cached lambda.
                    val clickInvalid = composer.changedInstance(reaction) or composer.changed(flag) or
                        composer.changed(clickHandler)
                    var rememberedClick = composer.rememberedValue()
                    if (clickInvalid || rememberedClick === empty) {
                        rememberedClick = `TgBubbleReactionsKt$$ExternalSyntheticLambda0`(reaction, flag, clickHandler, 1)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    val onClick = rememberedClick as () -> Unit
                    // The long-click lambda captures only its handler and the reaction, so flag
                    // changes do not rebuild it.
                    val longClickInvalid = composer.changed(longClickHandler) or composer.changedInstance(reaction)
                    var rememberedLongClick = composer.rememberedValue()
                    if (longClickInvalid || rememberedLongClick === empty) {
                        rememberedLongClick = `TgBubbleReactionsKt$$ExternalSyntheticLambda1`(longClickHandler, reaction, 1)
                        composer.updateRememberedValue(rememberedLongClick)
                    }
                    // Both cached lambdas are passed as no-argument actions, with null in the
                    // fourth position.
                    MessagesReactionButtonKt.MessagesReactionButton(onClick, rememberedLongClick as () -> Unit, content, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Collapsible section with a title, body text and a toggle callback. flag is passed in
            // front of the composer, and a fixed value is used as the change mask.
            7 -> {
                val title = subject as String
                val text = primaryArg as String
                val toggleAction = secondaryArg as (Any?) -> Unit
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(7)
                // The toggle callback and flag go to CollapsibleSection, which owns the section's
                // visuals.
                JavaTools.CollapsibleSection(title, text, toggleAction, flag, composer, updateChangedFlags)
                return Unit
            }
            // Thread top-bar title area, laid out as a Row with the room avatar followed by a
            // Column with a title and a one-line subtitle.
            8 -> {
                val roomName = subject as String?
                val avatarData = primaryArg as AvatarData
                val avatarList = secondaryArg as ImmutableList<*>
                val composer = first as GapComposer
                val changedFlags = second as Int
                // The applier is read before the branch because the layout nodes below need a
                // non-null applier.
                val shouldExecute = composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)
                val applier = composer.applier
                if (shouldExecute) {
                    val displayName: String
                    // A missing room name is replaced by a localized no-name string for display.
                    // The raw null is kept to choose the italic style later.
                    if (roomName == null) {
                        displayName = `JsonReader$Token$EnumUnboxingLocalUtility`.m(
                            composer, 33129447, R.string.common_no_room_name, composer, false,
                        )
                    } else {
                        composer.startReplaceGroup(33129075)
                        composer.end(false)
                        displayName = roomName
                    }
                    // Name of the channel when the room name carries a discussion suffix
                    val channelName: String? = if (roomName != null) {
                        // The first discussion suffix that the room name ends with, compared
                        // case-sensitively, is removed. For example, a room name "Foo" followed by
                        // a listed suffix yields channelName "Foo".
                        val suffix = ThreadTopBarKt.CHANNEL_DISCUSSION_SUFFIXES.firstOrNull { roomName.endsWith(it, false) }
                        // No listed suffix matches, so channelName stays null and the bar shows a
                        // plain thread title.
                        if (suffix != null) roomName.removeSuffix(suffix) else null
                    } else {
                        null
                    }
                    // Accessibility description built from the display name. It replaces all child
                    // semantics of the row.
                    val description = Trace.stringResource(R.string.a11y_thread_in_room, arrayOf<Any>(displayName), composer)
                    val vertical = Alignment.CenterVertically
                    val changed = composer.changed(description)
                    var remembered = composer.rememberedValue()
                    // The semantics lambda is rebuilt only when the description text changes.
                    if (changed || remembered === empty) {
                        remembered = `CallTileKt$$ExternalSyntheticLambda3`(description, 15)
                        composer.updateRememberedValue(remembered)
                    }
                    val semantics = remembered as SemanticsPropertyReceiver.() -> Unit
                    // clearAndSetSemantics hides the avatar and text semantics, so accessibility
                    // services read the single description instead.
                    val rowModifier = Modifier.clearAndSetSemantics(semantics)
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val materializedRowModifier = ZIndexModifierKt.materializeModifier(composer, rowModifier)
                    // A null applier ends composition with an exception, because no node can be
                    // created or reused without one.
                    if (applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // Starts the Row node. On first insertion a new LayoutNode is created; on
                    // recomposition the existing node is reused.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val constructor = LayoutNode.Constructor
                    // The inserting flag is captured once, and the Column below checks
                    // composer.inserting again.
                    if (inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setResolvedLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, rowLocals, setResolvedLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, rowKeyHash, setKeyHash)
                    // The measure policy, locals and key hash are set before reconcile_impl, and
                    // the modifier is set after it. The Column below repeats this order.
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materializedRowModifier, setModifier)
                    // Room avatar built from avatarData and avatarList, with flag passed into
                    // AvatarType.Room.
                    AvatarKt.Avatar_zX9VqPk(avatarData, AvatarType.Room(avatarList, flag), null, null, null, false, composer, 0, 60)
                    // The Column fills the remaining width with 8dp horizontal padding, which
                    // separates the text from the avatar.
                    val columnModifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val materializedColumnModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    // Second reusable node, for the Column, nested inside the Row.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedLocals)
                    // Sets the Column's composite key hash, the step the Row performed with
                    // Updater.set_impl.
                    `ChipKt$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, materializedColumnModifier, setModifier)
                    val titleGroupKey: Int
                    val titleRes: Int
                    // The title depends on channelName. Channel-discussion rooms show the
                    // channel-comments string and other rooms show the thread string, each under
                    // its own group key.
                    if (channelName != null) {
                        titleGroupKey = 1294102316
                        titleRes = R.string.screen_channel_comments
                    } else {
                        titleGroupKey = 1294104039
                        titleRes = R.string.common_thread
                    }
                    val title = `JsonReader$Token$EnumUnboxingLocalUtility`.m(composer, titleGroupKey, titleRes, composer, false)
                    val typography = ElementTheme.typography
                    TextKt.Text_7emL0lc(
                        title, null, 0L, null, null, 0, false, 0, 0, null,
                        TypographyTokens.fontBodyLgMedium, composer, 0, 0, 2046,
                    )
                    // Subtitle: the channel name when a suffix was removed, otherwise the display
                    // name, which may be the no-name placeholder.
                    val subtitle = channelName ?: displayName
                    val fontBodySmRegular = TypographyTokens.fontBodySmRegular
                    val italic = FontStyle(1)
                    // Italic only when the room has no name. For example, a null roomName shows
                    // the placeholder string in italic, while "Foo" shows upright.
                    val subtitleStyle = if (roomName == null) italic else null
                    TextKt.Text_7emL0lc(
                        subtitle, null, ElementTheme.getColors(composer).textSecondary, subtitleStyle, null, 2,
                        false, 0, 1, null, fontBodySmRegular, composer, 806879232, 0, 1458,
                    )
                    // The two end calls close the Column node first and then the Row node,
                    // mirroring the two startReusableNode calls.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Poll-creation top bar. The mode, the flag and two actions are passed on, and a fixed
            // value is used as the change mask.
            9 -> {
                val mode = subject as CreatePollState.Mode
                val firstAction = primaryArg as () -> Unit
                val secondAction = secondaryArg as () -> Unit
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                CreatePollViewKt.CreatePollTopAppBar(mode, flag, firstAction, secondAction, composer, updateChangedFlags)
                return Unit
            }
            // Optional selection checkbox for a room member. It is emitted only when flag is true.
            10 -> {
                val selectedUsers = subject as ImmutableList<MatrixUser>
                val selectionHandler = primaryArg as (Any?) -> Unit
                val member = secondaryArg as RoomMember
                val composer = first as GapComposer
                val changedFlags = second as Int
                if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
                    // Both branches open distinct replace groups, so switching flag swaps the
                    // content instead of patching it.
                    if (flag) {
                        composer.startReplaceGroup(874338194)
                        // The checkbox is checked when any selected user has the same userId as
                        // this member. An empty selection leaves it unchecked.
                        val isSelected = selectedUsers.any { it.userId == member.userId }
                        val invalid = composer.changed(selectionHandler) or composer.changedInstance(member)
                        var remembered = composer.rememberedValue()
                        if (invalid || remembered === empty) {
                            remembered = `SpaceViewKt$$ExternalSyntheticLambda0`(15, member, selectionHandler)
                            composer.updateRememberedValue(remembered)
                        }
                        // The cached toggle lambda receives the new checked Boolean and captures
                        // the member and the selection handler.
                        IconKt.Checkbox(isSelected, remembered as (Boolean) -> Unit, null, false, null, null, composer, 0, 252)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(874526550)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Delegates to ImageSourceKt.Content with text, a change handler, flag and an action.
            // The caller's change flags are not used.
            11 -> {
                val text = subject as String
                val changeHandler = primaryArg as (Any?) -> Unit
                val action = secondaryArg as () -> Unit
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                ImageSourceKt.Content(text, changeHandler, flag, action, composer, updateChangedFlags)
                return Unit
            }
            // Result row of a multi-user search. flag is passed beside the result, and the fixed
            // mask differs from the other delegating cases.
            12 -> {
                val result = subject as UserSearchResult
                val selectionHandler = primaryArg as (Any?) -> Unit
                val modifier = secondaryArg as Modifier
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(3073)
                UserListViewKt.SearchMultipleUsersResultItem(result, flag, selectionHandler, modifier, composer, updateChangedFlags)
                return Unit
            }
            // Row for one selected user with a remove handler and modifier, with flag passed after
            // the user.
            13 -> {
                val user = subject as MatrixUser
                val removeHandler = primaryArg as (Any?) -> Unit
                val modifier = secondaryArg as Modifier
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(1)
                UserRowKt.SelectedUser(user, flag, removeHandler, modifier, composer, updateChangedFlags)
                return Unit
            }
            else -> {
                // Fallback for every classId not matched above: the voice message info row, using
                // the voice state, the voice media item, the flag and an action.
                val state = subject as VoiceMessageState
                val voice = primaryArg as MediaItem.Voice
                val action = secondaryArg as () -> Unit
                val composer = first as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(65)
                CaptionViewKt.VoiceInfoRow(state, voice, flag, action, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
