/*
 * Bundles several Compose content bodies behind one Function2<Composer, Int, Unit>, so a single
 * class can be passed wherever composable content is expected. Each constructor stores up to seven
 * values in the untyped slots first through seventh and fixes classId. invoke switches on classId,
 * casts the slots back to the types that constructor stored, and forwards them to one composable:
 * share sheet, chat header, status row, room details, navigation child host, alert dialog, theme
 * wrapper or rich text editor. The slots are written once and only read afterwards. If a slot's
 * contents do not match its classId, the cast throws ClassCastException when that body runs.
 */
package io.element.android.libraries.matrix.ui.share

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey
import com.bumble.appyx.core.navigation.NavModelAdapter
import com.bumble.appyx.core.node.ParentNode
import com.google.crypto.tink.subtle.Hex
import io.element.android.call.ui.ElementCallMinimizedBarKt
import io.element.android.call.ui.ElementCallScreenKt
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.features.messages.impl.MessagesState
import io.element.android.features.messages.impl.topbars.TgChatHeaderKt
import io.element.android.features.preferences.impl.userstatus.UserStatusViewKt
import io.element.android.features.roomdetails.impl.RoomDetailsNode
import io.element.android.features.roomdetails.impl.RoomDetailsState
import io.element.android.features.roomdetails.impl.TgRoomDetailsViewKt
import io.element.android.features.space.impl.root.SpaceViewKt
import io.element.android.libraries.architecture.ScreenContentRetentionKt
import io.element.android.libraries.architecture.appyx.SafeChildrenTransitionScope
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.designsystem.theme.ElementThemeAppKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.user.UserStatus
import io.element.android.libraries.matrix.ui.messages.reply.InReplyToDetails
import io.element.android.libraries.matrix.ui.presence.UserPresence
import io.element.android.libraries.matrix.ui.presence.UserPresenceKt
import io.element.android.libraries.matrix.ui.saved.DefaultSavedMessages
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultChatAppearanceStore
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.textcomposer.TextComposerKt
import io.element.android.libraries.textcomposer.TgTextComposerKt
import io.element.android.libraries.textcomposer.model.TextEditorState
import io.element.android.libraries.textcomposer.model.TextEditorState.Rich
import kotlin.reflect.jvm.KTypesJvm
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.GapComposer
import androidx.tracing.Trace
import io.element.android.features.messages.impl.timeline.components.CallMenuItemKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.emoji.impl.picker.EmojiItemLambda
import io.element.android.libraries.qrcode.QrCodeImageLambda
import org.jsoup.Jsoup
import ru.mangokokos.larpgram.R

/**
 * Several composable bodies sharing one class; [classId] selects the body that [invoke] runs,
 * and the meaning of the captured values depends on it.
 */
@Suppress("UNCHECKED_CAST")
class TgShareSheetLambda : Function2<Composer, Int, Unit>, Function3<Any?, Any?, Any?, Unit> {
    /**
     * Selects the branch in invoke. The typed constructors fix it at 0, 2, 3, 4, 6, 7 or 8; the
     * general constructor takes it from the caller, which is the only way to reach bodies 1 and 5.
     * Any value that no branch matches falls into the last branch, which expects the layout stored
     * by the TextEditorState constructor.
     */
    val classId: Int
    /**
     * first through seventh hold values whose meaning depends on classId, and they are not always
     * in constructor-parameter order. Check the matching constructor before moving a value between
     * slots or changing a cast in invoke.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    constructor(
        state: TextEditorState,
        text: String,
        twoArgCallback: Function2<Any?, Any?, Unit>,
        action: () -> Unit,
        firstCallback: (Any?) -> Unit,
        secondCallback: (Any?) -> Unit,
        thirdCallback: (Any?) -> Unit,
    ) {
        // Layout for the rich text editor body, the last branch of invoke. Slots keep parameter
        // order. state must be a TextEditorState.Rich by the time invoke runs, or the cast there
        // fails.
        this.classId = 8
        this.first = state
        this.second = text
        this.third = twoArgCallback
        this.fourth = action
        this.fifth = firstCallback
        this.sixth = secondCallback
        this.seventh = thirdCallback
    }

    /**
     * Layout for body 0, the share sheet, stored in parameter order. invoke passes TgShareSheet
     * flags built from a constant, not from a stored value.
     */
    constructor(
        client: MatrixClient,
        savedMessages: DefaultSavedMessages,
        firstAction: () -> Unit,
        ternaryCallback: Function3<Any?, Any?, Any?, Any?>,
        callback: (Any?) -> Unit,
        text: String,
        secondAction: () -> Unit,
        changed: Int,
    ) {
        this.classId = 0
        this.first = client
        this.second = savedMessages
        this.third = firstAction
        this.fourth = ternaryCallback
        this.fifth = callback
        this.sixth = text
        this.seventh = secondAction
    }

