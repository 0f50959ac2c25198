/*
 * Re-runs one of two small icon composables with two captured colors: an unread badge showing a
 * count string, or an icon for a music repeat mode. The constructor used fixes the branch and what
 * payload holds, a String for the badge or a MusicRepeatMode for the icon. Invoke casts payload
 * back to that type, so the two must stay paired.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.tracing.Trace
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import org.slf4j.helpers.Util

class TgRoomSummaryRowKtExternalSyntheticLambda23 : Function2<GapComposer, Int, Unit> {
    // Selects the behaviour: 0 = unread badge, otherwise the repeat mode icon
    private val classId: Int
    private val color1: Long
    private val color2: Long
    private val payload: Any

    constructor(color1: Long, color2: Long, changed: Int, count: String) {
        this.classId = 0
        this.color1 = color1
        this.color2 = color2
        this.payload = count
    }

    constructor(mode: MusicRepeatMode, color1: Long, color2: Long) {
        this.classId = 1
        this.payload = mode
        this.color1 = color1
        this.color2 = color2
    }

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        when (this.classId) {
            0 -> {
                val count = this.payload as String
                val updateChangedFlags = Updater.updateChangedFlags(1)
                TgHintBannerKt.TgUnreadBadge_3J_VO9M(color1, color2, count, composer, updateChangedFlags)
            }
            else -> {
                val mode = this.payload as MusicRepeatMode
                val sanitizedChanged = changed
                // The icon is emitted only when the composer decides this call has to run;
                // otherwise skipToGroupEnd keeps what the group emitted before.
                if (composer.shouldExecute(sanitizedChanged and 3 != 2, sanitizedChanged and 1)) {
                    val icon =
                        if (mode == MusicRepeatMode.One) {
                            Trace.getRepeatOne()
                        } else {
                            Util.getRepeat()
                        }
                    val tint =
                        if (mode == MusicRepeatMode.Off) {
                            color1
                        } else {
                            color2
                        }
                    IconKt.Icon_ww6aTOc_2(icon, null, null, tint, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
