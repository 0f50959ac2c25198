/*
 * Composable body for a snackbar slot, picked by variant: either the dismiss action wrapped in a
 * tooltip with the localized dismiss label, or the snackbar message as text. The composer and
 * changed flags arrive untyped and are cast first, and each branch falls back to skipToGroupEnd
 * when nothing needs recomposing.
 */
package androidx.compose.material3

import androidx.compose.material.TextLambda8
import androidx.compose.material3.internal.Icons
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.Expect_jvmKt
import ru.mangokokos.larpgram.R

@Suppress("RedundantVisibilityModifier")
class SnackbarLambda1(
    public val `data`: SnackbarHostState.SnackbarDataImpl,
    // 0 draws the dismiss action with its tooltip, any other value draws the message text
    public val variant: Int,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        when (variant) {
            0 -> {
                // When the low two bits of changed equal 2 the caller reports no input change, so
                // shouldExecute may return false and the previous output is kept.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                  // The label is resolved once and handed to both composable lambdas below, so
                  // both show the same text.
                  val actionLabel = Icons.Filled.getString_2EP1pXo(R.string.m3c_snackbar_dismiss, composer)
                  TooltipKt.TooltipBox(
                    TooltipDefaults.rememberTooltipPositionProvider_Hu5FAss(composer),
                    Expect_jvmKt.rememberComposableLambda(1030267332, true, SnackbarLambda4(actionLabel, 0), composer),
                    TooltipKt.rememberTooltipState(composer), null, false,
                    Expect_jvmKt.rememberComposableLambda(
                        1926608556,
                        true,
                        TextLambda8(`data`, actionLabel, 25),
                        composer),
                    composer, 100663344, 248)
                } else {
                  composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                  TextKt.Text_Nvy7gAk(`data`.visuals.message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                      0, 0, null, null, composer, 0, 0, 262142)
                } else {
                  composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