    /**
     * General layout that stores all seven values as given, with a caller-chosen classId. The
     * casts in branches 1 and 5 define the required slot types. For body 1, fifth holds the third
     * content lambda; for body 5, it holds the child content handed to the navigation host.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        content: ComposableLambdaImpl,
        sixth: Any?,
        seventh: Any?,
        classId: Int,
    ) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = content
        this.sixth = sixth
        this.seventh = seventh
    }

    /**
     * Layout for body 2, the chat header: the MessagesState, the presence and five callbacks, all
     * in parameter order.
     */
    constructor(
        state: MessagesState,
        presence: UserPresence,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        valueCallback: (Any?) -> Unit,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit,
        changed: Int,
    ) {
        this.classId = 2
        this.first = state
        this.second = presence
        this.third = firstAction
        this.fourth = secondAction
        this.fifth = valueCallback
        this.sixth = thirdAction
        this.seventh = fourthAction
    }

    /**
     * Layout for body 3, the custom status input row. text moves to seventh and the other values
     * shift up one slot; invoke restores the original argument order when calling
     * CustomStatusInputRow.
     */
    constructor(
        text: String,
        state: TextFieldState,
        status: UserStatus,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        modifier: Modifier,
        changed: Int,
    ) {
        this.classId = 3
        this.first = state
        this.second = status
        this.third = firstAction
        this.fourth = secondAction
        this.fifth = thirdAction
        this.sixth = modifier
        this.seventh = text
    }

    /**
     * Layout for body 4, room details. The two MutableState holders go to fourth and fifth,
     * modifier to sixth and the nullable userId to seventh. The states' values are read inside the
     * body, not here, so each recomposition sees their current contents.
     */
    constructor(
        roomDetailsNode: RoomDetailsNode,
        userId: String?,
        section: DefaultSection,
        context: Context,
        modifier: Modifier,
        state: MutableState<*>,
        selectedRoomState: MutableState<*>,
    ) {
        this.classId = 4
        this.first = roomDetailsNode
        this.second = section
        this.third = context
        this.fourth = state
        this.fifth = selectedRoomState
        this.sixth = modifier
        this.seventh = userId
    }

    /**
     * Layout for body 6, the alert dialog: four display strings, the string callback, an action
     * handed to the dialog after thirdText, and a boolean MutableState shared by the confirm
     * handler and the dialog content.
     */
    constructor(
        firstText: String,
        callback: (String) -> Unit,
        secondText: String,
        thirdText: String,
        action: () -> Unit,
        state: MutableState<Boolean>,
        fourthText: String,
    ) {
        this.classId = 6
        this.first = firstText
        this.second = callback
        this.third = secondText
        this.fourth = thirdText
        this.fifth = action
        this.sixth = state
        this.seventh = fourthText
    }

    /**
     * Layout for body 7, the theme wrapper. buildMeta goes to fourth, the chat appearance store to
     * fifth and the second colour set to sixth. invoke must read them back in that swapped order
     * to match ElementThemeApp's parameters.
     */
    constructor(
        appPreferencesStore: DefaultAppPreferencesStore,
        featureFlagService: DefaultFeatureFlagService,
        colors: SemanticColors,
        secondColors: SemanticColors,
        buildMeta: BuildMeta,
        chatAppearanceStore: DefaultChatAppearanceStore,
        content: ComposableLambdaImpl,
        changed: Int,
    ) {
        this.classId = 7
        this.first = appPreferencesStore
        this.second = featureFlagService
        this.third = colors
        this.fourth = buildMeta
        this.fifth = chatAppearanceStore
        this.sixth = secondColors
        this.seventh = content
    }

