/*
 * Captures the arguments of one home-view call so the call can be replayed as a plain (Composer,
 * Int) function. When invoked, it casts the composer, rebuilds the two changed-flag words and
 * forwards every stored argument, in the same order, to Hex.TgHomeView.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.google.crypto.tink.subtle.Hex
import kotlinx.collections.immutable.ImmutableList

class TgHomeViewComposable(
    val state: HomeState,
    val emptyContent: Function2<*, *, *>,
    val onSearch: Function1<*, *>,
    val onOpenRoom: Function0<*>,
    val onCreateRoom: Function0<*>,
    val onOpenSettings: Function0<*>,
    val onTabSelected: Function1<*, *>,
    val onFilterChanged: Function1<*, *>,
    val onRoomSelected: Function1<*, *>,
    val onRoomLongPress: Function1<*, *>,
    val topBar: ComposableLambdaImpl,
    val modifier: Modifier,
    val bottomBar: ComposableLambdaImpl,
    val filteredSummaries: ImmutableList<*>,
    val onInvokeRefresh: Function0<*>,
    val refreshProgress: Boolean,
    val appBar: Function2<*, *, *>,
    val selectedTab: TgHomeTab,
    val floatingActionButton: Function5<*, *, *, *, *, *>,
    val drawer: Function3<*, *, *, *>,
    changed: Int,
    val changed1: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * p1 is ignored and only the composer is used. The composer must be a GapComposer, or the cast
     * throws ClassCastException.
     */
    override fun invoke(p0: Composer, p1: Int) {
        val composer = p0 as GapComposer
        // The first flag word always comes from the constant 9, whatever the call received, so
        // every replay passes the same first word. The second word comes from the stored changed1.
        val updateChangedFlags = Updater.updateChangedFlags(9)
        val updateChangedFlags1 = Updater.updateChangedFlags(changed1)
        Hex.TgHomeView(
            state,
            emptyContent,
            onSearch,
            onOpenRoom,
            onCreateRoom,
            onOpenSettings,
            onTabSelected,
            onFilterChanged,
            onRoomSelected,
            onRoomLongPress,
            topBar,
            modifier,
            bottomBar,
            filteredSummaries,
            onInvokeRefresh,
            refreshProgress,
            appBar,
            selectedTab,
            floatingActionButton,
            drawer,
            composer,
            updateChangedFlags,
            updateChangedFlags1,
        )
    }
}
