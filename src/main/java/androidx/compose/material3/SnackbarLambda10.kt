/*
 * Composable lambda that draws a snackbar through TabKt.LegacyOneRowSnackbar_kKq0p4A, forwarding
 * the stored content, two composable slots, text style and two Long values unchanged. Each public
 * constructor fixes the variant, so which invoke branch runs is decided at construction, and both
 * map their differently ordered arguments onto the same private fields.
 */
package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.TextStyle

@Suppress("RedundantVisibilityModifier")
class SnackbarLambda10 private constructor(
    // 0 runs inside replace groups and skips when possible, 1 always recomposes with forced changed flags
    public val variant: Int,
    public val content: ComposableLambdaImpl,
    public val widthStyle: Function2<*, *, *>,
    public val textLayoutOptions: Function2<*, *, *>,
    public val display: TextStyle,
    public val period: Long,
    public val shape: Long,
) : Function2<Any?, Any?, Any?> {

    // the trailing flag is ignored; this constructor always selects variant 1
    public constructor(
        content: ComposableLambdaImpl,
        widthStyle: Function2<*, *, *>,
        textLayoutOptions: Function2<*, *, *>,
        display: TextStyle,
        period: Long,
        shape: Long,
        flag: Int,
    ) : this(1, content, widthStyle, textLayoutOptions, display, period, shape)

    /**
     * Takes widthStyle before content, the reverse of the other public constructor, and selects
     * variant 0.
     */
    public constructor(
        widthStyle: Function2<*, *, *>,
        content: ComposableLambdaImpl,
        textLayoutOptions: Function2<*, *, *>,
        display: TextStyle,
        period: Long,
        shape: Long,
    ) : this(0, content, widthStyle, textLayoutOptions, display, period, shape)

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (variant) {
            0 -> {
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, 1 and changed)) {
                    // Both replace groups are opened here and closed by the two end(false) calls
                    // after the snackbar call. Each start needs its matching end, or the
                    // composer's group structure is left unbalanced.
                    composer.startReplaceGroup(-168956728)
                    composer.startReplaceGroup(-942207887)
                    TabKt.LegacyOneRowSnackbar_kKq0p4A(content, widthStyle, textLayoutOptions, display, period, shape, composer, 0)
                    composer.end(false)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // p2 is never read in this branch, so the caller's changed value is ignored and
                // the snackbar call gets flags computed from 1 instead.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                TabKt.LegacyOneRowSnackbar_kKq0p4A(content, widthStyle, textLayoutOptions, display, period, shape, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
