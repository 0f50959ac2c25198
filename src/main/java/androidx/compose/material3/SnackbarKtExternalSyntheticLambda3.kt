/*
 * Holds every argument of one Snackbar call and replays that call when invoked with a composer.
 * The second invoke argument is ignored.
 */
package androidx.compose.material3

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

public class SnackbarKtExternalSyntheticLambda3(
    @JvmField val snackbarData: SnackbarHostState.SnackbarDataImpl,
    @JvmField val modifier: Modifier,
    @JvmField val shape: Shape,
    @JvmField val firstColor: Long,
    @JvmField val secondColor: Long,
    @JvmField val thirdColor: Long,
    @JvmField val fourthColor: Long,
    @JvmField val fifthColor: Long,
    @JvmField val changedFlags: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        // Bit 0 is OR-ed into the stored flags before updateChangedFlags; for example, a stored 6
        // becomes 7.
        val updateChangedFlags = Updater.updateChangedFlags(changedFlags or 1)
        TabKt.Snackbar_sDKtq54(snackbarData, modifier, shape, firstColor, secondColor, thirdColor, fourthColor, fifthColor, composer, updateChangedFlags)
        return Unit
    }
}
