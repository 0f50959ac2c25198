/*
 * Emits the body of the messages screen inside a Box that applies the scaffold padding and
 * consumes those insets, so descendants don't apply them again. The timeline's callbacks are kept
 * in remember slots, and each one is rebuilt only when the state, view or other values it captures
 * change; they are then handed to MessagesViewContent. When the screen is not compact, a
 * top-aligned Column reports its size into headerSize and its bottom edge into anchor, and hosts
 * the chat header and the optional overlay. The suggestions picker is emitted last, at the bottom
 * of the Box, so it is drawn above the timeline.
 */
package io.element.android.features.messages.impl

import android.view.View
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.RulerKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.core.viewtree.ViewTree
import coil3.util.UtilsKt
import io.element.android.call.ui.`ElementCallScreenKt$$ExternalSyntheticLambda37`
import io.element.android.call.ui.`HeroSpotlightKt$$ExternalSyntheticLambda2`
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.logout.impl.`LogoutNode$$ExternalSyntheticLambda0`
import io.element.android.features.logout.impl.`LogoutPresenter$present$3$1`
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.topbars.TgChatHeaderKt
import io.element.android.features.preferences.impl.labs.`LabsPresenter$present$2$1`
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache
import io.element.android.libraries.matrix.ui.presence.UserPresence
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

/**
 * Scaffold content of the messages screen: the timeline, the chat header on top
 * (unless [isCompact]) and the suggestions picker at the bottom.
 */
