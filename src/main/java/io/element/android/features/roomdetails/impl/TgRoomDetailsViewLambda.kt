/*
 * Runs one of several composable bodies picked by lambdaId. Each body casts the five untyped
 * slots, the flag and the three invoke arguments to the types it needs, so the slots must match
 * the id or a ClassCastException follows. Body 0 hands everything to TgRoomDetailsMenuLambda. Body
 * 1 lays out a padded lazy list, body 2 builds a Box holding custom content and a header-footer
 * page, and any other id draws a text field decoration. Bodies 1, 2 and the text-field body first
 * fold the argument's change into the changed bits, then either compose or skip to the group end.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.`CoreTextFieldKt$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntOffsetKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.os.HandlerCompat
import androidx.tracing.Trace
import io.element.android.features.space.impl.root.SpaceNodeLambda
import io.element.android.features.userprofile.shared.tg.TgProfileKitKt
import io.element.android.features.userprofile.shared.tg.TgProfileMenuItem
import io.element.android.libraries.designsystem.atomic.pages.FlowStepPageKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextFieldValidity
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.matrix.api.core.EventId
import ru.mangokokos.larpgram.R

/**
 * Shared composable lambda body; [lambdaId] selects which of the captured bodies runs.
 */
class TgRoomDetailsViewLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean,
    val fourth: Any?,
    val fifth: Any?,
    val lambdaId: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Builds the same object when flag is given second; the remaining values keep their relative
     * order and shift one slot later into the primary constructor.
     */
    constructor(
        first: Any?,
        flag: Boolean,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        lambdaId: Int,
    ) : this(first, second, third, flag, fourth, fifth, lambdaId)

    /**
     * For ids 1 and 2 the argument is a PaddingValues, and for the text-field body it is the inner
     * text field composable; composerValue must be a GapComposer and changedValue an Int of change
     * bits.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?, composerValue: Any?, changedValue: Any?) {
        // Every id other than 0, 1 and 2 falls into the text-field body.
        when (lambdaId) {
            // Body 0, the room details menu, is in TgRoomDetailsMenuLambda (this file stays out of the build).
            0 -> TgRoomDetailsMenuLambda(first as RoomDetailsState, second as () -> Unit, third as () -> Unit, flag, fourth as () -> Unit, fifth as () -> Unit)
                .invoke(argument, composerValue, changedValue)
            1 -> {
                val eventId = first as String?
                val callback = second as Function1<*, *>
                val firstText = third as String?
                val secondText = fourth as String?
                val thirdText = fifth as String?
                val padding = argument as PaddingValues
                val composer = composerValue as GapComposer
                var changed = changedValue as Int
                // Mask 6 is zero when the caller gave no change information for padding, so it is
                // compared here, setting 4 if it changed or 2 if it is the same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // Composes unless the masked bits equal 18, meaning padding is marked same (2)
                // with bit 16 set and bit 1 clear; bit 1 also goes in as the force flag. Example:
                // changed 0 with unchanged padding becomes 2, which is not 18, so the body runs.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Fills the width, applies the padding, consumes those insets so nested
                    // content is not padded for them again, then adds 16 dp horizontally; mask 2
                    // leaves the vertical value at its default.
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(
                        OffsetKt.consumeWindowInsets(OffsetKt.padding(SizeKt.fillMaxWidth(Modifier, 1.0f), padding), padding),
                        16.0f,
                        0.0f,
                        2,
                    )
                    // The event id is wrapped in EventId before comparison; null stays null.
                    val invalid = composer.changed(if (eventId != null) EventId(eventId) else null) or
                        composer.changed(callback) or
                        composer.changed(firstText)
                    // All six captured inputs are checked with the non-short-circuit or, so every
                    // changed call runs in the same order each time, and a change to any of them
                    // rebuilds the list content.
                    val invalidAll = invalid or composer.changed(flag) or composer.changed(secondText) or composer.changed(thirdText)
                    var listContent = composer.rememberedValue()
                    // Empty means nothing is remembered yet, as on the first composition.
                    if (invalidAll || listContent == Composer.Companion.Empty) {
                        listContent = `CoreTextFieldKt$$ExternalSyntheticLambda6`(secondText, thirdText, eventId, callback, firstText, flag)
                        composer.updateRememberedValue(listContent)
                    }
                    HandlerCompat.LazyColumn(
                        modifier, null, null, false, null, null, null, false, null,
                        listContent as (LazyListScope) -> Unit, composer, 0, 510,
                    )
                } else {
                    // Reuses the previous output of this group.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val boxContent = first as (Composer, Int) -> Unit
                val contentPadding = second as PaddingValues
                val headerContent = third as (Composer, Int) -> Unit
                val trailingContent = fourth as (Composer, Int) -> Unit
                val wrappedContent = fifth as (Composer, Int) -> Unit
                val innerPadding = argument as PaddingValues
                val composer = composerValue as GapComposer
                var changed = changedValue as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(innerPadding)) 4 else 2)
                }
                // Same skip rule as body 1, applied to innerPadding.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val direction = composer.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
                    // paddingBits is 4 only when innerPadding was found or reported changed; both
                    // remembered paddings also recompute on a layout direction change, since start
                    // and end depend on it.
                    val paddingBits = changed and 0xe
                    val paddingChanged = paddingBits == 4
                    val invalidTop = composer.changed(direction.ordinal) or paddingChanged
                    var topPaddingValue = composer.rememberedValue()
                    if (invalidTop || topPaddingValue == Composer.Companion.Empty) {
                        // Keeps start, top and end of innerPadding and leaves bottom at zero
                        // through mask 8. Example, left to right with start 16, top 24, end 16,
                        // bottom 48: gives 16, 24, 16, 0.
                        topPaddingValue = OffsetKt.`PaddingValues_a9UjIt4$default`(
                            OffsetKt.calculateStartPadding(innerPadding, direction),
                            innerPadding.calculateTopPadding_D9Ej5fM(),
                            OffsetKt.calculateEndPadding(innerPadding, direction),
                            0.0f,
                            8,
                        )
                        composer.updateRememberedValue(topPaddingValue)
                    }
                    val topPadding = topPaddingValue as PaddingValues
                    val invalidBottom = (paddingBits == 4) or composer.changed(direction.ordinal)
                    var bottomPaddingValue = composer.rememberedValue()
                    if (invalidBottom || bottomPaddingValue == Composer.Companion.Empty) {
                        // Mirrors the top value: top is zero through mask 2 and bottom is kept, so
                        // the same example gives 16, 0, 16, 48.
                        bottomPaddingValue = OffsetKt.`PaddingValues_a9UjIt4$default`(
                            OffsetKt.calculateStartPadding(innerPadding, direction),
                            0.0f,
                            OffsetKt.calculateEndPadding(innerPadding, direction),
                            innerPadding.calculateBottomPadding_D9Ej5fM(),
                            2,
                        )
                        composer.updateRememberedValue(bottomPaddingValue)
                    }
                    val bottomPadding = bottomPaddingValue as PaddingValues
                    // Emits a Box layout node by hand and places the box content inside it.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, Modifier)
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                    }
                    // Must pair with composer.end(true) below; a new LayoutNode is created only
                    // while inserting, otherwise the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals and key hash are set before reconciling
                    // and applying the modifier.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // Box content is emitted first, so the header-footer page emitted after it
                    // sits above it in the same Box.
                    boxContent.invoke(composer, 0)
                    // Fills the box, applies contentPadding, marks innerPadding as consumed, then
                    // adds padding for the on-screen keyboard.
                    val layoutModifier = OffsetKt.imePadding(
                        OffsetKt.consumeWindowInsets(
                            OffsetKt.padding(SizeKt.fillMaxSize(Modifier, 1.0f), contentPadding),
                            innerPadding,
                        )
                    )
                    // Top padding goes to the page directly, while bottom padding travels with the
                    // wrapped content inside a remembered composable built from bottomPadding and
                    // wrappedContent with id 27.
                    FlowStepPageKt.HeaderFooterLayout(
                        headerContent,
                        Expect_jvmKt.rememberComposableLambda(-343246609, true, SpaceNodeLambda(bottomPadding, wrappedContent, 27), composer),
                        flag,
                        topPadding,
                        layoutModifier,
                        trailingContent,
                        composer,
                        48,
                    )
                    // Closes the Box node opened by startReusableNode; the header-footer page
                    // above is therefore its last child.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val value = first as TextFieldValue
                val validity = second as TextFieldValidity
                val firstText = third as String?
                val secondText = fourth as String?
                val state = fifth as State<*>
                val innerTextField = argument as (Composer, Int) -> Unit
                val composer = composerValue as GapComposer
                var changed = changedValue as Int
                if ((changed and 6) == 0) {
                    // A composable lambda is compared by instance rather than by equals.
                    changed = changed or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                // Same skip rule as the other bodies, applied to innerTextField.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The state must hold a Boolean, otherwise this cast throws.
                    val stateValue = state.value as Boolean
                    // Only the text itself counts here; selection and composition ranges do not
                    // affect isEmpty.
                    val isEmpty = value.annotatedString.text.length == 0
                    // The argument's own change bits are passed on so DecorationBox can tell
                    // whether innerTextField changed.
                    val fieldBits = changed and 0xe
                    TextKt.DecorationBox(
                        null, flag, false, stateValue, validity, firstText, isEmpty, secondText, null, null, innerTextField,
                        composer, 0, fieldBits,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
