/*
 * Lays out the room details screen inside a content slot that receives PaddingValues, as a
 * LazyColumn padded by that amount, driven by listState and linked to the avatar expand state
 * through nested scrolling. The function that builds the list items is a TgRoomDetailsLazyContent
 * made from the captured values. It is kept in the composer's remembered slot and rebuilt only
 * when a capture changes or nothing has been stored yet. When the change bits show the padding is
 * unchanged and skipping is allowed, the whole body is skipped.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.roomdetails.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyItemScope
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.room.RoomMember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import io.element.android.features.userprofile.shared.tg.TgAvatarExpandState
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection

/**
 * Every constructor value is captured once and read on each invocation; the list content is built
 * from them and is also what the change checks below compare.
 */
internal class TgRoomDetailsViewKtExternalSyntheticLambda4(
    val expandState: TgAvatarExpandState,
    val listState: LazyListState,
    val content: @Composable (RoomDetailsType.Dm?, RoomDetailsState, Pair<String, String>, TgAvatarExpandState, (String, String) -> Unit) -> Unit,
    val extraContent: @Composable () -> Unit,
    val dm: RoomDetailsType.Dm?,
    val state: RoomDetailsState,
    val pair: Pair<String, String>,
    val onPairAction: (String, String) -> Unit,
    val onTripleAction: (@Composable LazyItemScope.() -> Unit)?,
    val enabled: Boolean,
    val firstCallback: Function0<Unit>,
    val secondCallback: Function0<Unit>,
    val valueCallback: (String) -> Unit,
    val thirdCallback: Function0<Unit>,
    val fourthCallback: Function0<Unit>,
    val fifthCallback: Function0<Unit>,
    val sixthCallback: Function0<Unit>,
    val seventhCallback: Function0<Unit>,
    val tabs: List<TgRoomTab>,
    val selectedTab: TgRoomTab,
    val tabIndexState: MutableIntState,
    val onTabSelected: (RoomMember) -> Unit,
    val section: DefaultSection,
) : Function3<PaddingValues, Composer, Int, Unit> {

    /**
     * values is the padding to apply, and changed carries the caller's change bits for it.
     */
    override fun invoke(values: PaddingValues, composer: Composer, changed: Int) {
        var flags = changed
        // If neither bit 2 nor bit 4 is set, the caller gave no answer for the padding, so it is
        // compared here: 4 marks it as changed and 2 as equal to last time.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(values)) 4 else 2
        }
        // The masked value is 18 only when the padding is marked equal (2) and bit 16 is set. For
        // example, flags 2 gives 2, so the body runs. The low bit is passed along as the second
        // argument.
        if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            val modifier = Modifier.padding(values)
            // Scroll deltas from the list are offered to expandState.connection, so the avatar
            // state can react while the list scrolls.
            val scrollModifier = modifier.nestedScroll(expandState.connection, null)
            // Any changed capture invalidates the remembered list content
            val invalid = composer.changed(content) or
                composer.changed(dm) or
                // changedInstance compares by reference, so a new but equal state or tabs list
                // still counts as a change.
                composer.changedInstance(state) or
                composer.changed(pair) or
                composer.changed(expandState) or
                composer.changed(onPairAction) or
                composer.changed(onTripleAction) or
                composer.changed(enabled) or
                composer.changed(firstCallback) or
                composer.changed(secondCallback) or
                composer.changed(valueCallback) or
                composer.changed(thirdCallback) or
                composer.changed(fourthCallback) or
                composer.changed(fifthCallback) or
                composer.changed(sixthCallback) or
                composer.changed(seventhCallback) or
                composer.changed(extraContent) or
                composer.changedInstance(tabs) or
                // The tab is compared by ordinal, so only a move to a different tab position
                // counts as a change.
                composer.changed(selectedTab.ordinal) or
                composer.changed(tabIndexState) or
                composer.changed(onTabSelected) or
                composer.changed(section)
            var remembered = composer.rememberedValue()
            // Composer.Empty means nothing has been stored yet, as on first composition, so the
            // content must be built even if no capture changed.
            if (invalid || remembered === Composer.Empty) {
                val lambda = TgRoomDetailsLazyContent(
                    onTripleAction, enabled, state, thirdCallback, fourthCallback, fifthCallback, sixthCallback,
                    seventhCallback, selectedTab, onTabSelected, section, content, dm, pair, expandState,
                    onPairAction, firstCallback, secondCallback, valueCallback, extraContent, tabs, tabIndexState,
                )
                composer.updateRememberedValue(lambda)
                remembered = lambda
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = remembered as Function1<LazyListScope, Unit>
            composer.call { LazyColumn(scrollModifier, listState, content = listContent) }
        } else {
            // A skipped body keeps the group's earlier output unchanged.
            composer.skipToGroupEnd()
        }
    }
}
