/*
 * Produces small composable pieces that all depend on an action callback and an enabled flag, with
 * classId choosing which body runs. Most cases are slot lambdas that ignore the receiver and draw
 * a text button labelled from a string resource. They run only when shouldExecute allows it and
 * skip to the group end otherwise. Case 1 instead treats the receiver as a Modifier and returns a
 * new drawWithCache modifier, which makes it the only case whose result is not Unit.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.text.selection.`AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.DrawResult
import androidx.tracing.Trace
import com.jsyn.util.JavaTools
import io.element.android.libraries.designsystem.theme.components.IconKt
import ru.mangokokos.larpgram.R

// One class shared by several composable lambdas; classId selects which body runs.
class SpaceViewKtExternalSyntheticLambda21(
    val action: Function0<Unit>,
    val enabled: Boolean,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the same values in a different order, so (true, cb, 3) builds the same object as the
     * primary (cb, true, 3).
     */
    constructor(enabled: Boolean, action: Function0<Unit>, classId: Int) : this(action, enabled, classId)

    /**
     * receiver is read only in case 1. composerArg must always be a GapComposer, and changedArg
     * must be an Int in every case but 1, or the casts throw.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                // The mask 0x11 keeps bits 0 and 4, and the result is false only when bit 4 alone
                // is set. For example, 16 gives false, so the composer may skip, while 0, 1 or 17
                // give true and the button is drawn.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // enabled is forwarded as the fourth argument, so the button follows the flag
                    // held by this instance.
                    IconKt.TextButton(Trace.stringResource(R.string.action_remove, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val modifier = receiver as Modifier
                val composer = composerArg as GapComposer
                // The whole modifier build sits in one replace group, which the end call closes
                // before the value is returned.
                composer.startReplaceGroup(-196777734)
                // The handle color is read from LocalTextSelectionColors at this point in the
                // tree, so a different provider higher up changes it.
                val handleColor = (composer.consume(TextSelectionColorsKt.LocalTextSelectionColors) as TextSelectionColors).handleColor
                // The non-short-circuit or calls changed for all three keys, so each one is
                // recorded on every pass, unlike || which would stop at the first true. Any change
                // rebuilds the draw lambda.
                val changed = composer.changed(handleColor) or composer.changed(action) or composer.changed(enabled)
                var remembered = composer.rememberedValue()
                if (changed || remembered === Composer.Empty) {
                    remembered = `AndroidSelectionHandles_androidKt$$ExternalSyntheticLambda9`(handleColor, action, enabled)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val drawModifier = ClipKt.drawWithCache(modifier, remembered as Function1<CacheDrawScope, DrawResult>)
                composer.end(false)
                drawModifier
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    IconKt.TextButton(Trace.stringResource(R.string.action_create, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // Here enabled comes first and action second, the reverse of the order in the
                    // TextButton calls.
                    JavaTools.LoadMoreButton(enabled, action, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    IconKt.TextButton(Trace.stringResource(R.string.action_invite, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // enabled decides whether the invite button exists at all. The call passes the
                    // literal false where the other cases pass enabled, and each branch uses its
                    // own group key.
                    if (enabled) {
                        composer.startReplaceGroup(-2143825562)
                        IconKt.TextButton(Trace.stringResource(R.string.action_invite, composer), action, null, false,
                            null, false, false, null, composer, 0, 508)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2143654504)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    IconKt.TextButton(Trace.stringResource(R.string.action_save, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    IconKt.TextButton(Trace.stringResource(R.string.action_done, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any other classId draws the same save button as case 6.
                val composer = composerArg as GapComposer
                val changedFlags = changedArg as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    IconKt.TextButton(Trace.stringResource(R.string.action_save, composer), action, null, enabled, null,
                        false, false, null, composer, 0, 500)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
