/*
 * Stores the arguments captured for one of several composable bodies and replays them when Compose
 * calls [invoke] with a composer and flags. Each constructor writes the same fields in its own
 * layout and fixes the selector. [invoke] casts the fields back to the types its branch expects.
 * Most branches re-call a composable with adjusted changed flags, while the tab-item branch emits
 * a clickable column layout node inline. Fields are only assigned in constructors, so one instance
 * always replays the same arguments.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import coil3.util.FileSystemsKt

import io.element.android.call.ui.CallStageKtExternalSyntheticLambda2
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.home.impl.TgHomeTab
import io.element.android.features.home.impl.components.TgHintBannerKt
import io.element.android.features.preferences.impl.root.PreferencesRootState
import io.element.android.features.securebackup.impl.root.SecureBackupRootState
import io.element.android.features.securebackup.impl.root.SecureBackupRootViewKt
import io.element.android.features.space.impl.settings.SpaceSettingsState
import io.element.android.features.space.impl.settings.SpaceSettingsViewKt
import io.element.android.libraries.emoji.impl.picker.EmojiItemKt
import io.element.android.libraries.matrix.api.user.MatrixUser

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet

/**
 * Several composable lambdas merged into one class; `$r8$classId` selects which body [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class JoinRoomViewKtExternalSyntheticLambda14 : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 4 pick explicit branches, and any other value, including the 5 set by the emoji
     * constructor, falls into the else branch. The generic constructor copies its selector from
     * the caller unchecked.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Every layout stores its main state, scope or list here.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$1`: Function0<Unit>?
    @JvmField val `f$2`: Function<*>
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$8`: Int

    /**
     * Builds the layout for selector 2. It differs from the generic constructor: f$7 holds the
     * preferences state rather than a Modifier, and f$6 holds the Function1 pin-code handler.
     */
    constructor(columnScope: ColumnScopeInstance, state: PreferencesRootState, onChangePinCodeClick: Function1<*, *>, onSecureBackupClick: Function0<Unit>, onNotificationClick: Function0<Unit>, onBlockedUsersClick: Function0<Unit>, onVoipClick: Function0<Unit>, onAdvancedSettingsClick: Function0<Unit>, changed: Int) {
        this.`$r8$classId` = 2
        this.`f$0` = columnScope
        this.`f$7` = state
        this.`f$6` = onChangePinCodeClick
        this.`f$1` = onSecureBackupClick
        this.`f$2` = onNotificationClick
        this.`f$3` = onBlockedUsersClick
        this.`f$4` = onVoipClick
        this.`f$5` = onAdvancedSettingsClick
        this.`f$8` = changed
    }

    /**
     * Every branch casts rawComposer to GapComposer, so any other composer type throws
     * ClassCastException. Only the tab-item branch reads rawFlags.
     */
    override fun invoke(rawComposer: Any?, rawFlags: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val joinRoomState = this.`f$0` as JoinRoomState
                val onCancelAndJoinClick = this.`f$2` as Function0<Unit>
                val onCancelKnock = this.`f$3` as Function0<Unit>
                val onRetryClick = this.`f$4` as Function0<Unit>
                val onCancelClick = this.`f$5` as Function0<Unit>
                val onSnackbarMessageDisplayed = this.`f$6` as Function1<Any?, Unit>
                val modifier = this.`f$7` as Modifier
                val gapComposer = rawComposer as GapComposer
                // ORing 1 into the stored bits forces bit 0 on before updateChangedFlags. For
                // example, a stored 6 is passed as updateChangedFlags(7). Branches 2, 3, 4 and the
                // else branch repeat this pattern.
                JoinRoomViewKt.JoinRoomView(joinRoomState, this.`f$1`, onCancelAndJoinClick, onCancelKnock, onRetryClick, onCancelClick, onSnackbarMessageDisplayed, modifier, gapComposer, Updater.updateChangedFlags(this.`f$8` or 1))
            }
            1 -> {
                val layerState = this.`f$0` as State<*>
                val interactionSource = this.`f$3` as MutableInteractionSourceImpl
                val onClick = this.`f$2` as Function0<Unit>
                val hapticFeedback = this.`f$4` as HapticFeedback
                val tab = this.`f$5` as TgHomeTab
                val user = this.`f$6` as MatrixUser
                val colorState = this.`f$7` as State<*>
                val gapComposer = rawComposer as GapComposer
                val intValue = rawFlags as Int
                // The low two flag bits decide the first argument. Flags 2 give false, which lets
                // the composer skip. Flags 0, 1 or 3 give true. Bit 0 is passed separately.
                if (gapComposer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // The item has a fixed 96 by 56 size before the layer and clip are applied.
                    val size = SizeKt.size_VpY3zN4(Modifier, 96.0f, 56.0f)
                    val changed = gapComposer.changed(layerState)
                    var rememberedValue = gapComposer.rememberedValue()
                    // The layer lambda is rebuilt only when layerState changes identity or nothing
                    // is stored yet. Otherwise the same instance is reused across recompositions,
                    // so the graphicsLayer modifier stays equal.
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = `AppBarKt$$ExternalSyntheticLambda5`(layerState, 5)
                        gapComposer.updateRememberedValue(rememberedValue)
                    }
                    // The corner radius of 28 is half the 56 height, which gives fully rounded
                    // ends.
                    val clip = ClipKt.clip(ColorKt.graphicsLayer(size, rememberedValue as Function1<Any?, Unit>), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(28.0f))
                    val onLongClick = this.`f$1`
                    val longClickHandler: Function0<Unit>?
                    if (onLongClick == null) {
                        gapComposer.startReplaceGroup(1836015216)
                        gapComposer.end(false)
                        longClickHandler = null
                    } else {
                        gapComposer.startReplaceGroup(1836015217)
                        // The wrapper pairing haptic feedback with onLongClick is rebuilt when
                        // either the feedback instance or the callback changes.
                        val changedInstance = gapComposer.changedInstance(hapticFeedback) or gapComposer.changed(onLongClick)
                        var rememberedValue2 = gapComposer.rememberedValue()
                        if (changedInstance || rememberedValue2 === Composer.Empty) {
                            rememberedValue2 = CallStageKtExternalSyntheticLambda2(hapticFeedback, onLongClick, 21)
                            gapComposer.updateRememberedValue(rememberedValue2)
                        }
                        longClickHandler = rememberedValue2 as Function0<Unit>
                        gapComposer.end(false)
                    }
                    // A null longClickHandler leaves the item with only the tap action onClick.
                    val combinedClickable = ImageKt.`combinedClickable_auXiCPI$default`(clip, interactionSource, null, false, null, longClickHandler, onClick, 444)
                    val align = Alignment.Companion.CenterHorizontally
                    // Children are centered both vertically and horizontally inside the column.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Center, align, gapComposer, 54)
                    val compositeKeyHash = gapComposer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalScope = gapComposer.currentCompositionLocalScope()
                    val materialize = ZIndexModifierKt.materializeModifier(gapComposer, combinedClickable)
                    // A node cannot be emitted without an applier. invalidApplier is called, and
                    // an exception is thrown so composition cannot continue past this point.
                    if (gapComposer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // A fresh LayoutNode is created only while inserting. On recomposition the
                    // existing node is reused and its properties are updated in place.
                    gapComposer.startReusableNode()
                    if (gapComposer.inserting) {
                        gapComposer.createNode(LayoutNode.Constructor)
                    } else {
                        gapComposer.useNode()
                    }
                    // Properties are applied in this order: measure policy, composition locals and
                    // key hash, then reconcile, then the materialized modifier.
                    Updater.set_impl(gapComposer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(gapComposer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(gapComposer)
                    Updater.set_impl(gapComposer, materialize, ComposeUiNode.Companion.SetModifier)
                    // Reading colorState.value during composition records the read, so a later
                    // colour change recomposes this scope.
                    val color = (colorState.value as Color).value
                    TgHintBannerKt.TabIconAndLabel_Bx497Mc(tab, user, this.`f$8`, color, gapComposer, 0)
                    // Closes the node opened by startReusableNode. A missing end would unbalance
                    // the composer's groups.
                    gapComposer.end(true)
                } else {
                    // Reached when shouldExecute declines, leaving the previously emitted node
                    // untouched.
                    gapComposer.skipToGroupEnd()
                }
            }
            2 -> {
                val columnScopeInstance = this.`f$0` as ColumnScopeInstance
                val state = this.`f$7` as PreferencesRootState
                // In this layout f$6 holds the Function1 pin-code handler and f$1 the
                // secure-backup callback.
                val onChangePinCodeClick = this.`f$6` as Function1<Any?, Unit>
                val onNotificationClick = this.`f$2` as Function0<Unit>
                val onBlockedUsersClick = this.`f$3` as Function0<Unit>
                val onVoipClick = this.`f$4` as Function0<Unit>
                val onAdvancedSettingsClick = this.`f$5` as Function0<Unit>
                val gapComposer = rawComposer as GapComposer
                // The arguments follow the constructor order: scope, state, pin-code handler,
                // secure-backup callback, then the four Function0 handlers.
                FileSystemsKt.AccountCategory(columnScopeInstance, state, onChangePinCodeClick, this.`f$1`, onNotificationClick, onBlockedUsersClick, onVoipClick, onAdvancedSettingsClick, gapComposer, Updater.updateChangedFlags(this.`f$8` or 1))
            }
            3 -> {
                val secureBackupRootState = this.`f$0` as SecureBackupRootState
                val onSetUpRecoveryClick = this.`f$2` as Function0<Unit>
                val onChangeRecoveryKeyClick = this.`f$3` as Function0<Unit>
                val onResetKeyClick = this.`f$4` as Function0<Unit>
                val onLoadErrorSignOut = this.`f$5` as Function0<Unit>
                // Here the generic constructor's last callback in f$6 is cast to Function0,
                // whereas selector 0 casts the same slot to Function1.
                val onDoneListener = this.`f$6` as Function0<Unit>
                val modifier = this.`f$7` as Modifier
                val gapComposer = rawComposer as GapComposer
                SecureBackupRootViewKt.SecureBackupRootView(secureBackupRootState, this.`f$1`, onSetUpRecoveryClick, onChangeRecoveryKeyClick, onResetKeyClick, onLoadErrorSignOut, onDoneListener, modifier, gapComposer, Updater.updateChangedFlags(this.`f$8` or 1))
            }
            4 -> {
                val state = this.`f$0` as SpaceSettingsState
                val onInviteClick = this.`f$2` as Function0<Unit>
                val onManageTopicsClick = this.`f$3` as Function0<Unit>
                val onJoinSpaceClick = this.`f$4` as Function0<Unit>
                val onLoadContentErrorSignOut = this.`f$5` as Function0<Unit>
                val onDoneListener = this.`f$6` as Function0<Unit>
                val modifier = this.`f$7` as Modifier
                val gapComposer = rawComposer as GapComposer
                SpaceSettingsViewKt.SpaceSettingsView(state, this.`f$1`, onInviteClick, onManageTopicsClick, onJoinSpaceClick, onLoadContentErrorSignOut, onDoneListener, modifier, gapComposer, Updater.updateChangedFlags(this.`f$8` or 1))
            }
            else -> {
                // In the emoji layout f$6 holds the first listener and f$2 the second, so the
                // fields are not read in numeric order.
                val emojis = this.`f$0` as ImmutableList<*>
                val firstListener = this.`f$6` as Function1<Any?, Unit>
                val secondListener = this.`f$2` as Function1<Any?, Unit>
                val thirdListener = this.`f$3` as Function1<Any?, Unit>
                val emoji = this.`f$4` as Emoji
                val selected = this.`f$5` as ImmutableSet<*>
                val content = this.`f$7` as Function4<Any?, Any?, Any?, Any?, Unit>
                val gapComposer = rawComposer as GapComposer
                // f$1 is passed sixth, after the emoji, matching the constructor's callback
                // argument.
                EmojiItemKt.EmojiResults(emojis, firstListener, secondListener, thirdListener, emoji, this.`f$1`, selected, content, gapComposer, Updater.updateChangedFlags(this.`f$8` or 1))
            }
        }
        // Every branch returns Unit. The result only satisfies the Function2 signature.
        return Unit
    }

    /**
     * Builds the tab-item layout for selector 1. onLongClick may be null. interactionSource goes
     * to f$3 and onClick to f$2, and f$8 receives tabValue rather than changed flags.
     */
    constructor(layerState: State<*>, onLongClick: Function0<Unit>?, interactionSource: MutableInteractionSourceImpl, onClick: Function0<Unit>, hapticFeedback: HapticFeedback, tab: TgHomeTab, user: MatrixUser, tabValue: Int, colorState: State<*>) {
        this.`$r8$classId` = 1
        this.`f$0` = layerState
        this.`f$1` = onLongClick
        this.`f$3` = interactionSource
        this.`f$2` = onClick
        this.`f$4` = hapticFeedback
        this.`f$5` = tab
        this.`f$6` = user
        this.`f$8` = tabValue
        this.`f$7` = colorState
    }

    /**
     * Serves selectors 0, 3 and 4, and stores its arguments in numeric field order. lastCallback
     * lands in f$6 and is cast per branch. The caller must pair classId with arguments of the
     * matching types, because no check happens until [invoke] casts.
     */
    constructor(state: Any?, callback: Function0<Unit>, secondCallback: Function0<Unit>, thirdCallback: Function0<Unit>, fourthCallback: Function0<Unit>, fifthCallback: Function0<Unit>, lastCallback: Function<*>, modifier: Modifier, changed: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = state
        this.`f$1` = callback
        this.`f$2` = secondCallback
        this.`f$3` = thirdCallback
        this.`f$4` = fourthCallback
        this.`f$5` = fifthCallback
        this.`f$6` = lastCallback
        this.`f$7` = modifier
        this.`f$8` = changed
    }

    /**
     * Builds the layout for selector 5. It is the only constructor that stores a Function4 content
     * lambda, which goes into f$7.
     */
    constructor(emojis: ImmutableList<*>, firstListener: Function1<*, *>, secondListener: Function1<*, *>, thirdListener: Function1<*, *>, emoji: Emoji, callback: Function0<Unit>, selected: ImmutableSet<*>, content: Function4<*, *, *, *, *>, changed: Int) {
        this.`$r8$classId` = 5
        this.`f$0` = emojis
        this.`f$6` = firstListener
        this.`f$2` = secondListener
        this.`f$3` = thirdListener
        this.`f$4` = emoji
        this.`f$1` = callback
        this.`f$5` = selected
        this.`f$7` = content
        this.`f$8` = changed
    }
}
