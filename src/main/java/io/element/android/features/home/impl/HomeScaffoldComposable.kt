/*
 * Replays one HomeScaffold call as a (Composer, Int) function. The stored arguments are forwarded
 * unchanged to Hex.HomeScaffold, with the composer and two flag words rebuilt from the stored
 * changed and changed1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.element.android.features.home.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

class HomeScaffoldComposable(
    val state: HomeState,
    val onSearch: Function0<*>,
    val onOpenRoom: Function0<*>,
    val onCreateRoom: Function1<*, *>,
    val onOpenSettings: Function1<*, *>,
    val onTabSelected: Function0<*>,
    val onFilterChanged: Function0<*>,
    val onRoomSelected: Function1<*, *>,
    val availableUsers: ImmutableList<*>,
    val modifier: Modifier,
    val isLimited: Boolean,
    val content: Function2<*, *, *>,
    val sheetItem: Function3<*, *, *, *>,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        // Bit 1 is forced into the first word before updateChangedFlags. For example, a stored
        // changed of 0 is sent as 1 and a stored 6 as 7. The p1 argument is ignored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        val updateChangedFlags1 = updateChangedFlags(changed1)
        HomeScaffold(
            state,
            onSearch,
            onOpenRoom,
            onCreateRoom,
            onOpenSettings,
            onTabSelected,
            onFilterChanged,
            onRoomSelected,
            availableUsers,
            modifier,
            isLimited,
            content,
            sheetItem,
            composer,
            updateChangedFlags,
            updateChangedFlags1,
        )
    }
}
