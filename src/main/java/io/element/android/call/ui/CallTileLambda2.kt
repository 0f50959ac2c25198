/*
 * Captures every argument CallTile needs except the composer and the changed mask, then replays
 * the call when invoked with a composer as the first argument. The properties are stored in
 * CallTile's parameter order, so invoke passes them straight through. It inserts the composer and
 * the updated changed mask after corner and before defaultFlags.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow

// Recomposition callback that re-runs CallTile with the captured arguments.
public class CallTileLambda2(
    public val data: CallTileData,
    public val flow: Flow<*>,
    public val modifier: Modifier,
    public val appearance: CallTileAppearance,
    public val stats: TileStats,
    public val floatValue: Float,
    public val flag: Boolean,
    public val transform: VideoTransform,
    public val callback: Function1<*, *>,
    public val corner: ElementCallOwnTileCorner,
    public val changed: Int,
    public val defaultFlags: Int,
    public val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The second argument is never read. classId 0 and every other value make the same CallTile
     * call with the same arguments, so the output does not depend on classId.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                // The lowest bit of changed is set before Updater.updateChangedFlags; for example,
                // a captured 2 is passed as 3.
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                CallTileKt.CallTile(data, flow, modifier, appearance, stats, floatValue, flag, transform, callback, corner, composer, updateChangedFlags,
                        defaultFlags)
                return Unit
            }
            else -> {
                val composer = composerArg as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                CallTileKt.CallTile(data, flow, modifier, appearance, stats, floatValue, flag, transform, callback, corner, composer, updateChangedFlags,
                        defaultFlags)
                return Unit
            }
        }
    }
}
