/*
 * Packs five unrelated composable bodies into one (Composer, Int) function type: a room list, a
 * chat header, notification settings content, a space root view and a save-changes dialog. Each
 * constructor stores its arguments in the same generic fields and sets classId. invoke switches on
 * classId, casts those fields back and calls the matching composable. The mapping from fields to
 * arguments differs per constructor, so a constructor and its invoke branch must change together.
 * A mismatch shows up only as a ClassCastException during composition.
 */
package io.element.android.features.home.impl

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import coil3.compose.internal.`UtilsKt$$ExternalSyntheticLambda0`
import com.google.crypto.tink.subtle.Hex
import io.element.android.features.home.impl.components.TgHintBannerKt
import io.element.android.features.home.impl.roomlist.RoomListState
import io.element.android.features.messages.impl.MessagesState
import io.element.android.features.messages.impl.topbars.TgChatHeaderKt
import io.element.android.features.preferences.impl.notifications.NotificationSettingsState
import io.element.android.features.preferences.impl.notifications.NotificationSettingsState.MatrixSettings.Valid
import io.element.android.features.preferences.impl.notifications.NotificationSettingsViewKt
import io.element.android.features.space.impl.root.SpaceState
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda4`
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda5`
import io.element.android.libraries.matrix.ui.presence.UserPresence
import kotlinx.coroutines.tasks.TasksKt

class HomeSectionComposable : Function2<Composer, Int, Unit> {
    // Which of the composable bodies this instance renders; set by the constructor used.
    val classId: Int
    /**
     * Slots shared by every variant, whose meaning depends on classId. For example, subject holds
     * a RoomListState for 0 but a Modifier for 4, and detail holds a LazyListState for 0 but a
     * title String for 4.
     */
    val subject: Any?
    val detail: Any?
    val firstAction: Function0<*>
    val secondAction: Function0<*>
    val payload: Any?
    val thirdAction: Function0<*>
    val extra: Any?
    val trailing: Any?

    constructor(
        state: RoomListState,
        listState: LazyListState,
        onRoomClick: Function0<*>,
        onRoomLongPress: Function0<*>,
        onFilterChanged: Function1<*, *>,
        onScroll: Function0<*>,
        contentPadding: PaddingValuesImpl,
        visibleState: MutableState<*>,
    ) {
        // Variant 0, the room list. Its constructor takes no changed word, so invoke relies only
        // on the p1 it receives.
        classId = 0
        subject = state
        detail = listState
        firstAction = onRoomClick
        secondAction = onRoomLongPress
        payload = onFilterChanged
        thirdAction = onScroll
        extra = contentPadding
        trailing = visibleState
    }

