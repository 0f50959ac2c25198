/*
 * Holds the arguments of one of two composables and replays that call when invoked with a composer
 * as the first argument. The constructor used fixes classId and stores its first argument in the
 * untyped subject, which invoke casts back to CallTileData or String to match. flag, modifier,
 * changed and defaultFlags are kept in shared fields whichever constructor ran. The second invoke
 * argument is not read.
 */
package io.element.android.call.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import coil3.decode.ImageSourceKt

// Recomposition callback: classId 0 re-runs NamePill, any other classId re-runs PollTitleView.
public class CallTileLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 0 by the CallTileData one and 1 by the String one, so a value
     * of 1 always means subject holds a String.
     */
    public val classId: Int
    public val subject: Any?
    public val modifier: Modifier
    public val flag: Boolean
    public val changed: Int
    public val defaultFlags: Int

    public constructor(data: CallTileData, modifier: Modifier, flag: Boolean, changed: Int, defaultFlags: Int) {
        this.classId = 0
        this.subject = data
        this.modifier = modifier
        this.flag = flag
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        when (classId) {
            0 -> {
                val data = subject as CallTileData
                val composer = composerArg as GapComposer
                // The lowest bit of changed is forced on before Updater.updateChangedFlags, so a
                // captured 4 is passed as 5 and a 5 stays 5.
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                CallTileKt.NamePill(data, modifier, flag, composer, updateChangedFlags, defaultFlags)
                return Unit
            }
            else -> {
                // This cast holds because only the second constructor sets a non-zero classId, and
                // it stores a String in subject.
                val title = subject as String
                val composer = composerArg as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                ImageSourceKt.PollTitleView(title, flag, modifier, composer, updateChangedFlags, defaultFlags)
                return Unit
            }
        }
    }

    /**
     * Takes flag before modifier, following PollTitleView's parameter order, while the first
     * constructor follows NamePill's order.
     */
    public constructor(title: String, flag: Boolean, modifier: Modifier, changed: Int, defaultFlags: Int) {
        this.classId = 1
        this.subject = title
        this.flag = flag
        this.modifier = modifier
        this.changed = changed
        this.defaultFlags = defaultFlags
    }
}
