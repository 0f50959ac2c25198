/*
 * Holds many composable bodies in one Function3 class, where the classId given at construction
 * picks the body that every invoke call runs. Each body casts its three arguments to a receiver
 * scope or value, a Composer and an Int of change flags. It then either emits UI or returns a
 * computed String. Most bodies test the flags with shouldExecute, emit their content, and
 * otherwise call skipToGroupEnd so the composer passes over the group unchanged. Click callbacks
 * survive recomposition through rememberedValue and updateRememberedValue, so each body must read
 * its remembered slots in the same order on every call.
 */
package io.element.android.libraries.designsystem.components.async

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.space.impl.root.SpaceNodeView1Lambda
import io.element.android.libraries.accountapi.impl.DevicesResponseExternalSyntheticLambda0
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.core.hash.HashExternalSyntheticLambda0
import io.element.android.libraries.designsystem.components.button.ButtonVisuals
import io.element.android.libraries.designsystem.components.preferences.PreferenceCategory
import io.element.android.libraries.designsystem.components.preferences.PreferenceCheckbox
import io.element.android.libraries.designsystem.components.preferences.PreferenceDivider
import io.element.android.libraries.designsystem.components.preferences.PreferenceRowLambda
import io.element.android.libraries.designsystem.components.preferences.PreferenceSlide
import io.element.android.libraries.designsystem.components.preferences.PreferenceSwitch
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.IconLambda2041210452
import io.element.android.libraries.designsystem.theme.components.IconLambda361800725
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.designsystem.theme.components.Button
import io.element.android.libraries.designsystem.theme.components.Snackbar
import io.element.android.libraries.designsystem.utils.snackbar.TgUndoSnackbar
import io.element.android.libraries.designsystem.utils.snackbar.TgUndoSnackbarVisuals
import io.element.android.libraries.imagepacks.impl.SavedPackJsonExternalSyntheticLambda0
import io.element.android.libraries.mediaviewer.impl.profile.EmptyTab
import ru.mangokokos.larpgram.R

/**
 * Composable lambda bodies merged into one class; [classId] selects which body runs.
 */
