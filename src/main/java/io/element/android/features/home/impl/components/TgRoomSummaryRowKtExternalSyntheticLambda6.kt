/*
 * Captures every argument of a TgRoomSummaryRow call so a composer can re-run that row with the
 * same summary, flags, modifier, callbacks and change masks. Both callbacks are held as untyped
 * functions and are cast back to the typed lambdas that TgRoomSummaryRow expects only when invoke
 * runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.features.home.impl.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.home.impl.roomlist.RoomListEvent
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.features.home.impl.model.RoomListRoomSummary

class TgRoomSummaryRowKtExternalSyntheticLambda6(
    private val summary: RoomListRoomSummary,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val onEvent: Function1<Any?, Unit>,
    private val modifier: Modifier,
    private val flag3: Boolean,
    private val flag4: Boolean,
    private val onAction: Function1<Any?, Unit>,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        unused: Int,
    ) {
        // The stored mask gets its lowest bit set before updateChangedFlags; changed1 is passed as
        // it is, and the Int handed to invoke is not used.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        TgRoomSummaryRow(
            summary,
            flag1,
            flag2,
            onEvent as (RoomId) -> Unit,
            modifier,
            flag3,
            flag4,
            onAction as (RoomListEvent) -> Unit,
            composer,
            updateChangedFlags,
            changed1,
        )
    }
}