    /**
     * p1 is the caller's changed word. Variants 0 and 3 use it to decide whether to skip. Variants
     * 1, 2 and the dialog ignore it and pass fixed flag words.
     */
    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as GapComposer
        when (classId) {
            0 -> {
                val state = subject as RoomListState
                val listState = detail as LazyListState
                val onFilterChanged = payload as Function1<*, *>
                val contentPadding = extra as PaddingValuesImpl
                val visibleState = trailing as MutableState<*>
                // The first argument is false only when p1 and 3 equals 2. For example, p1 = 2
                // allows the body to be skipped, while p1 = 0 or p1 = 3 forces it to run.
                if (composer.shouldExecute((p1 and 3) != 2, p1 and 1)) {
                    // This always starts from the live state.contentState, passed with
                    // visibleState to ChatsTab$visibleContent. There is no per-page lookup as in
                    // the paged view.
                    val contentState = Hex.`ChatsTab$visibleContent`(state, visibleState, state.contentState)
                    val filtersState = state.filtersState
                    val spaceFiltersState = state.spaceFiltersState
                    val hideInvitesAvatars = state.hideInvitesAvatars
                    val eventSink = state.eventSink
                    // The filter wrapper is rebuilt only when onFilterChanged changes or the slot
                    // is empty. The selector passed here is 13, while the paged view passes 12.
                    val changed = composer.changed(onFilterChanged)
                    var filterHandler = composer.rememberedValue()
                    if (changed || filterHandler === Composer.Companion.Empty) {
                        filterHandler = `UtilsKt$$ExternalSyntheticLambda0`(13, onFilterChanged)
                        composer.updateRememberedValue(filterHandler)
                    }
                    // The room list's own eventSink is passed straight through. The three stored
                    // actions fill the click, long-press and scroll slots, in that order.
                    TgHintBannerKt.RoomListContentView(
                        contentState,
                        filtersState,
                        spaceFiltersState,
                        listState,
                        hideInvitesAvatars,
                        eventSink,
                        firstAction,
                        secondAction,
                        filterHandler as Function1<*, *>,
                        thirdAction,
                        contentPadding,
                        null,
                        false,
                        composer,
                        0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variant 1, the chat header. firstAction, secondAction and thirdAction carry onBack,
            // onContact and onOpenDetails from the constructor.
            1 -> {
                val state = subject as MessagesState
                val presence = detail as UserPresence
                val onSearchInRoom = payload as Function1<*, *>
                val onSearchMessages = extra as Function0<*>
                val modifier = trailing as Modifier
                // The flag word comes from the constant 9. The constructor's changed argument is
                // not stored, so the caller's value never reaches TgChatHeader.
                val updateChangedFlags = Updater.updateChangedFlags(9)
                TgChatHeaderKt.TgChatHeader(
                    state,
                    presence,
                    firstAction,
                    secondAction,
                    onSearchInRoom,
                    thirdAction,
                    onSearchMessages,
                    modifier,
                    composer,
                    updateChangedFlags,
                )
            }
            // Local names differ from constructor names. Local function1 is constructor function3,
            // and local function2 is constructor function4. Constructor function1, function2 and
            // function5 arrive through firstAction, secondAction and thirdAction. The argument
            // order in the call below restores the constructor's order.
            2 -> {
                val valid = subject as Valid
                val state = detail as NotificationSettingsState
                val function = payload as Function1<*, *>
                val function1 = extra as Function1<*, *>
                val function2 = trailing as Function1<*, *>
                // This variant's flag word is built from 1, not from the 9 used by the header.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                NotificationSettingsViewKt.NotificationSettingsContentView(
                    valid,
                    state,
                    function,
                    firstAction,
                    secondAction,
                    function1,
                    function2,
                    thirdAction,
                    composer,
                    updateChangedFlags,
                )
            }
            // Variant 3, the space root. The four extra callbacks sit in detail, payload, extra
            // and trailing. The three action slots hold onFirstElementShown, onDismiss and
            // onCreateSpaceClick.
            3 -> {
                val state = subject as SpaceState
                val onInviteFriendsClick = detail as Function0<*>
                val onSettingsClick = payload as Function0<*>
                val onInvitesClick = extra as Function0<*>
                val onCreateRoomClick = trailing as Function0<*>
                if (composer.shouldExecute((p1 and 3) != 2, p1 and 1)) {
                    // Box layout node holding both mode variants.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    // The key hash, composition locals and materialized modifier are gathered
                    // first and written onto the node once it is current.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier = ZIndexModifierKt.materializeModifier(composer, Modifier.Companion)
                    // Without an applier no layout node can be emitted. invalidApplier is called,
                    // and then a NullPointerException is thrown.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // A new LayoutNode is created while inserting. On recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals and key hash are set before reconcile_impl, and the
                    // modifier is set after it.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // Both panes are composed. AnimatedVisibility fades the manage-mode pane in
                    // when isManageMode is true and fades the normal pane in when it is false, so
                    // only one stays visible once the fades finish.
                    AnimatedContentKt.AnimatedVisibility(
                        state.isManageMode,
                        null,
                        EnterExitTransitionKt.`fadeIn$default`(null, 3),
                        EnterExitTransitionKt.`fadeOut$default`(null, 3),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            2138916206,
                            true,
                            `SpaceViewKt$$ExternalSyntheticLambda4`(state, 0),
                            composer,
                        ),
                        composer,
                        200064,
                        18,
                    )
                    // The normal pane gets all seven callbacks: the three stored actions first,
                    // then the four taken from the data slots.
                    AnimatedContentKt.AnimatedVisibility(
                        !state.isManageMode,
                        null,
                        EnterExitTransitionKt.`fadeIn$default`(null, 3),
                        EnterExitTransitionKt.`fadeOut$default`(null, 3),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            374221399,
                            true,
                            `SpaceViewKt$$ExternalSyntheticLambda5`(
                                state,
                                firstAction,
                                secondAction,
                                thirdAction,
                                onInviteFriendsClick,
                                onSettingsClick,
                                onInvitesClick,
                                onCreateRoomClick,
                                0,
                            ),
                            composer,
                        ),
                        composer,
                        200064,
                        18,
                    )
                    // Closes the Box node group started above. The end(false) calls elsewhere
                    // close replace groups instead.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Reached by classId 4 and by any other value outside 0–3: the save-changes
                // dialog. Its four strings may be null.
                val modifier = subject as Modifier
                val title = detail as String?
                val message = payload as String?
                val discardButtonTitle = extra as String?
                val continueButtonTitle = trailing as String?
                val updateChangedFlags = Updater.updateChangedFlags(1)
                // The actions are passed in constructor order: back, continue, discard.
                TasksKt.SaveChangesDialog(
                    firstAction,
                    secondAction,
                    thirdAction,
                    modifier,
                    title,
                    message,
                    discardButtonTitle,
                    continueButtonTitle,
                    composer,
                    updateChangedFlags,
                )
            }
        }
    }