class AsyncActionViewLambda(
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Returns Unit for UI bodies and a String for classId 0 and 5, which is why the declared
     * return type is Any. Every branch ends in a return, so a body never falls through into
     * another body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Any classId not listed, including 29, a negative value or a number above 29, falls into
        // the else branch and shows the empty-voice tab. The casts at the top of each branch throw
        // when the caller passes arguments of another type, so classId and argument types must
        // always match.
        when (classId) {
            0 -> {
                p1 as Throwable
                p2 as Composer
                p3 as Int
                // The replace group brackets the resource lookup and is closed with end(false)
                // before returning, so the composer's group stack stays balanced for whatever the
                // caller composes next.
                p2.startReplaceGroup(1433349166)
                // The title comes only from the string resource; the Throwable is cast but not
                // read here.
                val title = stringResource(R.string.dialog_title_error, p2, 0)
                p2.end(false)
                return title
            }
            1 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                // The second argument is the low bit of p3, and the first is true unless the bits
                // under 0x11 equal exactly 16. For example, p3 = 16 gives 16 and 0x11 = 16, so the
                // first argument is false. p3 = 17 gives 17, which is not 16, so it is true and
                // the second argument is 1. When shouldExecute returns false, the else branch skips
                // the whole group.
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    // An 80 dp square spacer pushes the centred, non-wrapping message down from
                    // the top of the list item.
                    Spacer(p2, Modifier.size(80.dp))
                    Text(
                        text = stringResource(R.string.common_empty_file, p2, 0),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.tertiary,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        overflow = 0,
                        composer = p2,
                        changed = 48,
                        changed1 = 0,
                        default = 4056,
                    )
                } else {
                    // Skipping keeps the previously emitted spacer and text in place instead of
                    // emitting nothing, which would remove them.
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Uses the same layout as classId 1, but the label is the literal "Empty folder"
            // rather than a string resource.
            2 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Spacer(p2, Modifier.size(80.dp))
                    Text(
                        text = "Empty folder",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.colorScheme.tertiary,
                        textAlign = TextAlign.Center,
                        softWrap = false,
                        overflow = 0,
                        composer = p2,
                        changed = 54,
                        changed1 = 0,
                        default = 4056,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                // Emits nothing. The flag check still runs so that skipToGroupEnd is called
                // whenever the composer reports that the group can be skipped.
                if (!p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Stacks a TextButton labelled "A button" above a Button labelled "Continue". Both are
            // passed enabled = false, so their remembered click lambdas are created but the
            // buttons are disabled.
            4 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    // rememberedValue returns Composer.Companion.Empty only the first time this
                    // slot is reached. The lambda is therefore built once and the same instance is
                    // reused on every later recomposition.
                    var onButtonClick = p2.rememberedValue()
                    if (onButtonClick === Composer.Companion.Empty) {
                        onButtonClick = DevicesResponseExternalSyntheticLambda0(16)
                        p2.updateRememberedValue(onButtonClick)
                    }
                    TextButton(
                        text = "A button",
                        onClick = onButtonClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        showProgress = false,
                        destructive = false,
                        textModifier = null,
                        composer = p2,
                        changed = 54,
                        default = 508,
                    )
                    // This is the second remembered slot in this group. Reading it before the
                    // first one, or adding a remembered value between them, would shift which
                    // stored object each read gets back.
                    var onContinueClick = p2.rememberedValue()
                    if (onContinueClick === Composer.Companion.Empty) {
                        onContinueClick = DevicesResponseExternalSyntheticLambda0(17)
                        p2.updateRememberedValue(onContinueClick)
                    }
                    Button(
                        text = "Continue",
                        onClick = onContinueClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        showProgress = false,
                        destructive = false,
                        textModifier = null,
                        composer = p2,
                        changed = 54,
                        default = 252,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Turns the Throwable into display text, using its message when it is non-null and
            // otherwise its toString output.
            5 -> {
                p1 as Throwable
                p2 as Composer
                p3 as Int
                p2.startReplaceGroup(2141555357)
                // An exception with a null message still yields non-null text, because toString
                // always returns a String.
                val messageOrToString = p1.message
                    ?: p1.toString()
                p2.end(false)
                return messageOrToString
            }
            // The receiver is cast to AsyncAction.Confirming but is not read, and nothing is
            // emitted beyond the skip check.
            6 -> {
                p1 as AsyncAction.Confirming
                p2 as Composer
                p3 as Int
                if (!p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    // Dividers are placed before each of the three controls, so the column
                    // alternates divider and control.
                    PreferenceDivider(
                        modifier = null,
                        composer = p2,
                        changed = 0,
                    )
                    // The icon is loaded with vectorResource inside the composable call, so it is
                    // looked up through the composer rather than built once outside composition.
                    val threadsIcon = ImageVector.vectorResource(R.drawable.ic_compound_threads, p2, 6)
                    // Three remembered slots follow in this group: the switch, checkbox and slide
                    // callbacks. They are read in that fixed order on every recomposition.
                    var onSwitchChange = p2.rememberedValue()
                    if (onSwitchChange === Composer.Companion.Empty) {
                        onSwitchChange = HashExternalSyntheticLambda0(27)
                        p2.updateRememberedValue(onSwitchChange)
                    }
                    // The switch and checkbox are both fixed to checked = true and enabled =
                    // false. The callbacks passed to them are therefore set but the controls are
                    // disabled.
                    PreferenceSwitch(
                        title = "Switch",
                        isChecked = true,
                        onCheckedChange = onSwitchChange as (Boolean) -> Unit,
                        subtitle = null,
                        modifier = null,
                        enabled = false,
                        leadingIcon = threadsIcon,
                        composer = p2,
                        changed = 438,
                        default = 440,
                    )
                    PreferenceDivider(
                        modifier = null,
                        composer = p2,
                        changed = 0,
                    )
                    val notificationsIcon = ImageVector.vectorResource(R.drawable.ic_compound_notifications, p2, 6)
                    var onCheckboxChange = p2.rememberedValue()
                    if (onCheckboxChange === Composer.Companion.Empty) {
                        onCheckboxChange = HashExternalSyntheticLambda0(28)
                        p2.updateRememberedValue(onCheckboxChange)
                    }
                    PreferenceCheckbox(
                        title = "Checkbox",
                        isChecked = true,
                        onCheckedChange = onCheckboxChange as (Boolean) -> Unit,
                        subtitle = null,
                        modifier = null,
                        enabled = false,
                        leadingIcon = notificationsIcon,
                        composer = p2,
                        changed = 438,
                        default = 440,
                    )
                    PreferenceDivider(
                        modifier = null,
                        composer = p2,
                        changed = 0,
                    )
                    var onSlideChange = p2.rememberedValue()
                    if (onSlideChange === Composer.Companion.Empty) {
                        onSlideChange = HashExternalSyntheticLambda0(29)
                        p2.updateRememberedValue(onSlideChange)
                    }
                    // Unlike the switch and checkbox, the slide is enabled. It starts at 0.75 with
                    // steps = 0 and showValue = false, and shows the "Summary" text.
                    PreferenceSlide(
                        title = "Slide",
                        value = 0.75f,
                        onValueChanged = onSlideChange as (Float) -> Unit,
                        modifier = null,
                        enabled = true,
                        showValue = false,
                        summary = "Summary",
                        steps = 0,
                        composer = p2,
                        changed = 102236598,
                        default = 696,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Wraps PreferenceRowLambda in a PreferenceCategory titled "Category title" with no
            // top divider. The rows themselves come entirely from that lambda.
            8 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    PreferenceCategory(
                        modifier = null,
                        title = "Category title",
                        showTopDivider = false,
                        content = PreferenceRowLambda,
                        composer = p2,
                        changed = 3120,
                        default = 5,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    // The padding is applied before the background, so the green rectangle fills
                    // only the area inside the 16 dp side inset and the 20 dp bottom inset.
                    Text(
                        text = "Sheet Content",
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 16.dp,
                                bottom = 20.dp,
                            )
                            .background(Color.Green, RectangleShape),
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 54,
                        changed1 = 0,
                        default = 4092,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Emits nothing for a ColumnScope receiver, and only performs the skip check.
            10 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (!p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // The red background is applied before fillMaxWidth in the chain, and the text spans
            // the full column width.
            11 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Text(
                        text = "Content that goes before the search results",
                        modifier = Modifier
                            .background(Color.Red, RectangleShape)
                            .fillMaxWidth(),
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 54,
                        changed1 = 0,
                        default = 4092,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Mirrors classId 11 with a blue background and text placed after the results instead
            // of before them.
            12 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Text(
                        text = "Content that goes after the search results",
                        modifier = Modifier
                            .background(Color.Blue, RectangleShape)
                            .fillMaxWidth(),
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 54,
                        changed1 = 0,
                        default = 4092,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // All three classIds share one body that emits nothing, so any of them can be passed
            // where an empty ColumnScope slot is needed.
            13, 14, 15 -> {
                p1 as ColumnScope
                p2 as Composer
                p3 as Int
                if (!p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Emits a disabled "Action" TextButton followed by a disabled IconButton in the row.
            // Each has its own remembered click lambda, read in that order.
            16 -> {
                p1 as RowScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    var onActionClick = p2.rememberedValue()
                    if (onActionClick === Composer.Companion.Empty) {
                        onActionClick = SavedPackJsonExternalSyntheticLambda0(19)
                        p2.updateRememberedValue(onActionClick)
                    }
                    TextButton(
                        text = "Action",
                        onClick = onActionClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        showProgress = false,
                        destructive = false,
                        textModifier = null,
                        composer = p2,
                        changed = 54,
                        default = 508,
                    )
                    var onIconClick = p2.rememberedValue()
                    if (onIconClick === Composer.Companion.Empty) {
                        onIconClick = SavedPackJsonExternalSyntheticLambda0(20)
                        p2.updateRememberedValue(onIconClick)
                    }
                    // The icon drawn inside the button comes from IconLambda2041210452. That is
                    // the only difference from the IconButton emitted by classId 19.
                    IconButton(
                        onClick = onIconClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        shape = null,
                        content = IconLambda2041210452,
                        composer = p2,
                        changed = 196614,
                        default = 30,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Both classIds emit nothing in a RowScope and only perform the skip check.
            17, 18 -> {
                p1 as RowScope
                p2 as Composer
                p3 as Int
                if (!p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Has the same structure as classId 16, but uses different remembered click lambdas
            // and IconLambda361800725 for the icon content.
            19 -> {
                p1 as RowScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    var onActionClick = p2.rememberedValue()
                    if (onActionClick === Composer.Companion.Empty) {
                        onActionClick = SavedPackJsonExternalSyntheticLambda0(21)
                        p2.updateRememberedValue(onActionClick)
                    }
                    TextButton(
                        text = "Action",
                        onClick = onActionClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        showProgress = false,
                        destructive = false,
                        textModifier = null,
                        composer = p2,
                        changed = 54,
                        default = 508,
                    )
                    var onIconClick = p2.rememberedValue()
                    if (onIconClick === Composer.Companion.Empty) {
                        onIconClick = SavedPackJsonExternalSyntheticLambda0(22)
                        p2.updateRememberedValue(onIconClick)
                    }
                    IconButton(
                        onClick = onIconClick as () -> Unit,
                        modifier = null,
                        enabled = false,
                        interactionSource = null,
                        shape = null,
                        content = IconLambda361800725,
                        composer = p2,
                        changed = 196614,
                        default = 30,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Renders one snackbar from SnackbarData. It uses TgUndoSnackbar when the visuals are
            // TgUndoSnackbarVisuals, and otherwise builds a generic Snackbar with an optional
            // action button and close button.
            20 -> {
                p1 as SnackbarData
                p2 as Composer
                p3 as Int
                // The visuals are read before the skip check, so this read happens on every call,
                // even when the group is then skipped.
                val visuals = p1.visuals
                // Only when the caller leaves the bits under 0x06 unset does the body ask the
                // composer whether p1 changed, adding 0x04 if it did and 0x02 if not. For example,
                // p3 = 0 with a changed snackbar gives dirty = 4, while p3 = 16 with an unchanged
                // one gives dirty = 18.
                val dirty = if (p3 and 0x06 == 0) {
                    p3 or (if (p2.changed(p1)) 0x04 else 0x02)
                } else {
                    p3
                }
                // The mask widens to 0x13 because p1 now contributes its own bit. dirty = 18 gives
                // 18 and 0x13 = 18, so the group is skipped. dirty = 4 gives 4, so it executes.
                if (p2.shouldExecute(dirty and 0x13 != 18, dirty and 0x01)) {
                    // The safe cast yields null for any other visuals type, which sends control to
                    // the generic snackbar branch instead of throwing.
                    val undoVisuals = visuals as? TgUndoSnackbarVisuals
                    if (undoVisuals != null) {
                        // Each branch of the if opens its own replace group with a distinct key.
                        // This keeps the slot contents of the undo snackbar and the generic
                        // snackbar from being confused when the visuals type switches between
                        // calls.
                        p2.startReplaceGroup(-465953439)
                        TgUndoSnackbar(
                            snackbar = p1,
                            visuals = undoVisuals,
                            modifier = null,
                            composer = p2,
                            changed = dirty and 14,
                        )
                        p2.end(false)
                    } else {
                        // This empty group marks the generic branch. The content that follows is
                        // composed after the group is closed, directly in the enclosing group.
                        p2.startReplaceGroup(-465851573)
                        p2.end(false)
                        // The padding works out to 4 × 3 = 12 dp on every side of the generic
                        // snackbar.
                        val modifier = Modifier.padding((4 * 3f).dp)
                        val message = visuals.message
                        var action: ButtonVisuals.Text? = null
                        val text = visuals.actionLabel
                        // With no action label the snackbar gets no action button. An empty group
                        // is still opened so that both sides of the label check occupy a group.
                        if (text == null) {
                            p2.startReplaceGroup(-465658537)
                            p2.end(false)
                            action = null
                        } else {
                            p2.startReplaceGroup(-465658536)
                            // The check is true only when the bits under 14 are exactly 4, meaning
                            // the snackbar was reported changed. For example, dirty = 4 rebuilds
                            // the callback, while dirty = 2 reuses the stored one unless the slot
                            // is still empty.
                            val changed = dirty and 14 == 4
                            var rememberedValue = p2.rememberedValue()
                            // Rebuilding on change makes sure the stored callback holds the
                            // current p1. Without this, a new snackbar would keep a callback that
                            // captured the previous SnackbarData.
                            if (changed || rememberedValue === Composer.Companion.Empty) {
                                rememberedValue = SpaceNodeView1Lambda(
                                    obj = p1,
                                    classId = 22,
                                )
                                p2.updateRememberedValue(rememberedValue)
                            }
                            rememberedValue as Function0<Unit>
                            action = ButtonVisuals.Text(text = text, action = rememberedValue)
                            p2.end(false)
                        }
                        var close: ButtonVisuals.Icon? = null
                        // The close button exists only when withDismissAction is true. Its
                        // callback is remembered and rebuilt under the same changed-snackbar rule
                        // as the action callback.
                        if (visuals.withDismissAction) {
                            p2.startReplaceGroup(-465538938)
                            // The close icon is loaded only inside this branch, so snackbars
                            // without a dismiss action never read the drawable.
                            val iconSource = IconSource.Vector(ImageVector.vectorResource(R.drawable.ic_compound_close, p2, 6))
                            val changed = dirty and 14 == 4
                            var rememberedValue = p2.rememberedValue()
                            if (changed || rememberedValue === Composer.Companion.Empty) {
                                rememberedValue = SpaceNodeView1Lambda(
                                    obj = p1,
                                    classId = 23,
                                )
                                p2.updateRememberedValue(rememberedValue)
                            }
                            rememberedValue as Function0<Unit>
                            close = ButtonVisuals.Icon(iconSource = iconSource, action = rememberedValue)
                            p2.end(false)
                        } else {
                            // An empty group keeps the no-dismiss side paired with the dismiss
                            // side, just as the empty group does for the missing action label.
                            p2.startReplaceGroup(-465373305)
                            p2.end(false)
                        }
                        // Either or both of action and close may be null at this point. The
                        // container, content, action and dismiss colours are all passed as
                        // Color.Transparent.
                        Snackbar(
                            content = message,
                            modifier = modifier,
                            action = action,
                            close = close,
                            contentType = null,
                            container = Color.Transparent,
                            contentColor = Color.Transparent,
                            actionColor = Color.Transparent,
                            dismissActionColor = Color.Transparent,
                            composer = p2,
                            changed = 48,
                        )
                    }
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the no-results message in a lazy grid cell, with 4 × 4 = 16 dp padding and the
            // theme's secondary text colour.
            21 -> {
                p1 as LazyGridItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Text(
                        text = stringResource(R.string.common_no_results, p2, 0),
                        modifier = Modifier.padding((4 * 4f).dp),
                        color = ElementTheme.colors.textSecondary,
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 48,
                        changed1 = 0,
                        default = 4088,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Emits only the retry label as Text in a row, with no modifier or colour of its own.
            22 -> {
                p1 as RowScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Text(
                        text = stringResource(R.string.larpgram_copy_protection_retry, p2, 0),
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 0,
                        changed1 = 0,
                        default = 4094,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Emits only the cancel label as Text in a row, and otherwise matches classId 22.
            23 -> {
                p1 as RowScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    Text(
                        text = stringResource(R.string.larpgram_share_cancel, p2, 0),
                        overflow = 0,
                        softWrap = false,
                        composer = p2,
                        changed = 0,
                        changed1 = 0,
                        default = 4094,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    // The spacer height works out to 4 × 28 = 112 dp. It reserves vertical space
                    // in a lazy list and draws nothing.
                    Spacer(p2, Modifier.height((4 * 28f).dp))
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // classIds 25 through 28 and the else branch differ only in the string resource given
            // to EmptyTab as its title.
            25 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    EmptyTab(
                        title = stringResource(R.string.larpgram_profile_empty_music, p2, 0),
                        composer = p2,
                        changed = 0,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the music-not-found title, which keeps it separate from the empty-music case
            // of classId 25.
            26 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    EmptyTab(
                        title = stringResource(R.string.larpgram_profile_music_not_found, p2, 0),
                        composer = p2,
                        changed = 0,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the empty-media title in the same EmptyTab layout.
            27 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    EmptyTab(
                        title = stringResource(R.string.larpgram_profile_empty_media, p2, 0),
                        composer = p2,
                        changed = 0,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            // Shows the empty-files title in the same EmptyTab layout.
            28 -> {
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    EmptyTab(
                        title = stringResource(R.string.larpgram_profile_empty_files, p2, 0),
                        composer = p2,
                        changed = 0,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Reached for classId 29 and for every value not matched above. It shows the
                // empty-voice title.
                p1 as LazyItemScope
                p2 as Composer
                p3 as Int
                if (p2.shouldExecute(p3 and 0x11 != 16, p3 and 0x01)) {
                    EmptyTab(
                        title = stringResource(R.string.larpgram_profile_empty_voice, p2, 0),
                        composer = p2,
                        changed = 0,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
