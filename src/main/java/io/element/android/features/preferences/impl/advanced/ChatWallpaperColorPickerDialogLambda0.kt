/*
 * Builds the body of a custom color picker dialog as a composable lambda whose classId picks which
 * part it emits. With classId 0 it draws a rounded Surface and hands it a classId 1 copy holding
 * the same state. With any other classId it lays out a column holding a title, a saturation/value
 * panel, a hue bar, a row with a color preview and a hex field, and a Cancel/OK row. The panel,
 * hue bar and hex field write into the shared hue, saturation, value and hex state objects, while
 * the preview and OK use the color Long given to the constructor. Layout nodes are opened and
 * closed in strict nesting order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.preferences.impl.advanced

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.designsystem.utils.value
import ru.mangokokos.larpgram.R

/**
 * hue, saturation, value and hexState are the state objects the callbacks below write to. color is
 * the packed Compose color value shown in the preview and passed to onOk. classId selects the
 * branch in invoke.
 */
class ChatWallpaperColorPickerDialogLambda0(
    private val color: Long,
    private val hue: MutableFloatState,
    private val saturation: MutableFloatState,
    private val value: MutableFloatState,
    private val hexState: MutableState<String>,
    private val onCancel: () -> Unit,
    private val onOk: (Long) -> Unit,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 is the Composer and p2 holds the changed bit flags of a two-argument composable lambda;
     * the result is always Unit.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        when (classId) {
            // Dialog content: the surface that hosts the picker
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body is composed when the low two bits of changed are anything other than 2,
                // or when the composer demands it; otherwise skipToGroupEnd keeps what was emitted
                // before.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val shape = RoundedCornerShape(28.dp)
                    // The inner copy uses classId 1, so the Surface's content runs the else branch
                    // with the same state objects and callbacks.
                    val content = composer.value {
                        rememberComposableLambda(
                            868176599,
                            true,
                            ChatWallpaperColorPickerDialogLambda0(color, hue, saturation, value, hexState, onCancel, onOk, 1),
                        )
                    }
                    composer.call {
                        Surface(
                            shape = shape,
                            color = ElementTheme.colors.bgCanvasDefault,
                            content = content as @Composable () -> Unit,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Surface content: title, saturation/value panel, hue bar, preview with hex field and the buttons
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val shouldExecute = composer.shouldExecute((changed and 3) != 2, changed and 1)
                val applier = composer.applier
                if (shouldExecute) {
                    // Column
                    val columnModifier = Modifier.padding(24.dp)
                    val columnPolicy = composer.value { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val materializedColumnModifier = composer.materialize(columnModifier)
                    // The node calls below need an applier; without one the branch throws before
                    // touching the tree.
                    if (applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // Opens the column node. On first composition a new ComposeUiNode is created,
                    // and on later passes the existing one is reused. The four updates then write
                    // the measure policy, composition locals, key hash and modifier onto it.
                    composer.startReusableNode()
                    val constructor = ComposeUiNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater<ComposeUiNode>(composer).set(columnKeyHash, setKeyHash)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materializedColumnModifier, setModifier)

                    val title = composer.value { stringResource(R.string.screen_chat_appearance_custom_color_title) }
                    composer.call {
                        Text(
                            title,
                            color = ElementTheme.colors.textPrimary,
                            style = ElementTheme.typography.fontHeadingSmMedium,
                        )
                    }

                    // Reading the float states during composition subscribes this scope, so any
                    // write from the panel, hue bar or hex field recomposes it.
                    val hueValue = hue.floatValue
                    val saturationValue = saturation.floatValue
                    val valueValue = value.floatValue
                    val empty = Composer.Empty
                    // Composer.Empty in the slot means this is the first composition. The callback
                    // is created then and kept, so it writes to the state objects captured at that
                    // time.
                    var onSaturationValueChange = composer.rememberedValue()
                    if (onSaturationValueChange === empty) {
                        onSaturationValueChange = { newSaturation: Float, newValue: Float ->
                            saturation.floatValue = newSaturation
                            value.floatValue = newValue
                        }
                        composer.updateRememberedValue(onSaturationValueChange)
                    }
                    SaturationValuePanel(
                        hueValue,
                        saturationValue,
                        valueValue,
                        color,
                        onSaturationValueChange as (Float, Float) -> Unit,
                        composer,
                        24576,
                    )

                    val currentHue = hue.floatValue
                    var onHueChange = composer.rememberedValue()
                    if (onHueChange === empty) {
                        onHueChange = { newHue: Float -> hue.floatValue = newHue }
                        composer.updateRememberedValue(onHueChange)
                    }
                    HueBar(currentHue, onHueChange as (Float) -> Unit, composer, 48)

                    // Row: color preview and hex input
                    val inputRowModifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                    val inputRowPolicy = composer.value {
                        rowMeasurePolicy(
                            Arrangement.spacedBy(12.dp, Alignment.Start),
                            Alignment.CenterVertically,
                        )
                    }
                    val inputRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val inputRowLocals = composer.currentCompositionLocalMap
                    val materializedInputRowModifier = composer.materialize(inputRowModifier)
                    // Opens the input row inside the column. It is the parent of the preview row
                    // and the text field until the endNode after the TextField.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(inputRowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(inputRowLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(inputRowKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(materializedInputRowModifier, setModifier)

                    // Empty row showing the selected color
                    val previewModifier =
                        Modifier
                            .height(48.dp)
                            .fillMaxWidth(0.24f)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color(color.toULong()), RectangleShape)
                    // The preview is a childless row that is 48dp tall and takes 24% of the input
                    // row's width. It is clipped to 10dp corners and filled with the constructor
                    // color, not with a value built from the three float states.
                    val previewPolicy = composer.value { rowMeasurePolicy(Arrangement.Start, Alignment.Top) }
                    val previewKeyHash = composer.compositeKeyHashCode.hashCode()
                    val previewLocals = composer.currentCompositionLocalMap
                    val materializedPreviewModifier = composer.materialize(previewModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(previewPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(previewLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(previewKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(materializedPreviewModifier, setModifier)
                    // This closes the preview row. Each endNode() pairs with the latest
                    // startReusableNode, so the preview, the input row, the buttons row and the
                    // column must close in that order.
                    composer.endNode()

                    val fieldModifier = Modifier.fillMaxWidth()
                    val hexValue = hexState.value
                    var onHexChange = composer.rememberedValue()
                    if (onHexChange === empty) {
                        // Every keystroke is stored exactly as typed, and the text is then parsed
                        // with one leading # ensured. Only a successful parse moves hue,
                        // saturation and value. For example, "ff0000" becomes "#ff0000", parses as
                        // red and sets hue 0, saturation 1 and value 1. Input such as "fff" or
                        // "red" fails parseColor and leaves the three states as they were.
                        onHexChange = { text: String ->
                            hexState.value = text
                            val parsed = runCatching { AndroidColor.parseColor("#" + text.removePrefix("#")) }.getOrNull()
                            if (parsed != null) {
                                val hsv = FloatArray(3)
                                // colorToHSV drops alpha, so an eight-digit AARRGGBB entry affects
                                // the three states only through its RGB part.
                                AndroidColor.colorToHSV(parsed, hsv)
                                hue.floatValue = hsv[0]
                                saturation.floatValue = hsv[1]
                                value.floatValue = hsv[2]
                            }
                        }
                        composer.updateRememberedValue(onHexChange)
                    }
                    composer.call {
                        TextField(
                            hexValue,
                            onHexChange as (String) -> Unit,
                            fieldModifier,
                            label = { Text("HEX") },
                            singleLine = true,
                        )
                    }
                    // After this, the buttons row opens as a sibling of the input row under the
                    // column.
                    composer.endNode()

                    // Row: cancel and ok buttons
                    val buttonsRowModifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    // The buttons are pushed to the end of the full-width row, with Cancel first
                    // and then OK.
                    val buttonsRowPolicy = composer.value { rowMeasurePolicy(Arrangement.End, Alignment.Top) }
                    val buttonsRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val buttonsRowLocals = composer.currentCompositionLocalMap
                    val materializedButtonsRowModifier = composer.materialize(buttonsRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(buttonsRowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(buttonsRowLocals, setLocals)
                    Updater<ComposeUiNode>(composer).set(buttonsRowKeyHash, setKeyHash)
                    Updater<ComposeUiNode>(composer).set(materializedButtonsRowModifier, setModifier)
                    val cancelLabel = composer.value { stringResource(R.string.action_cancel) }
                    // Cancel calls onCancel directly and does not touch any state.
                    composer.call { TextButton(onClick = onCancel) { Text(cancelLabel) } }
                    val okLabel = composer.value { stringResource(R.string.action_ok) }
                    // Using or evaluates both changed calls on every pass. Each one reads and
                    // updates its own slot, so short-circuiting would misalign the slots that
                    // follow.
                    val onOkChanged = composer.changed(onOk) or composer.changed(color)
                    var onOkClick = composer.rememberedValue()
                    // The OK handler is rebuilt whenever onOk or color differs from the last pass,
                    // so it reports the current constructor color rather than the one from first
                    // composition.
                    if (onOkChanged || onOkClick === empty) {
                        onOkClick = { onOk(color) }
                        composer.updateRememberedValue(onOkClick)
                    }
                    composer.call { TextButton(onClick = onOkClick as () -> Unit) { Text(okLabel) } }
                    composer.endNode()
                    // Closes the column, the last node still open in this branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit satisfies the Any? return type of Function2.
        return Unit
    }
}
