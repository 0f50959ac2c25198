/*
 * Holds four composable bodies, chosen by classId, that read a composer and change flags from the
 * second and third arguments: two dropdown menu items, a bordered clickable mark-as-read row and a
 * full-width reset-identity button. Each body first asks shouldExecute whether to run, and
 * otherwise skips its group. The click handlers given to the menu items and the row are wrapped in
 * TgHomeViewKtExternalSyntheticLambda8 and kept in the composer's remembered slot, so a
 * recomposition reuses the same instance until onClick changes. The first argument is never read.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.BadgeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.IntOffsetKt
import androidx.tracing.Trace

import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.home.impl.TgHomeViewKtExternalSyntheticLambda8
import io.element.android.features.messages.impl.attachments.tgattach.TgAttachSheetKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt

import ru.mangokokos.larpgram.R

/**
 * The primary constructor takes onClick before state. State is read only by the button body and is
 * otherwise passed along to the wrapped click handlers.
 */
class MusicSheetViewKtExternalSyntheticLambda34(
    private val onClick: () -> Unit,
    private val state: MutableState<*>,
    // Selects which of the merged lambda bodies runs.
    private val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the reset-identity button form: it swaps the arguments into the primary order and
     * fixes classId to 3, which none of the numbered branches match, so the else body runs.
     */
    constructor(state: MutableState<*>, onClick: () -> Unit) : this(onClick, state, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Sentinel that rememberedValue returns when nothing is stored in the slot yet; each
        // remember check compares against it by identity.
        val empty = Composer.Companion.Empty
        when (classId) {
            0 -> {
                val composer = p2 as GapComposer
                val flags = p3 as Int
                // Worked example: flags 17 passes 1 and true, and flags 16 passes 0 and false.
                // When shouldExecute returns false, the whole group is skipped and nothing is
                // emitted.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val label = NowPlayingBarKt.`_lambda$_1598070676`
                    val changed = composer.changed(onClick)
                    var onItemClick = composer.rememberedValue()
                    // A new wrapper is built when onClick differs from the last composition or
                    // when the slot is empty on the first run. Otherwise the stored wrapper is
                    // reused, so the menu item sees a stable callback.
                    if (changed || onItemClick === empty) {
                        onItemClick = TgHomeViewKtExternalSyntheticLambda8(onClick, state, 20)
                        composer.updateRememberedValue(onItemClick)
                    }
                    BadgeKt.DropdownMenuItem(
                        label, onItemClick as Function0<Unit>, null, NowPlayingBarKt.`lambda$1668245193`, null,
                        false, null, null, null, composer, 3078, 500
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val label = TgAttachSheetKt.`lambda$1130473109`
                    val changed = composer.changed(onClick)
                    var onItemClick = composer.rememberedValue()
                    if (changed || onItemClick === empty) {
                        // Same remember pattern as the first branch, but the wrapper gets selector
                        // 1 instead of 20.
                        onItemClick = TgHomeViewKtExternalSyntheticLambda8(onClick, state, 1)
                        composer.updateRememberedValue(onItemClick)
                    }
                    IconKt.DropdownMenuItem(
                        label, onItemClick as Function0<Unit>, null, null, null, false, null, composer, 6, 124
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    val companion = Modifier.Companion
                    // Modifier order shapes the row: the shadow sits outside the 8-unit rounded
                    // clip, followed by the background, the border, click handling and finally
                    // 12-unit padding, so the clickable area includes the padding.
                    val clipped = ClipKt.clip(
                        ClipKt.`shadow_s4CzXII$default`(companion, 1.0f, shape, 0L, 0L, 28),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    )
                    val bordered = ImageKt.border_xT4_qwU(
                        ImageKt.background_bw27NRU(
                            clipped,
                            ElementTheme.getColors(composer).bgCanvasDefaultLevel1,
                            ColorKt.RectangleShape
                        ),
                        1.0f,
                        ElementTheme.getColors(composer).borderDisabled,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8.0f)
                    )
                    val changed = composer.changed(onClick)
                    var onRowClick = composer.rememberedValue()
                    if (changed || onRowClick === empty) {
                        onRowClick = TgHomeViewKtExternalSyntheticLambda8(onClick, state, 2)
                        composer.updateRememberedValue(onRowClick)
                    }
                    val padded = OffsetKt.padding_VpY3zN4(
                        ImageKt.`clickable_oSLSa3U$default`(bordered, false, null, null, onRowClick as Function0<Unit>, 15),
                        12.0f,
                        12.0f
                    )
                    val vertical = Alignment.Companion.CenterVertically
                    val measurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, padded)
                    // The node cannot be emitted without an applier; this path reports that
                    // through invalidApplier and then throws.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // While inserting, a new LayoutNode is created; on recomposition the existing
                    // node is reused.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // These setters apply to the node just started, so they must run after
                    // createNode or useNode and before the children are emitted.
                    Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    // The row's children, in order, are the mark-as-read icon tinted iconTertiary,
                    // an 8-unit spacer, and the label in body-large regular text.
                    IconKt.Icon_ww6aTOc_2(
                        IntOffsetKt.vectorResource(R.drawable.ic_compound_mark_as_read, composer, 6),
                        null,
                        null,
                        ElementTheme.getColors(composer).iconTertiary,
                        composer,
                        48,
                        4
                    )
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8.0f))
                    val text = Trace.stringResource(R.string.action_mark_as_read, composer)
                    val textPrimary = ElementTheme.getColors(composer).textPrimary
                    TextKt.Text_7emL0lc(
                        text, null, textPrimary, null, null, 0, false, 0, 0, null,
                        TypographyTokens.fontBodyLgRegular, composer, 0, 0, 2042
                    )
                    // Closes the node opened by startReusableNode; without it the composer's
                    // groups would stay unbalanced.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                    val stringResource = Trace.stringResource(R.string.action_reset_identity, composer)
                    // The button is enabled only when state holds non-empty text. state.value must
                    // be a CharSequence, or the cast throws.
                    val bool = (state.value as CharSequence).length > 0
                    // onClick goes to the button directly, without the remembered wrapper that the
                    // other bodies use.
                    IconKt.Button(stringResource, onClick, modifier, bool, null, false, true, null, composer, 1573248, 176)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
