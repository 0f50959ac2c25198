/*
 * Composes the attachment sheet inside a constraint box: a tappable scrim, a column holding the
 * header and gallery grid, and bottom chrome pinned above the keyboard and navigation bars.
 * Vertical position lives in one remembered float, offsetY, which starts at the box height. That
 * float is shared with the entry and expand effects, the back handler, the scrim tap handler, the
 * nested-scroll connection, the header drag handlers and both close actions, together with
 * lastClosable, justClosed and a composition coroutine scope. Each composition derives the scrim
 * alpha, title height, sheet translation and corner radius from offsetY. Callbacks reach the
 * long-lived handlers through rememberUpdatedState holders whose identity stays fixed.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.UnionInsets
import androidx.compose.foundation.relocation.`BringIntoViewResponderNode$bringIntoView$2$1$1`
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.`BottomSheetKt$$ExternalSyntheticLambda18`
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.material3.`SheetDefaultsKt$$ExternalSyntheticLambda2`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffsetKt
import androidx.work.impl.`WorkerWrapper$$ExternalSyntheticLambda1`
import coil3.util.UtilsKt
import dev.chrisbanes.haze.HazeKt
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda14`
import io.element.android.call.ui.`CallStageKt$$ExternalSyntheticLambda19`
import io.element.android.features.joinroom.impl.`JoinRoomViewKt$$ExternalSyntheticLambda37`
import io.element.android.libraries.designsystem.components.glass.TgGlassKt
import kotlinx.coroutines.CoroutineScope
import org.jsoup.Jsoup

/**
 * Content lambda of the sheet's constraint box; the constructor fields are the values captured
 * from the enclosing composable and stay fixed for this instance.
 */
