/*
 * Animates the sheet back to offset 0 when restoreExpanded is true, otherwise to partialTop. It
 * uses animateTo with the caller's scope and settle-job holder.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Restore the sheet position to full (expanded) or partial height.
 */
internal fun restoreSheetPosition(
    restoreExpanded: Boolean,
    partialTop: Float,
    scope: CoroutineScope,
    settleJobState: MutableState<Job?>,
    offsetPxState: MutableFloatState,
) {
    val target = if (restoreExpanded) 0f else partialTop
    animateTo(scope, settleJobState, offsetPxState, target)
}
