package io.element.android.features.preferences.impl.advanced

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import androidx.tracing.Trace
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import ru.mangokokos.larpgram.R

/**
 * Composable body used at two levels of the colour picker dialog. classId 0 draws the outer
 * surface, and any other value draws its content. color is the packed Compose colour that the
 * preview shows and OK returns. hue, saturation and value are the picker's edited state.
 */
class ChatWallpaperColorPickerDialogLambda0(
    private val color: Long,
    private val hue: ParcelableSnapshotMutableFloatState,
    private val saturation: ParcelableSnapshotMutableFloatState,
    private val value: ParcelableSnapshotMutableFloatState,
    private val hexState: MutableState<String>,
    private val onCancel: () -> Unit,
    private val onOk: (Long) -> Unit,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (classId) {
            // Dialog content: the surface that hosts the picker
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The body runs unless the low two bits of changed are exactly 2, which means no
                // input changed. Bit 0 is passed too, so a forced recomposition still executes.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val shape = RoundedCornerShape(28.dp)
                    // The content goes through rememberComposableLambda with a fixed key, so one
                    // inner lambda (classId 1) is kept across recompositions. It carries the same
                    // state holders and callbacks as this one.
                    TextKt.Surface_T9BRK9s(
                        null,
                        shape,
                        ElementTheme.getColors(composer).bgCanvasDefault,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            868176599,
                            true,
                            ChatWallpaperColorPickerDialogLambda0(color, hue, saturation, value, hexState, onCancel, onOk, 1),
                            composer,
                        ),
                        composer,
                        12582912,
                        121,
                    )
                } else {
                    // Nothing changed, so the slots from the previous pass are kept as they are.
                    composer.skipToGroupEnd()
                }
            }
            // Surface content: title, saturation/value panel, hue bar, preview with hex field and the buttons
            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                val shouldExecute = composer.shouldExecute(changed and 1, (changed and 3) != 2)
                val applier = composer.applier
                if (shouldExecute) {
                    // Column
                    val columnModifier = Modifier.padding(24.dp)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val materializedColumnModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    // Emitting a layout node needs an applier, and composition cannot go on
                    // without one.
                    if (applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // The first composition creates the LayoutNode and later passes reuse it. The
                    // setters below then only push values that differ.
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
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
                    Updater.set_impl(composer, materializedColumnModifier, setModifier)

                    val title = Trace.stringResource(R.string.screen_chat_appearance_custom_color_title, composer)
                    TextKt.Text_7emL0lc(
                        title,
                        null,
                        ElementTheme.getColors(composer).textPrimary,
                        null,
                        null,
                        0,
                        false,
                        0,
                        0,
                        null,
                        ElementTheme.typography.fontHeadingSmMedium,
                        composer,
                        0,
                        0,
                        2042,
                    )

                    // These are read here so that a change to any of the three states recomposes
                    // this lambda and moves the marker.
                    val hueValue = hue.floatValue
                    val saturationValue = saturation.floatValue
                    val valueValue = value.floatValue
                    val empty = Composer.Companion.Empty
                    // This callback is remembered once. It captures only the state holders, not
                    // their values, so it never goes stale.
                    var onSaturationValueChange = composer.rememberedValue()
                    if (onSaturationValueChange === empty) {
                        // Both components are written together, because a tap or drag always
                        // yields a saturation and value pair.
                        onSaturationValueChange = { newSaturation: Float, newValue: Float ->
                            saturation.floatValue = newSaturation
                            value.floatValue = newValue
                        }
                        composer.updateRememberedValue(onSaturationValueChange)
                    }
                    ChatThemeSettingsViewKt.SaturationValuePanel_ww6aTOc(
                        hueValue,
                        saturationValue,
                        valueValue,
                        color,
                        onSaturationValueChange as Function2<*, *, *>,
                        composer,
                        24576,
                    )

                    val currentHue = hue.floatValue
                    var onHueChange = composer.rememberedValue()
                    if (onHueChange === empty) {
                        onHueChange = { newHue: Float -> hue.floatValue = newHue }
                        composer.updateRememberedValue(onHueChange)
                    }
                    ChatThemeSettingsViewKt.HueBar(currentHue, onHueChange as Function1<*, *>, composer, 48)

                    // Row: color preview and hex input
                    val inputRowModifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                    val inputRowPolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(12.dp, Alignment.Start),
                        Alignment.CenterVertically,
                        composer,
                        54,
                    )
                    val inputRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val inputRowLocals = composer.currentCompositionLocalScope()
                    val materializedInputRowModifier = ZIndexModifierKt.materializeModifier(composer, inputRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, inputRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, inputRowLocals, setLocals)
                    Updater.set_impl(composer, inputRowKeyHash, setKeyHash)
                    Updater.set_impl(composer, materializedInputRowModifier, setModifier)

                    // Empty row showing the selected color
                    val previewModifier =
                        Modifier
                            .height(48.dp)
                            .fillMaxWidth(0.24f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(color.toULong()), RectangleShape)
                    val previewPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val previewKeyHash = composer.compositeKeyHashCode.hashCode()
                    val previewLocals = composer.currentCompositionLocalScope()
                    val materializedPreviewModifier = ZIndexModifierKt.materializeModifier(composer, previewModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, previewPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, previewLocals, setLocals)
                    Updater.set_impl(composer, previewKeyHash, setKeyHash)
                    Updater.set_impl(composer, materializedPreviewModifier, setModifier)
                    // This closes the preview row. Each end(true) pairs with the latest
                    // startReusableNode, so the preview, the input row, the buttons row and the
                    // column must close in that order.
                    composer.end(true)

                    val fieldModifier = Modifier.fillMaxWidth()
                    val hexValue = hexState.value
                    var onHexChange = composer.rememberedValue()
                    if (onHexChange === empty) {
                        // The raw text is always stored so that partial input stays editable. The
                        // HSV state only moves when the text parses.
                        onHexChange = { text: String ->
                            hexState.value = text
                            val parsed = runCatching { AndroidColor.parseColor("#" + text.removePrefix("#")) }.getOrNull()
                            if (parsed != null) {
                                val hsv = FloatArray(3)
                                // colorToHSV gives hue in 0..360 and saturation and value in 0..1.
                                // For example, '#ff0000' yields 0, 1, 1.
                                AndroidColor.colorToHSV(parsed, hsv)
                                hue.floatValue = hsv[0]
                                saturation.floatValue = hsv[1]
                                value.floatValue = hsv[2]
                            }
                        }
                        composer.updateRememberedValue(onHexChange)
                    }
                    TextKt.TextField(
                        hexValue,
                        onHexChange as Function1<*, *>,
                        fieldModifier,
                        "HEX",
                        null,
                        null,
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
                        composer,
                        3504,
                        48,
                        522224,
                    )
                    // This closes the row with the preview and the hex field.
                    composer.end(true)

                    // Row: cancel and ok buttons
                    val buttonsRowModifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    val buttonsRowPolicy = RowKt.rowMeasurePolicy(Arrangement.End, Alignment.Top, composer, 6)
                    val buttonsRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val buttonsRowLocals = composer.currentCompositionLocalScope()
                    val materializedButtonsRowModifier = ZIndexModifierKt.materializeModifier(composer, buttonsRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, buttonsRowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, buttonsRowLocals, setLocals)
                    Updater.set_impl(composer, buttonsRowKeyHash, setKeyHash)
                    Updater.set_impl(composer, materializedButtonsRowModifier, setModifier)
                    IconKt.TextButton(
                        Trace.stringResource(R.string.action_cancel, composer),
                        onCancel,
                        null,
                        false,
                        null,
                        false,
                        false,
                        null,
                        composer,
                        0,
                        508,
                    )
                    val okLabel = Trace.stringResource(R.string.action_ok, composer)
                    // Unlike the other callbacks, this one captures the colour value. It is
                    // rebuilt whenever onOk or color changes, because a cached one would report an
                    // old colour.
                    val onOkChanged = composer.changed(onOk) or composer.changed(color)
                    var onOkClick = composer.rememberedValue()
                    if (onOkChanged || onOkClick === empty) {
                        // OK reports the colour passed in, the same one the preview shows.
                        onOkClick = { onOk(color) }
                        composer.updateRememberedValue(onOkClick)
                    }
                    IconKt.TextButton(
                        okLabel,
                        onOkClick as Function0<*>,
                        null,
                        false,
                        null,
                        false,
                        false,
                        null,
                        composer,
                        0,
                        508,
                    )
                    // This closes the buttons row, and the next call closes the column opened at
                    // the top.
                    composer.end(true)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