class TgAttachSheetContentBody(
    val onDismiss: (Float) -> Unit,
    val onExpand: () -> Unit,
    val isExpanded: Boolean,
    val items: SnapshotStateList<Any?>,
    val density: Density,
    val maxHeightPx: Float,
    val cornerRadius: Long,
    val hasSelection: Boolean,
    val context: Context,
    val launcher: ManagedActivityResultLauncher<*, *>,
    val galleryAccess: MutableState<Any?>,
    val selectedState: MutableState<Boolean>,
    val pendingState: MutableState<Any?>,
    val selectionState: MutableState<Boolean>,
    val listState: State<List<Any?>>,
    val showTitle: Boolean,
    val onItemClick: (Any?) -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(
        boxScope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val impl = boxScope as BoxWithConstraintsScopeImpl
        val composer = composerArg as GapComposer
        var i = changedArg as Int
        // Bits 1 to 3 of the changed mask describe boxScope. When they are 0 (unknown), the
        // composer is asked, and 4 (different) or 2 (same) is merged in.
        if ((i and 6) == 0) {
            i = i or (if (composer.changed(impl)) 4 else 2)
        }
        // The body is skipped only when the masked bits equal 18 and the force bit (bit 0, passed
        // as the second argument) is clear. For example, i = 18 skips, while i = 19 or i = 20
        // runs.
        val shouldExecute = composer.shouldExecute((i and 0x13) != 18, i and 1)
        val applier = composer.applier
        val unit = Unit
        if (shouldExecute) {
            val screenH = Constraints.getMaxHeight_impl(impl.constraints).toFloat()
            // Scroll and scrim reference point at 42% of the box height; for a 2000 px box,
            // peekHalf is 840 px.
            val peekHalf = 0.42f * screenH

            // Remembered sheet state: coroutine scope, vertical offset, last closed item and close flag.
            var scopeValue = composer.rememberedValue()
            // rememberedValue hands back slots strictly in call order. Adding, removing or
            // conditionally skipping one of these remember blocks shifts every later slot and
            // breaks the casts below. Empty marks a slot that is being filled for the first time.
            val policy = Composer.Companion.Empty
            if (scopeValue === policy) {
                scopeValue = Updater.createCompositionCoroutineScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            var offsetValue = composer.rememberedValue()
            if (offsetValue === policy) {
                // Only the first composition's screenH seeds this value. Later size changes do not
                // reset it; at this starting value the scrim fraction works out to 0.
                offsetValue = ParcelableSnapshotMutableFloatState(screenH)
                composer.updateRememberedValue(offsetValue)
            }
            val offsetY = offsetValue as ParcelableSnapshotMutableFloatState
            var closableValue = composer.rememberedValue()
            if (closableValue === policy) {
                closableValue = Updater.`mutableStateOf$default`(null)
                composer.updateRememberedValue(closableValue)
            }
            val lastClosable = closableValue as MutableState<*>
            var closedValue = composer.rememberedValue()
            if (closedValue === policy) {
                closedValue = Updater.`mutableStateOf$default`(false)
                composer.updateRememberedValue(closedValue)
            }
            val justClosed = closedValue as MutableState<*>

            // rememberUpdatedState keeps one State instance and refreshes its value on every
            // composition. That is why using these holders as keys below does not rebuild handlers
            // when onDismiss or onExpand change.
            val currentOnDismiss = Updater.rememberUpdatedState(onDismiss, composer)
            val currentOnExpand = Updater.rememberUpdatedState(onExpand, composer)

            // Entry animation, launched once.
            val entryKeysChanged = composer.changedInstance(scope) or composer.changed(peekHalf)
            var entryEffect = composer.rememberedValue()
            // The lambda is rebuilt when scope or peekHalf change. But LaunchedEffect is keyed on
            // Unit, so only the coroutine launched on entering composition runs; a rebuilt lambda
            // is not relaunched.
            if (entryKeysChanged || entryEffect === policy) {
                entryEffect = `TgAttachSheetKt$TgAttachSheetContent$6$1$1`(hasSelection, peekHalf, scope, lastClosable, offsetY, null)
                composer.updateRememberedValue(entryEffect)
            }
            Updater.LaunchedEffect(composer, unit, entryEffect as Function2<*, *, *>)

            // Reacts to the sheet flipping between expanded and collapsed.
            val flipKeysChanged = composer.changed(isExpanded) or composer.changedInstance(scope) or
                composer.changed(screenH) or composer.changed(currentOnDismiss) or composer.changed(currentOnExpand)
            var flipEffect = composer.rememberedValue()
            if (flipKeysChanged || flipEffect === policy) {
                flipEffect = `TgAttachSheetKt$TgAttachSheetContent$6$2$1`(
                    isExpanded, screenH, justClosed, currentOnDismiss,
                    currentOnExpand, scope, lastClosable, offsetY, null
                )
                composer.updateRememberedValue(flipEffect)
            }
            // Keyed on isExpanded: each flip cancels the running coroutine and launches the
            // current flipEffect.
            Updater.LaunchedEffect(composer, isExpanded, flipEffect as Function2<*, *, *>)

            // Back press closes the sheet.
            val backKeysChanged = composer.changedInstance(scope) or composer.changed(screenH) or
                composer.changed(currentOnDismiss) or composer.changed(currentOnExpand)
            var backAction = composer.rememberedValue()
            if (backKeysChanged || backAction === policy) {
                // Kind 0 marks the back-press instance; it is rebuilt only when scope, screenH or
                // the two callback holders change.
                backAction = TgAttachSheetCloseAction(screenH, justClosed, currentOnDismiss, currentOnExpand, scope, lastClosable, offsetY, 0)
                composer.updateRememberedValue(backAction)
            }
            IntOffsetKt.BackHandler(0, 1, composer, backAction as Function0<*>, false)

            val nestedScrollKeysChanged = composer.changed(screenH) or composer.changed(peekHalf)
            var nestedScrollValue = composer.rememberedValue()
            // Rebuilt only on screenH or peekHalf changes. The other captured objects are
            // remembered instances whose identity does not change, so they need not be keys.
            if (nestedScrollKeysChanged || nestedScrollValue === policy) {
                nestedScrollValue = `TgAttachSheetKt$TgAttachSheetContent$6$nestedScroll$1$1`(
                    screenH, peekHalf, justClosed, lastClosable,
                    currentOnDismiss, currentOnExpand, offsetY, scope
                )
                composer.updateRememberedValue(nestedScrollValue)
            }
            val nestedScrollConnection = nestedScrollValue as `TgAttachSheetKt$TgAttachSheetContent$6$nestedScroll$1$1`

            // Scrim: darkens as the sheet rises from peekHalf towards the top.
            val fraction = Jsoup.coerceIn(1f - (offsetY.floatValue - peekHalf) / (screenH - peekHalf), 0f, 1f)
            val companion = Modifier.Companion
            val scrimModifier = SizeKt.fillMaxSize(companion, 1f)
            // Alpha ranges from 0 to 0.4, so the scrim never goes fully black.
            val scrimColor = Color.`copy_wmQWz5c$default`(Color.Black, fraction * 0.4f)
            val rectangleShape = ColorKt.RectangleShape
            val scrimBackground = ImageKt.background_bw27NRU(scrimModifier, scrimColor, rectangleShape)
            val scrimKeysChanged = composer.changedInstance(scope) or composer.changed(screenH) or
                composer.changed(currentOnDismiss) or composer.changed(currentOnExpand)
            var scrimPointerHandler = composer.rememberedValue()
            if (scrimKeysChanged || scrimPointerHandler === policy) {
                scrimPointerHandler = `TgAttachSheetKt$TgAttachSheetContent$6$4$1`(
                    screenH, justClosed, currentOnDismiss,
                    currentOnExpand, scope, lastClosable, offsetY
                )
                composer.updateRememberedValue(scrimPointerHandler)
            }
            // Emitted before the sheet column and the chrome, so it lies beneath them, and only
            // taps outside those reach scrimPointerHandler.
            BoxKt.Box(
                SuspendingPointerInputFilterKt.pointerInput(scrimBackground, unit, scrimPointerHandler as PointerInputEventHandler),
                composer,
                0
            )

            val hazeState = HazeKt.rememberHazeState(composer)
            // True once the sheet has reached the top of the screen.
            val collapsed = offsetY.floatValue <= 1f
            // The target is 0 dp only while the sheet is below the top and items is empty;
            // otherwise it is 52 dp.
            val titleRowHeight = AnimateAsStateKt.animateDpAsState_AjpBEmI(
                if (!collapsed && items.isEmpty()) 0f else 52f,
                null,
                "attach_title_height",
                composer,
                384,
                10
            )
            // The sheet sits one title height above offsetY. For example, at density 2.5 a 52 dp
            // title is 130 px, so offsetY 840 gives 710, and offsetY 100 would give -30, which is
            // clamped to 0.
            var sheetTranslationY = offsetY.floatValue - density.toPx_0680j_4((titleRowHeight.value as Dp).value)
            if (sheetTranslationY < 0f) {
                sheetTranslationY = 0f
            }
            // The max with 1 keeps the division finite when maxHeightPx is 0.
            val easedT = sheetTranslationY / Math.max(maxHeightPx, 1f)
            // The fraction is 1 at translation 0 and 0 once translation reaches maxHeightPx. For
            // example, maxHeightPx 2000 and translation 500 give easedT 0.25 and a fraction of
            // 0.75.
            val sheetCornerPx = UtilsKt.lerp(20f, 0f, Jsoup.coerceIn(1f - easedT, 0f, 1f))
            // Uses maxHeightPx, not screenH, and is floored at 0. It only feeds the header's
            // sheetHeightDp; the column itself is sized from screenH.
            var sheetHeightPx = maxHeightPx - sheetTranslationY
            if (sheetHeightPx < 0f) {
                sheetHeightPx = 0f
            }
            // 124 when items is non-empty, 76 otherwise. It is added to the navigation-bar inset
            // to form the grid's bottom padding.
            val visibleHeightPx = 76f + (if (!items.isEmpty()) 48f else 0f)

            composer.startReplaceGroup(1462832354)
            // Bottom navigation-bar inset converted to Dp, read inside its own replace group so
            // the group structure stays stable.
            val chatBarHeight = density.toDp_u2uoSUM(
                OffsetKt.current(composer).navigationBars.`getInsets$foundation_layout`().bottom
            )
            composer.end(false)

            val translationChanged = composer.changed(sheetTranslationY)
            var sheetOffset = composer.rememberedValue()
            // The translation changes on every movement, so this offset lambda is rebuilt with the
            // new captured value each time.
            if (translationChanged || sheetOffset === policy) {
                sheetOffset = `BottomSheetKt$$ExternalSyntheticLambda18`(sheetTranslationY, 3)
                composer.updateRememberedValue(sheetOffset)
            }
            // Modifiers apply outer to inner: offset, full width, a fixed height of screenH, clip
            // to the rounded top shape, then the background. The background is therefore drawn
            // inside the clip. nestedScroll attaches nestedScrollConnection to scrolls coming from
            // the grid inside.
            val sheetModifier = NestedScrollNodeKt.nestedScroll(
                ImageKt.background_bw27NRU(
                    ClipKt.clip(
                        SizeKt.height_3ABfNKs(
                            SizeKt.fillMaxWidth(OffsetKt.offset(companion, sheetOffset as Function1<*, *>), 1f),
                            density.toDp_u2uoSUM_2(screenH)
                        ),
                        RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(sheetCornerPx, sheetCornerPx, 12)
                    ),
                    cornerRadius,
                    rectangleShape
                ),
                nestedScrollConnection,
                null
            )

            // Sheet column: header followed by the gallery grid.
            val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = ZIndexModifierKt.materializeModifier(composer, sheetModifier)
            // A composable that emits layout nodes needs an applier; without one, composition
            // stops here.
            if (applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            // This sequence emits the column node: start the reusable node, create or reuse it,
            // set measure policy, locals and key hash, reconcile, then set the modifier. It stays
            // open until composer.end(true) after the grid.
            composer.startReusableNode()
            val nodeConstructor = LayoutNode.Constructor
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnKeyHash, setKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)

            val titleHeight = (titleRowHeight.value as Dp).value
            val sheetHeightDp = density.toDp_u2uoSUM_2(sheetHeightPx)
            val dragChanged = composer.changed(screenH)
            var dragValue = composer.rememberedValue()
            // The drag handler depends only on screenH among the keys; the state objects it
            // captures are remembered and stable.
            if (dragChanged || dragValue === policy) {
                dragValue = `TgAttachSheetKt$TgAttachSheetContent$6$7$2$1`(screenH, justClosed, lastClosable, offsetY)
                composer.updateRememberedValue(dragValue)
            }
            val onHeaderDrag = dragValue as Function1<*, *>
            val dragEndKeysChanged = composer.changed(peekHalf) or composer.changed(screenH) or
                composer.changedInstance(scope) or composer.changed(currentOnDismiss) or composer.changed(currentOnExpand)
            var dragEndValue = composer.rememberedValue()
            // The drag-end handler also needs peekHalf, scope and the callback holders, so it is
            // rebuilt whenever any of them changes.
            if (dragEndKeysChanged || dragEndValue === policy) {
                dragEndValue = `TgAttachSheetKt$TgAttachSheetContent$6$7$3$1`(
                    peekHalf, screenH, justClosed, currentOnDismiss,
                    currentOnExpand, lastClosable, offsetY, scope
                )
                composer.updateRememberedValue(dragEndValue)
            }
            val onHeaderDragEnd = dragEndValue as Function1<*, *>
            val closeKeysChanged = composer.changedInstance(scope) or composer.changed(screenH) or
                composer.changed(currentOnDismiss) or composer.changed(currentOnExpand)
            var closeValue = composer.rememberedValue()
            if (closeKeysChanged || closeValue === policy) {
                // Kind 1 is the header close button; its call is identical to the back-press
                // instance.
                closeValue = TgAttachSheetCloseAction(screenH, justClosed, currentOnDismiss, currentOnExpand, scope, lastClosable, offsetY, 1)
                composer.updateRememberedValue(closeValue)
            }
            val onClose = closeValue as Function0<*>
            val headerActionChanged = composer.changed(onDismiss) or composer.changed(collapsed)
            var headerActionValue = composer.rememberedValue()
            // items, galleryAccess and selectedState are captured but are not keys; only onDismiss
            // or a change in collapsed rebuilds this action.
            if (headerActionChanged || headerActionValue === policy) {
                headerActionValue = `SheetDefaultsKt$$ExternalSyntheticLambda2`(items, onDismiss, collapsed, galleryAccess, selectedState)
                composer.updateRememberedValue(headerActionValue)
            }
            val onHeaderAction = headerActionValue as Function0<*>
            val secondaryActionChanged = composer.changed(onDismiss)
            var secondaryActionValue = composer.rememberedValue()
            if (secondaryActionChanged || secondaryActionValue === policy) {
                secondaryActionValue = `CallStageKt$$ExternalSyntheticLambda19`(onDismiss, items, galleryAccess, 26)
                composer.updateRememberedValue(secondaryActionValue)
            }
            TgAttachSheetKt.SheetHeader_tw_glAc(
                items, collapsed, titleHeight, sheetHeightDp, onHeaderDrag, onHeaderDragEnd, onClose,
                onHeaderAction, secondaryActionValue as Function0<*>, composer, 6
            )

            // Reading these state values during composition subscribes this scope, so changing any
            // of them recomposes the body.
            val access = pendingState.value as GalleryAccess
            val selection = selectionState.value as Boolean
            val recentAssets = listState.value as List<*>
            val gridBottomPadding = visibleHeightPx + chatBarHeight
            val pickerKeysChanged = composer.changedInstance(context) or composer.changedInstance(launcher)
            var pickerValue = composer.rememberedValue()
            // Rebuilt whenever the context or the launcher instance changes.
            if (pickerKeysChanged || pickerValue === policy) {
                pickerValue = `BringIntoViewResponderNode$bringIntoView$2$1$1`(context, launcher, selectionState)
                composer.updateRememberedValue(pickerValue)
            }
            val onLaunchPicker = pickerValue as Function0<*>
            val selectKeysChanged = composer.changed(onDismiss) or composer.changed(collapsed)
            var selectValue = composer.rememberedValue()
            if (selectKeysChanged || selectValue === policy) {
                selectValue = `WorkerWrapper$$ExternalSyntheticLambda1`(onDismiss, collapsed, galleryAccess, selectedState, 6)
                composer.updateRememberedValue(selectValue)
            }
            // LayoutWeightElement(1f, true) makes the grid fill the column height left after the
            // header. tgGlassSource registers it with hazeState, which the chrome below reads.
            TgAttachSheetKt.GalleryGrid_GHTll3U(
                access, selection, recentAssets, items, gridBottomPadding, onLaunchPicker, selectValue as Function1<*, *>,
                TgGlassKt.tgGlassSource(LayoutWeightElement(1f, true), hazeState, composer), composer, 3072
            )
            // Closes the column node opened before the header.
            composer.end(true)

            // Bottom chrome pinned above the IME and navigation bars.
            val chromeModifier = SizeKt.fillMaxWidth(impl.align(companion, Alignment.Companion.BottomCenter), 1f)
            val chromeOffsetChanged = composer.changed(peekHalf)
            var chromeOffset = composer.rememberedValue()
            if (chromeOffsetChanged || chromeOffset === policy) {
                // Captures the offsetY state object itself rather than its current value, together
                // with peekHalf; only a peekHalf change rebuilds it.
                chromeOffset = `CallStageKt$$ExternalSyntheticLambda14`(peekHalf, offsetY, 1)
                composer.updateRememberedValue(chromeOffset)
            }
            val offsetChromeModifier = OffsetKt.offset(chromeModifier, chromeOffset as Function1<*, *>)
            val ime = OffsetKt.current(composer).ime
            val navigationBars = OffsetKt.current(composer).navigationBars
            // The union takes, for each side, the larger of the keyboard and navigation-bar
            // insets, so the two are not added together.
            val paddedChromeModifier = OffsetKt.windowInsetsPadding(offsetChromeModifier, UnionInsets(ime, navigationBars))
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalScope()
            val boxModifier = ZIndexModifierKt.materializeModifier(composer, paddedChromeModifier)
            // Same node emission sequence as the column, this time with a top-start box policy and
            // the chrome modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
            Updater.set_impl(composer, boxLocals, setLocals)
            `ChipKt$$ExternalSyntheticOutline0`.m(boxKeyHash, composer, setKeyHash, composer)
            Updater.set_impl(composer, boxModifier, setModifier)
            // Provides hazeState through LocalChatGlassState to the chrome content, which receives
            // the selection and gallery state, items, onDismiss, onItemClick and showTitle.
            Updater.CompositionLocalProvider(
                TgGlassKt.LocalChatGlassState.`defaultProvidedValue$runtime`(hazeState),
                Expect_jvmKt.rememberComposableLambda(
                    -479698498,
                    true,
                    `JoinRoomViewKt$$ExternalSyntheticLambda37`(selectedState, galleryAccess, items, onDismiss, onItemClick, showTitle),
                    composer
                ),
                composer,
                56
            )
            // Closes the chrome box node; the Unit return matches the Function3 signature.
            composer.end(true)
            return unit
        }
        // When the body is skipped, the composer keeps the previous output of this group
        // unchanged.
        composer.skipToGroupEnd()
        return unit
    }
}