class TgMessagesViewContentLambda(
    val state: MessagesState,
    val cache: EventContentValidationCache,
    val function: Function2<*, *, *>,
    val view: View,
    val callback: Function2<*, *, *>,
    val anchor: MessageActionsAnchor,
    val content: Function3<*, *, *, *>,
    val onBack: Function0<Unit>,
    val onSuggestion: Function1<*, *>,
    val header: ComposableLambdaImpl,
    val isCompact: Boolean,
    val density: Density,
    val headerSize: MutableState<*>,
    val presence: UserPresence,
    val onAction1: Function0<Unit>,
    val onAction2: Function0<Unit>,
    val onAction3: Function0<Unit>,
    val onAction4: Function0<Unit>,
    val overlay: Function3<Modifier, Composer, Int, Unit>?,
) : Function3<PaddingValues, GapComposer, Int, Unit> {
    override fun invoke(
        values: PaddingValues,
        composer: GapComposer,
        changed: Int
    ) {
        // changed carries Compose's per-parameter flags. When the caller left the padding's bits
        // (mask 6) empty, the composer is asked, and 4 marks values as changed while 2 marks it as
        // unchanged.
        var intValue = changed
        if ((intValue and 6) == 0) {
            intValue = intValue or if (composer.changed(values)) 4 else 2
        }
        // Skipping is only possible when the masked bits equal exactly 18: the unchanged marker 2,
        // bit 16 set and the force bit 0 clear. skipToGroupEnd then keeps the previous output of
        // this whole group.
        if (!composer.shouldExecute((intValue and 0x13) != 18, intValue and 1)) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            // padding applies the insets to this Box, and consumeWindowInsets marks the same
            // values as used, so inset-aware children don't add them a second time.
            val modifier1 = OffsetKt.consumeWindowInsets(OffsetKt.padding(companion, values), values)
            // Top-start Box that does not propagate minimum constraints; children pick their own
            // alignment through BoxScope.
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val hashCode = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val map = composer.currentCompositionLocalScope()
            val modifier2 = ZIndexModifierKt.materializeModifier(composer, modifier1)
            val applier = composer.applier
            // Emitting a node needs an applier. Without one, invalidApplier reports the error and
            // the throw ends this composition.
            if (applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            // Opens the Box node. On first composition a LayoutNode is created, and on later
            // passes the existing one is reused. Then the measure policy, composition locals, key
            // hash and modifier are written to it, each only when inserting or when its value
            // differs.
            composer.startReusableNode()
            val inserting = composer.inserting
            val nodeConstructor = LayoutNode.Constructor
            if (inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set_impl(composer, policy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set_impl(composer, map, setCompositionLocals)
            val keyHash = hashCode
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater.set_impl(composer, keyHash, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.SetModifier
            Updater.set_impl(composer, modifier2, setModifier)
            // Every remember block below reads the next slot of this group and rebuilds its
            // callback when a key changed or the slot still holds Composer.Empty on first
            // composition. changed compares keys by equals and changedInstance by identity. These
            // blocks run unconditionally, so their slot positions stay fixed between passes.
            val changedInstance = composer.changedInstance(cache)
            val cacheOrFunctionChanged = changedInstance or composer.changed(function)
            val validatorStateChanged = cacheOrFunctionChanged or composer.changedInstance(state)
            val validatorKeysChanged = validatorStateChanged or composer.changedInstance(view)
            var remembered = composer.rememberedValue()
            if (validatorKeysChanged || remembered == Composer.Empty) {
                // The content validation callback captures cache, function, state and view, and
                // all four are its keys.
                remembered = `LabsPresenter$present$2$1`(cache, function, state, view) as Any
                composer.updateRememberedValue(remembered)
            }
            val contentValidationCallback = remembered as Function1<*, *>
            val viewOrStateChanged = composer.changedInstance(view) or composer.changedInstance(state)
            var rememberedCallback = composer.rememberedValue()
            if (viewOrStateChanged || rememberedCallback == Composer.Empty) {
                // Keyed on view and state only, the two values this callback is built from.
                rememberedCallback = `HeroSpotlightKt$$ExternalSyntheticLambda2`(state, view, 24) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val viewStateCallback = rememberedCallback as Function1<*, *>
            val callbackChanged = composer.changed(callback) or composer.changedInstance(state)
            var rememberedStateCallback = composer.rememberedValue()
            if (callbackChanged || rememberedStateCallback == Composer.Empty) {
                // callback is compared by equals and state by identity; either change rebuilds the
                // two-argument callback.
                rememberedStateCallback = `LogoutNode$$ExternalSyntheticLambda0`(callback, state, 5) as Any
                composer.updateRememberedValue(rememberedStateCallback)
            }
            val stateCallback = rememberedStateCallback as Function2<*, *, *>
            var stateChanged = composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (stateChanged || rememberedCallback == Composer.Empty) {
                // This handler and the next are the same class and differ only in the integer they
                // are built with, 2 here and 3 below. Both are rebuilt whenever state changes
                // identity.
                rememberedCallback = `TgMessagesViewKt$TgMessagesView$9$1`(
                    state,
                    2
                ) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val stateHandler = rememberedCallback as Function2<*, *, *>
            stateChanged = composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (stateChanged || rememberedCallback == Composer.Empty) {
                rememberedCallback = `TgMessagesViewKt$TgMessagesView$9$1`(
                    state,
                    3
                ) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val otherStateHandler = rememberedCallback as Function2<*, *, *>
            stateChanged = composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (stateChanged || rememberedCallback == Composer.Empty) {
                rememberedCallback = `TgMessagesViewKt$TgMessagesView$3$1$4$3$1$6$1`(state, 0) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val stateListener = rememberedCallback as Function1<*, *>
            stateChanged = composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (stateChanged || rememberedCallback == Composer.Empty) {
                rememberedCallback = `TgMessagesViewKt$$ExternalSyntheticLambda1`(state, 6) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val stateConsumer = rememberedCallback as Function1<*, *>
            // The anchor callback is rebuilt when anchor, view or state is replaced. anchor is the
            // same object that the header's placement callback writes into further down.
            stateChanged = composer.changedInstance(anchor) or composer.changedInstance(view)
            val anchorKeysChanged = stateChanged or composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (anchorKeysChanged or (rememberedCallback == Composer.Empty)) {
                rememberedCallback = `LogoutPresenter$present$3$1`(anchor, state, view) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val anchorCallback = rememberedCallback as Function1<*, *>
            // content is compared by equals, and state and view by identity.
            stateChanged = composer.changed(content) or composer.changedInstance(state)
            val contentKeysChanged = stateChanged or composer.changedInstance(view)
            rememberedCallback = composer.rememberedValue()
            if (contentKeysChanged or (rememberedCallback == Composer.Empty)) {
                rememberedCallback = `TgMessagesViewKt$$ExternalSyntheticLambda53`(
                    content,
                    state,
                    view,
                    0
                ) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val contentCallback = rememberedCallback as Function2<*, *, *>
            stateChanged = composer.changedInstance(state)
            rememberedCallback = composer.rememberedValue()
            if (stateChanged || rememberedCallback == Composer.Empty) {
                rememberedCallback = `TgMessagesViewKt$$ExternalSyntheticLambda1`(state, 7) as Any
                composer.updateRememberedValue(rememberedCallback)
            }
            val stateSink = rememberedCallback as Function1<*, *>
            // The remembered callbacks, together with onBack, onSuggestion and header as passed
            // in, go to the timeline body in this fixed argument order, with null in the slot just
            // before header.
            UtilsKt.MessagesViewContent(
                state,
                contentValidationCallback,
                viewStateCallback,
                stateCallback,
                stateHandler,
                otherStateHandler,
                stateListener,
                stateConsumer,
                anchorCallback,
                contentCallback,
                onBack,
                onSuggestion,
                stateSink,
                null,
                header,
                composer,
                8,
            )
            // Each branch opens its own replace group with a distinct key, so toggling isCompact
            // swaps the group's contents instead of reading slots written by the other branch. The
            // compact branch opens and closes an empty group.
            if (isCompact) {
                composer.startReplaceGroup(1612201213)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1610884643)
                // The header column sits at the top center of the outer Box and is emitted after
                // the timeline, so it is drawn over it.
                var modifier3 = BoxScopeInstance.INSTANCE.align(companion, Alignment.TopCenter)
                // The size callback is rebuilt only when density changes. It captures density and
                // the headerSize state passed in.
                val changed2 = composer.changed(density)
                remembered = composer.rememberedValue()
                if (changed2 || remembered == Composer.Empty) {
                    remembered = `ElementCallScreenKt$$ExternalSyntheticLambda37`(
                        density,
                        headerSize,
                        7
                    ) as Any
                    composer.updateRememberedValue(remembered)
                }
                modifier3 = RulerKt.onSizeChanged(modifier3, remembered as Function1<IntSize, Unit>)
                var changedInstance2 = composer.changedInstance(anchor)
                remembered = composer.rememberedValue()
                if (changedInstance2 or (remembered == Composer.Empty)) {
                    // classId 1 makes each placement store the header's bottom edge in screen
                    // pixels into anchor.visibleTopPx. For example, a header at screen y 0 that is
                    // 96 px tall stores 96.
                    remembered = TgMessagesViewAnchorLambda(
                        anchor,
                        1
                    ) as Any
                    composer.updateRememberedValue(remembered)
                }
                val modifier4 = RulerKt.onGloballyPositioned(
                    modifier3,
                    remembered as Function1<LayoutCoordinates, Unit>
                )
                // Children stack from the top and align to the start edge.
                val policy2 = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                val hashCode2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val map2 = composer.currentCompositionLocalScope()
                val modifier5 = ZIndexModifierKt.materializeModifier(composer, modifier4)
                composer.startReusableNode()
                // This is the same create-or-reuse step as for the outer Box, now for the Column
                // node.
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy2, setMeasurePolicy)
                Updater.set_impl(composer, map2, setCompositionLocals)
                `ChipKt$$ExternalSyntheticOutline0`.m(hashCode2, composer, setCompositeKeyHash, composer)
                Updater.set_impl(composer, modifier5, setModifier)
                // onAction1, onAction2 and onAction4 are each wrapped so that the keyboard is
                // hidden first. Each wrapper is rebuilt when view changes identity or its action
                // changes by equals.
                changedInstance2 = composer.changedInstance(view)
                val changedInstance3 = composer.changed(onAction1)
                val firstActionChanged = changedInstance2 or changedInstance3
                remembered = composer.rememberedValue()
                if (firstActionChanged || remembered == Composer.Empty) {
                    remembered = TgMessagesViewHideKeyboardLambda(
                        onAction1,
                        view,
                        0
                    ) as Any
                    composer.updateRememberedValue(remembered)
                }
                val firstAction = remembered as Function0<*>
                changedInstance2 = composer.changedInstance(view)
                val changedInstance4 = composer.changed(onAction2)
                val secondActionChanged = changedInstance2 or changedInstance4
                remembered = composer.rememberedValue()
                if (secondActionChanged || remembered == Composer.Empty) {
                    remembered = TgMessagesViewHideKeyboardLambda(
                        onAction2,
                        view,
                        1
                    ) as Any
                    composer.updateRememberedValue(remembered)
                }
                val secondAction = remembered as Function0<*>
                changedInstance2 = composer.changedInstance(view)
                val changedInstance5 = composer.changed(onAction4)
                val fourthActionChanged = changedInstance2 or changedInstance5
                remembered = composer.rememberedValue()
                if (fourthActionChanged || remembered == Composer.Empty) {
                    remembered = TgMessagesViewHideKeyboardLambda(
                        onAction4,
                        view,
                        2
                    ) as Any
                    composer.updateRememberedValue(remembered)
                }
                val fourthAction = remembered as Function0<*>
                // onAction3 and onSuggestion reach the header unwrapped, so they run without
                // hiding the keyboard.
                TgChatHeaderKt.TgChatHeader(
                    state,
                    presence,
                    firstAction as Function0<Unit>,
                    secondAction as Function0<Unit>,
                    onSuggestion,
                    onAction3,
                    fourthAction as Function0<Unit>,
                    null,
                    composer,
                    8
                )
                // Separate group keys for a missing and a present overlay keep the slot layout
                // consistent when overlay switches between null and a value. A present overlay
                // gets a full-width modifier.
                if (overlay == null) {
                    composer.startReplaceGroup(-262364306)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-285558029)
                    overlay.invoke(SizeKt.fillMaxWidth(companion, 1.0f), composer, 6)
                    composer.end(false)
                }
                // end(true) closes the Column node opened above, and end(false) then closes the
                // non-compact replace group.
                composer.end(true)
                composer.end(false)
            }
            // The picker's surface is a shadow of 10 under the theme's default canvas colour on a
            // plain rectangle. It is aligned bottom-start in the Box and passed 230 as its height
            // bound.
            val shadowModifier = ClipKt.`shadow_s4CzXII$default`(companion, 10.0f, null, 0L, 0L, 30)
            val typography = ElementTheme.typography
            var modifier = SizeKt.`heightIn_VpY3zN4$default`(
                BoxScopeInstance.INSTANCE.align(
                    ImageKt.background_bw27NRU(
                        shadowModifier,
                        ElementTheme.getColors(composer).bgCanvasDefault,
                        ColorKt.RectangleShape
                    ),
                    Alignment.BottomStart
                ),
                0.0f,
                230.0f,
                1
            )
            // Room id, name, avatar and the composer's suggestions are read from state on every
            // pass, so the picker follows the current values.
            val roomId = state.roomId
            val roomName = state.roomName
            val roomAvatar = state.roomAvatar
            val suggestions = state.composerState.suggestions
            val changedInstance6 = composer.changedInstance(state)
            var onSuggestionSelected = composer.rememberedValue()
            // The selection callback captures only state, so only a new state instance rebuilds
            // it.
            if (changedInstance6 or (onSuggestionSelected == Composer.Empty)) {
                onSuggestionSelected = `TgMessagesViewKt$$ExternalSyntheticLambda1`(state, 5) as Any
                composer.updateRememberedValue(onSuggestionSelected)
            }
            ViewTree.SuggestionsPickerView_OPFlPdM(roomId, roomName, roomAvatar, suggestions, onSuggestionSelected as Function1<*, *>, modifier, composer, 0)

            // Closes the outer Box node opened before the timeline.
            composer.end(true)
        }
    }
}