    /**
     * Picks the body by classId and casts the slots back. Branches 0, 2, 3 and 7 ignore the
     * incoming changed value and pass flags from updateChangedFlags with a constant, leaving the
     * skip decision to the callee. The other branches check changed themselves through
     * shouldExecute. The body runs when the low two bits of changed are not 2: changed = 0 gives
     * 0, and changed = 1 gives 1, so both run. With changed = 2 the composer may instead reuse
     * earlier output through skipToGroupEnd.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            0 -> {
                val client = this.first as MatrixClient
                val savedMessages = this.second as DefaultSavedMessages
                val firstAction = this.third as () -> Unit
                val ternaryCallback = this.fourth as Function3<Any?, Any?, Any?, Any?>
                val callback = this.fifth as (Any?) -> Unit
                val text = this.sixth as String
                val secondAction = this.seventh as () -> Unit
                // Forwards the share sheet values in stored order.
                TgShareSheetKt.TgShareSheet(
                    client, savedMessages, firstAction, ternaryCallback, callback, text, secondAction,
                    composer, Updater.updateChangedFlags(1)
                )
            }

            // Body 1 composes a fixed sequence of content lambdas. first, sixth and seventh may be
            // any Function2; second, third and fifth must be ComposableLambdaImpl instances.
            // seventh may be null.
            1 -> {
                val firstContent = this.first as Function2<Composer, Int, Unit>
                val secondContent = this.second as ComposableLambdaImpl
                val replyContent = this.third as ComposableLambdaImpl
                val inReplyToDetails = this.fourth as InReplyToDetails
                val thirdContent = this.fifth as ComposableLambdaImpl
                val fourthContent = this.sixth as Function2<Composer, Int, Unit>
                val optionalContent = this.seventh as Function2<Composer, Int, Unit>?
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The order of these calls is the order in which the pieces are composed;
                    // swapping two changes their order in the composition and the positions of
                    // their remembered state.
                    firstContent.invoke(composer, 0)
                    secondContent.invoke(composer, 6)
                    // replyContent is the only lambda here that takes an extra argument, the
                    // InReplyToDetails stored in fourth.
                    replyContent.invoke(inReplyToDetails, composer, 48)
                    thirdContent.invoke(composer, 6)
                    fourthContent.invoke(composer, 0)
                    // Both cases open a replace group with its own key, closed by the shared
                    // endReplaceGroup below. Switching optionalContent between null and non-null
                    // therefore replaces just that group and does not shift the remembered state
                    // of later content.
                    if (optionalContent == null) {
                        composer.startReplaceGroup(952288873)
                    } else {
                        composer.startReplaceGroup(169266328)
                        optionalContent.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                } else {
                    // Reached only when the parameters are unchanged and the composer is skipping,
                    // so the previously composed children are kept as they are.
                    composer.skipToGroupEnd()
                }
            }

            // Body 2 passes the bare Modifier companion to TgChatHeader, so the header receives no
            // extra padding or size from here.
            2 -> {
                val state = this.first as MessagesState
                val presence = this.second as UserPresence
                val firstAction = this.third as () -> Unit
                val secondAction = this.fourth as () -> Unit
                val valueCallback = this.fifth as (Any?) -> Unit
                val thirdAction = this.sixth as () -> Unit
                val fourthAction = this.seventh as () -> Unit
                TgChatHeaderKt.TgChatHeader(
                    state, presence, firstAction, secondAction, valueCallback, thirdAction, fourthAction,
                    Modifier, composer,
                    Updater.updateChangedFlags(9)
                )
            }

            // Body 3 passes text back as the first argument, undoing the slot shift made by its
            // constructor.
            3 -> {
                val state = this.first as TextFieldState
                val status = this.second as UserStatus
                val firstAction = this.third as () -> Unit
                val secondAction = this.fourth as () -> Unit
                val thirdAction = this.fifth as () -> Unit
                val modifier = this.sixth as Modifier
                val text = this.seventh as String
                UserStatusViewKt.CustomStatusInputRow(
                    text, state, status, firstAction, secondAction, thirdAction, modifier,
                    composer, Updater.updateChangedFlags(1)
                )
            }

            // Body 4 builds every callback TgRoomDetailsView needs from roomDetailsNode and its
            // callback object. It then composes the room details view, with slot content that
            // renders the node's own content.
            4 -> {
                val roomDetailsNode = this.first as RoomDetailsNode
                val section = this.second as DefaultSection
                val context = this.third as Context
                val roomState = this.fourth as MutableState<*>
                val selectedRoomState = this.fifth as MutableState<*>
                val modifier = this.sixth as Modifier
                val userId = this.seventh as String?
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // roomState must currently hold a RoomDetailsState; any other value fails this
                    // cast before anything is composed.
                    val roomDetailsState = roomState.value as RoomDetailsState
                    val roomId = (roomState.value as RoomDetailsState).roomId
                    // selectedRoomState may hold null. Its RoomId, if present, is unwrapped to its
                    // value for the comparison below.
                    val selectedId = (selectedRoomState.value as RoomId?)?.value
                    // isSelectedChat is true only when a room is selected and its id equals
                    // roomId. For example, with no selection it is false; with a selected id equal
                    // to roomId it is true; with any other id it is false.
                    val isSelectedChat = if (selectedId == null) false else roomId == selectedId
                    // Presence for userId is obtained through the node's userPresenceFetcher;
                    // userId may be null at this point.
                    val presence = UserPresenceKt.rememberPresence(
                        roomDetailsNode.userPresenceFetcher,
                        userId,
                        composer
                    )
                    // Each cache keeps one function reference across recompositions and rebuilds
                    // it only when its key reports a change. TgRoomDetailsView therefore receives
                    // equal lambda instances and can skip. navigateUp is keyed on the node itself.
                    val navigateUp = composer.cache(composer.changed(roomDetailsNode)) {
                        roomDetailsNode::navigateUp
                    }
                    // The callback references from here on are keyed on the identity of
                    // roomDetailsNode.callback through changedInstance. If the node swaps its
                    // callback object, each of them is rebuilt.
                    val navigateToRoomMemberList = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToRoomMemberList
                    }
                    val navigateToRoomNotificationSettings = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToRoomNotificationSettings
                    }
                    val navigateToInviteMembers = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToInviteMembers
                    }
                    val navigateToAvatarPreview = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToAvatarPreview
                    }
                    val navigateToAdminSettings = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToAdminSettings
                    }
                    val navigateToRoomCall = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToRoomCall
                    }
                    val navigateToKnockRequestsList = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToKnockRequestsList
                    }
                    val navigateToSecurityAndPrivacy = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToSecurityAndPrivacy
                    }
                    val navigateToRoomMemberDetails = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToRoomMemberDetails
                    }
                    val navigateToReportRoom = composer.cache(composer.changedInstance(roomDetailsNode.callback)) {
                        roomDetailsNode.callback::navigateToReportRoom
                    }
                    // callContent is null when there is no userId. Both branches open a replace
                    // group with distinct keys, so the remembered lambda in the userId branch
                    // keeps its own slot when userId toggles.
                    val callContent = if (userId == null) {
                        composer.startReplaceGroup(-2065901311)
                        composer.endReplaceGroup()
                        null
                    } else {
                        composer.startReplaceGroup(-2065901310)
                        // rememberComposableLambda keeps one lambda instance per key across
                        // recompositions and updates its body, so roomDetailsNode, userId and
                        // roomState are current whenever the content runs.
                        val content = rememberComposableLambda(
                            -293129941,
                            true,
                            { nestedComposer: Composer, nestedChanged: Int ->
                                if ((nestedChanged and 3) != 2 || !nestedComposer.skipping) {
                                    ElementCallScreenKt.content(roomDetailsNode, userId, roomState, nestedComposer, 0)
                                } else {
                                    nestedComposer.skipToGroupEnd()
                                }
                            },
                            composer
                        )
                        composer.endReplaceGroup()
                        content
                    }
                    // openSearch wraps the call in a new lambda and is cached on the node, like
                    // navigateUp.
                    val openSearch = composer.cache(composer.changed(roomDetailsNode)) {
                        { roomDetailsNode.openSearch() }
                    }
                    // shareRoom also captures context, so it is rebuilt when either the node or
                    // the context instance changes. Keying it on the node alone would keep a stale
                    // context.
                    val shareRoom = composer.cache(composer.changed(roomDetailsNode) or composer.changedInstance(context)) {
                        { roomDetailsNode.onShareRoom(context) }
                    }
                    // Arguments are positional: state, section and presence, then the callbacks,
                    // modifier, the selection flag, two content slots and callContent. The order
                    // must match TgRoomDetailsView's parameter list exactly.
                    TgRoomDetailsViewKt.TgRoomDetailsView(
                        roomDetailsState, section, presence,
                        navigateUp,
                        openSearch,
                        shareRoom,
                        navigateToRoomMemberList,
                        navigateToRoomNotificationSettings,
                        navigateToInviteMembers,
                        navigateToAvatarPreview,
                        navigateToAdminSettings,
                        navigateToRoomCall,
                        navigateToKnockRequestsList,
                        navigateToSecurityAndPrivacy,
                        navigateToRoomMemberDetails,
                        navigateToReportRoom,
                        modifier,
                        isSelectedChat,
                        rememberComposableLambda(
                            -1576560664,
                            true,
                            { nestedComposer: Composer, nestedChanged: Int ->
                                if ((nestedChanged and 3) != 2 || !nestedComposer.skipping) {
                                    // This slot passes roomState into the node's content, the same
                                    // holder that feeds roomDetailsState above.
                                    roomDetailsNode.content(roomState, nestedComposer, 0)
                                } else {
                                    nestedComposer.skipToGroupEnd()
                                }
                            },
                            composer
                        ),
                        rememberComposableLambda(
                            677731527,
                            true,
                            { nestedComposer: Composer, nestedChanged: Int ->
                                if ((nestedChanged and 3) != 2 || !nestedComposer.skipping) {
                                    // This slot uses the overload of the node's content that takes
                                    // no state.
                                    roomDetailsNode.content(nestedComposer, 0)
                                } else {
                                    nestedComposer.skipToGroupEnd()
                                }
                            },
                            composer
                        ),
                        callContent, composer, 8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Body 5 composes one navigation element of parentNode. If retainOffScreen keeps the
            // element's target, the element is hosted in RetainedScreenContent and told whether it
            // is on screen. Otherwise it goes straight to Hex.Child with the scope's transition
            // parameters and handler.
            5 -> {
                val scope = this.first as SafeChildrenTransitionScope<Any?, Any?>
                val navElement = this.second as NavElement<Any?, Any?>
                // The element's key supplies both the target tested by retainOffScreen and the key
                // of the DisposableEffect below.
                val key = navElement.key
                val parentNode = this.third as ParentNode<Any?>
                val saveableStateHolder = this.fourth as SaveableStateHolder
                val content = this.fifth as ComposableLambdaImpl
                val keys = this.sixth as Set<NavKey<Any?>>
                val screenState = this.seventh as MutableState<NavModelAdapter.ScreenState<Any?, Any?>>
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The two hosting paths use distinct replace-group keys. This keeps their
                    // remembered state apart if retainOffScreen's answer changes for the same
                    // element.
                    if (scope.retainOffScreen(key.navTarget)) {
                        composer.startReplaceGroup(-1844897193)
                        // isOnScreen is true only when screenState's current onScreen collection
                        // contains this element. Reading screenState.value during composition
                        // makes this body recompose when that state is replaced.
                        val isOnScreen = navElement in screenState.value.onScreen
                        ScreenContentRetentionKt.RetainedScreenContent(
                            48, composer,
                            rememberComposableLambda(
                                906448872,
                                true,
                                { nestedComposer: Composer, nestedChanged: Int ->
                                    if ((nestedChanged and 3) != 2 || !nestedComposer.skipping) {
                                        ElementCallMinimizedBarKt.content(
                                            parentNode, navElement,
                                            saveableStateHolder, scope, content, nestedComposer, 0
                                        )
                                    } else {
                                        nestedComposer.skipToGroupEnd()
                                    }
                                },
                                composer
                            ),
                            isOnScreen
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1844630376)
                        Hex.Child(
                            parentNode, navElement, saveableStateHolder,
                            scope.transitionParams, scope.transitionHandler, content,
                            composer, 0
                        )
                        composer.endReplaceGroup()
                    }
                    // The effect lambda is cached on the element and the keys set, so a new one is
                    // built only when either changes. It hands navElement and keys to
                    // SpaceViewKt.onDispose, and the DisposableEffect that runs it is keyed on the
                    // element's key.
                    val effect = composer.cache(composer.changed(navElement) or composer.changedInstance(keys)) {
                        { _: DisposableEffectScope -> SpaceViewKt.onDispose(navElement, keys) }
                    }
                    Updater.DisposableEffect(key, effect, composer)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Body 6 shows an alert dialog whose extra content is RoomSelectNode.content, bound to
            // fourthText and the shared boolean state.
            6 -> {
                val firstText = this.first as String
                val callback = this.second as (String) -> Unit
                val secondText = this.third as String
                val thirdText = this.fourth as String
                val action = this.fifth as () -> Unit
                val state = this.sixth as MutableState<Boolean>
                val fourthText = this.seventh as String
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // onConfirm is cached on callback and calls TgTextComposerKt.onAlert with the
                    // state and callback. The dialog keeps one handler instance for as long as
                    // callback stays the same.
                    val onConfirm = composer.cache(composer.changed(callback)) {
                        { TgTextComposerKt.onAlert(state, callback) }
                    }
                    // Arguments are positional: firstText, onConfirm, secondText, fixed null and
                    // false values, thirdText, action, more fixed values, then the content slot.
                    // The trailing integers belong to this exact argument list and must change
                    // along with it.
                    IconKt.SimpleAlertDialogContent(
                        firstText,
                        onConfirm,
                        secondText, null, false, thirdText, action, null,
                        null, false, false, null,
                        rememberComposableLambda(
                            -28626201,
                            true,
                            { nestedComposer: Composer, nestedChanged: Int ->
                                if ((nestedChanged and 3) != 2 || !nestedComposer.skipping) {
                                    RoomSelectNode.content(fourthText, state, nestedComposer, 0)
                                } else {
                                    nestedComposer.skipToGroupEnd()
                                }
                            },
                            composer
                        ), composer, 0, 384, 3992
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Body 7 reads the slots in ElementThemeApp's parameter order, which differs from
            // storage: sixth (the second colours) comes before fourth (build meta).
            7 -> {
                ElementThemeAppKt.ElementThemeApp(
                    this.first as DefaultAppPreferencesStore,
                    this.second as DefaultFeatureFlagService, this.third as SemanticColors,
                    this.sixth as SemanticColors, this.fourth as BuildMeta,
                    this.fifth as DefaultChatAppearanceStore, this.seventh as ComposableLambdaImpl,
                    composer, Updater.updateChangedFlags(1572865)
                )
            }

            else -> {
                // The last branch serves classId 8 and any unmatched id, and composes a rich text
                // editor from the stored state, text and callbacks.
                val state = this.first as TextEditorState
                val text = this.second as String
                val twoArgCallback = this.third as Function2<Any?, Any?, Unit>
                val action = this.fourth as () -> Unit
                val firstCallback = this.fifth as (Any?) -> Unit
                val secondCallback = this.sixth as (Any?) -> Unit
                val thirdCallback = this.seventh as (Any?) -> Unit
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This cast requires the Rich variant of TextEditorState. Any other variant
                    // throws ClassCastException here, once the skip check has decided to run the
                    // body.
                    val rich = state as Rich
                    val richTextEditorState = rich.richTextEditorState
                    // The editor gets 4 dp of top padding, 6 dp of bottom padding and the full
                    // width. Its style comes from composerStyle, based on whether the rich editor
                    // state currently reports focus.
                    KTypesJvm.RichTextEditor(
                        Modifier.padding(top = 4.dp, bottom = 6.dp).fillMaxWidth(),
                        richTextEditorState, text, TextComposerKt.composerStyle(
                            rich.richTextEditorState.hasFocus, composer
                        ), 0, twoArgCallback, action, firstCallback, secondCallback, thirdCallback,
                        composer, 3078
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    // --- moved from TgShareSheetLambda.2.kt (A.2 pair): its (state, classId) layout and its three-argument
    // invoke; state is kept in first.
    constructor(
        state: MutableState<*>,
        classId: Int,
    ) {
        this.classId = classId
        this.first = state
        this.second = null
        this.third = null
        this.fourth = null
        this.fifth = null
        this.sixth = null
        this.seventh = null
    }

    private val state: MutableState<*>
        get() = first as MutableState<*>

    // classId selects which composable content this lambda renders.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        // classId picks the content. 0 to 5 have their own branches, and every other value,
        // negatives included, falls to the last one. Every branch casts composer to GapComposer
        // and changed to Int, so any other types throw ClassCastException.
        when (classId) {
            // Case 0 needs state.value to be a Set, or the cast throws. Its size is the only
            // format argument, so three selected items render the string with 3.
            0 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                // The first argument is false only when bit 4 is set and bit 0 is clear. Flags 16
                // gives (16 and 17) == 16, so false, while 0, 1 and 17 give true. The same test
                // opens every branch.
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else TextKt.Text_7emL0lc(
                    Trace.stringResource(
                        R.string.larpgram_share_send,
                        arrayOf<Any?>((state.value as Set<*>).size),
                        gapComposer
                    ),
                    null,
                    0L,
                    null,
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    0,
                    0,
                    4094
                )
            }

            1 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else {
                    // state.value must be a String or null here.
                    val label = state.value as String?
                    if (label == null) {
                        // A null label still opens and closes a group, so both paths leave the
                        // group structure balanced. The two keys differ, so each path keeps its
                        // own group.
                        gapComposer.startReplaceGroup(-1037279204)
                        gapComposer.end(false)
                    } else {
                        gapComposer.startReplaceGroup(-1037279203)
                        CallMenuItemKt.FloatingDateBadge(
                            label,
                            /* modifier = */
                            OffsetKt.padding_3ABfNKs(
                                Modifier,
                                8.0f
                            ),
                            gapComposer,
                            /* changed = */
                            48
                        )
                        gapComposer.end(false)
                    }
                }
            }

            2 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else {
                    val value = state.value as String?
                    val placeholder = Trace.stringResource(
                        R.string.larpgram_stickers_import_placeholder,
                        gapComposer
                    )
                    val modifier = SizeKt.fillMaxWidth(
                        Modifier,
                        1.0f
                    )
                    // The callback is rebuilt when state has changed or nothing is remembered yet
                    // (Empty). It is then stored so that later compositions reuse the same
                    // instance.
                    val stateChanged = gapComposer.changed(state)
                    var onValueChange = gapComposer.rememberedValue()
                    if (stateChanged || onValueChange === Composer.Companion.Empty) {
                        onValueChange = EmojiItemLambda(
                            state,
                            11
                        )
                        gapComposer.updateRememberedValue(onValueChange)
                    }
                    TextKt.TextField(
                        value,
                        /* onValueChange = */
                        onValueChange as (String) -> Unit,
                        modifier,
                        null,
                        null,
                        /* placeholder = */
                        placeholder,
                        null,
                        null,
                        null,
                        false,
                        false,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        gapComposer,
                        /* changed = */
                        384,
                        48,
                        522200,
                    )
                }
            }

            // Branches 3 and 4 and the fallback share one placeholder and differ only in the id
            // given to QrCodeImageLambda (5, 4, 7). Branch 5 uses common_text and id 6.
            3 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Unlike classId 2, only an Empty slot creates a callback. Once stored, it
                        // is reused without checking whether state changed.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                5
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            4 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same as classId 3, with id 4.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                4
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            5 -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.common_text,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same pattern with id 6.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                6
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }

            else -> {
                val gapComposer = composer as GapComposer
                val flags = changed as Int
                if (!gapComposer.shouldExecute((flags and 17) != 16, flags and 1)) {
                    gapComposer.skipToGroupEnd()
                } else Jsoup.TextFieldListItem(
                    Trace.stringResource(
                        R.string.rich_text_editor_url_placeholder,
                        gapComposer
                    ),
                    state.value as String?,
                    /* onValueChange = */
                    (gapComposer.rememberedValue().let {
                        // Same pattern with id 7.
                        if (it === Composer.Companion.Empty) {
                            QrCodeImageLambda(
                                state,
                                7
                            ).also {
                                gapComposer.updateRememberedValue(
                                    it
                                )
                            }
                        } else it
                    }) as (String) -> Unit,
                    null,
                    0,
                    0,
                    null,
                    null,
                    gapComposer,
                    /* changed = */
                    384,
                )
            }
        }
    }
}
