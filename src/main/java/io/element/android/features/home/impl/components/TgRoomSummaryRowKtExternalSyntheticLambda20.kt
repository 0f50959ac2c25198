/*
 * Captures a tint and an active flag so that OnGoingCallIcon can be re-run with the same values
 * each time invoke receives a composer.
 */
package io.element.android.features.home.impl.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class TgRoomSummaryRowKtExternalSyntheticLambda20(
    private val tint: Long,
    private val isActive: Boolean,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        val updateChangedFlags = Updater.updateChangedFlags(1)
        TgHintBannerKt.OnGoingCallIcon_Iv8Zu3U(tint, isActive, composer, updateChangedFlags)
    }
}