    /**
     * The changed argument is accepted but not stored. onSearchInRoom goes to payload and
     * onSearchMessages to extra.
     */
    constructor(
        state: MessagesState,
        presence: UserPresence,
        onBack: Function0<*>,
        onContact: Function0<*>,
        onSearchInRoom: Function1<*, *>,
        onOpenDetails: Function0<*>,
        onSearchMessages: Function0<*>,
        modifier: Modifier,
        changed: Int,
    ) {
        classId = 1
        subject = state
        detail = presence
        firstAction = onBack
        secondAction = onContact
        payload = onSearchInRoom
        thirdAction = onOpenDetails
        extra = onSearchMessages
        trailing = modifier
    }

    /**
     * The three Function0 parameters (function1, function2, function5) go to the action slots. The
     * three Function1 parameters go to payload, extra and trailing.
     */
    constructor(
        valid: Valid,
        state: NotificationSettingsState,
        function: Function1<*, *>,
        function1: Function0<*>,
        function2: Function0<*>,
        function3: Function1<*, *>,
        function4: Function1<*, *>,
        function5: Function0<*>,
        changed: Int,
    ) {
        classId = 2
        subject = valid
        detail = state
        payload = function
        firstAction = function1
        secondAction = function2
        extra = function3
        trailing = function4
        thirdAction = function5
    }

    /**
     * There is no changed parameter; this variant reads the caller's word from invoke's p1.
     * detail, payload, extra and trailing each hold a Function0 here.
     */
    constructor(
        state: SpaceState,
        onFirstElementShown: Function0<*>,
        onDismiss: Function0<*>,
        onCreateSpaceClick: Function0<*>,
        onInviteFriendsClick: Function0<*>,
        onSettingsClick: Function0<*>,
        onInvitesClick: Function0<*>,
        onCreateRoomClick: Function0<*>,
    ) {
        classId = 3
        subject = state
        firstAction = onFirstElementShown
        secondAction = onDismiss
        thirdAction = onCreateSpaceClick
        detail = onInviteFriendsClick
        payload = onSettingsClick
        extra = onInvitesClick
        trailing = onCreateRoomClick
    }

    /**
     * This is the only constructor that stores nullable strings. classId 4 is what sends invoke to
     * its else branch.
     */
    constructor(
        onBackClick: Function0<*>,
        onContinueClick: Function0<*>,
        onDiscardClick: Function0<*>,
        modifier: Modifier,
        title: String?,
        message: String?,
        discardButtonTitle: String?,
        continueButtonTitle: String?,
        changed: Int,
    ) {
        classId = 4
        firstAction = onBackClick
        secondAction = onContinueClick
        thirdAction = onDiscardClick
        subject = modifier
        detail = title
        payload = message
        extra = discardButtonTitle
        trailing = continueButtonTitle
    }
}
