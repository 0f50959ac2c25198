package io.element.android.features.startchat.impl.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import io.element.android.libraries.designsystem.utils.call
import kotlinx.collections.immutable.ImmutableList

/**
 * Content lambdas of two kinds:
 * - kind 0: the search results list of the user search bar, built from the current users,
 *   the selected users, the selection callbacks and the query.
 * - kind 1: the bottom of the attachment sheet, either the tab bar or the media quality
 *   selector followed by the caption bar.
 *
 * For kind 1, [listState] holds the selected items, [query] the quality state,
 * [selectedUsers] the caption state, [onUserSelect] the action callback and
 * [onUserDeselect] the caption callback.
 *
 * @param listState The state of the list, used to manage scrolling and item visibility.
 * @param query The current search query entered by the user.
 * @param isActive Passed on to the list content.
 * @param selectedUsers The list of currently selected users.
 * @param onUserSelect Callback triggered when a user is selected from the search results.
 * @param onUserDeselect Callback triggered when a user is deselected.
 */
class SearchUserBarContent : Function4<Any?, Any?, Composer, Int, Unit> {
    /**
     * kind records which constructor ran, and so what every Any? field below really holds. Every
     * cast in invoke depends on it.
     */
    @JvmField val kind: Int
    @JvmField val listState: Any?
    @JvmField val query: Any?
    @JvmField val isActive: Boolean
    @JvmField val selectedUsers: Any?
    @JvmField val onUserSelect: Function1<*, *>
    @JvmField val onUserDeselect: Function1<*, *>

    constructor(
        listState: LazyListState,
        query: String,
        isActive: Boolean,
        selectedUsers: ImmutableList<*>,
        onUserSelect: Function1<*, *>,
        onUserDeselect: Function1<*, *>
    ) {
        kind = 0
        this.listState = listState
        this.query = query
        this.isActive = isActive
        this.selectedUsers = selectedUsers
        this.onUserSelect = onUserSelect
        this.onUserDeselect = onUserDeselect
    }

    /**
     * This constructor stores attachment-sheet values in fields named for the user search. Any new
     * use of these fields must follow the mapping in the class comment.
     */
    constructor(
        qualityState: MutableState<*>,
        captionState: MutableState<*>,
        selectedItems: SnapshotStateList<*>,
        onAction: Function1<*, *>,
        onCaptionChange: Function1<*, *>,
        isActive: Boolean
    ) {
        kind = 1
        this.isActive = isActive
        onUserSelect = onAction
        onUserDeselect = onCaptionChange
        listState = selectedItems
        query = qualityState
        selectedUsers = captionState
    }

    /**
     * arg is the current users list for kind 0 and the showTabBar Boolean for kind 1.
     */
    override fun invoke(scope: Any?, arg: Any?, composer: Composer, changed: Int) {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val state = listState as LazyListState?
                val searchQuery = query as String?
                val selected = selectedUsers as ImmutableList<*>?
                val users = arg as ImmutableList<*>?
                val active = isActive
                // The checks are joined with 'or', not '||', so every changed() call runs. Each
                // call also records its value in a slot, and short-circuiting would leave later
                // slots stale or out of step.
                val changedUsers = composer.changed(active) or composer.changedInstance(users) or
                    composer.changedInstance(selected)
                val select = onUserSelect
                val changedSelect = changedUsers or composer.changed(select)
                val deselect = onUserDeselect
                val invalid = composer.changed(deselect) or changedSelect or composer.changed(searchQuery)
                var content = composer.rememberedValue()
                // The remembered lambda is reused while nothing it captures changed, so LazyColumn
                // receives the same content instance.
                if (invalid || content === empty) {
                    // One row per user found; each row reads its user by index.
                    val listContent: LazyListScope.() -> Unit = {
                        @Suppress("UNCHECKED_CAST")
                        items(users!!.size, itemContent = SearchUserBarRow(users, selected!!, select, deselect, users, 0) as @Composable LazyItemScope.(Int) -> Unit)
                    }
                    composer.updateRememberedValue(listContent)
                    content = listContent
                }
                @Suppress("UNCHECKED_CAST")
                composer.call { LazyColumn(state = state!!, content = content as LazyListScope.() -> Unit) }
            }
            else -> {
                // TgAttachSheetKt (the attachment sheet's tab bar, quality selector and caption bar) is in no file of the build yet; its original lines:
                // val selectedItems = listState as SnapshotStateList<*>
                // val qualityState = query as MutableState<*>
                // val captionState = selectedUsers as MutableState<*>
                // val showTabBar = arg as Boolean
                // var dirty = changed
                // // If the caller gave no stability bits for showTabBar (0x30 is zero), it is
                // // compared now. 32 means changed and 16 means the same.
                // if ((dirty and 0x30) == 0) {
                //     dirty = dirty or (if (composer.changed(showTabBar)) 32 else 16)
                // }
                // // The bits under 0x91 equal 144 only when the arguments are known unchanged and no
                // // recompose is forced. In that case the bar is skipped.
                // if (composer.shouldExecute(dirty and 1, (dirty and 0x91) != 144)) {
                //     val onAction = onUserSelect
                //     if (showTabBar) {
                //         // The tab bar and the quality/caption column use different group keys, so
                //         // toggling showTabBar replaces one with the other.
                //         composer.startReplaceGroup(-171081413)
                //         TgAttachSheetKt.TabBar(0, composer, onAction, isActive)
                //         composer.end(false)
                //     } else {
                //         composer.startReplaceGroup(-170794818)
                //         val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                //         // The column layout node gets its measure policy, composition locals, key
                //         // hash and modifier in this fixed order, with reconcile before the
                //         // modifier.
                //         val keyHash = composer.compositeKeyHashCode.hashCode()
                //         val localMap = composer.currentCompositionLocalScope()
                //         val modifier = ZIndexModifierKt.materializeModifier(composer, Modifier)
                //         // invalidApplier throws. The explicit throw ends this path for the
                //         // compiler's flow checks.
                //         if (composer.applier == null) {
                //             Updater.invalidApplier()
                //             throw NullPointerException()
                //         }
                //         composer.startReusableNode()
                //         // A new layout node is created on first insertion; on recomposition the
                //         // existing one is reused.
                //         if (composer.inserting) {
                //             composer.createNode(LayoutNode.Constructor)
                //         } else {
                //             composer.useNode()
                //         }
                //         Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                //         Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                //         Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                //         Updater.reconcile_impl(composer)
                //         Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                //         val highQuality = qualityState.value as Boolean
                //         var onQualityChange = composer.rememberedValue()
                //         // The quality callback is created only on first composition and captures
                //         // qualityState alone.
                //         if (onQualityChange === empty) {
                //             onQualityChange = `TooltipKt$$ExternalSyntheticLambda5`(qualityState, 26)
                //             composer.updateRememberedValue(onQualityChange)
                //         }
                //         TgAttachSheetKt.TgMediaQualitySelector(48, composer, null, onQualityChange as Function1<*, *>?, highQuality)
                //         val caption = captionState.value as String?
                //         val onCaption = onUserDeselect
                //         val changedCaption = composer.changed(onCaption)
                //         var onCaptionChange = composer.rememberedValue()
                //         // The caption callback is rebuilt only when the caption callback passed in
                //         // changes. A change of captionState alone does not rebuild it.
                //         if (changedCaption || onCaptionChange === empty) {
                //             onCaptionChange = `CallStageKt$$ExternalSyntheticLambda32`(2, captionState, onCaption)
                //             composer.updateRememberedValue(onCaptionChange)
                //         }
                //         val captionCallback = onCaptionChange as Function1<*, *>?
                //         val size = selectedItems.size
                //         val changedAction = composer.changed(onAction)
                //         var onSend = composer.rememberedValue()
                //         // The send callback captures the action, the selected items, the caption
                //         // state and the quality state. It is rebuilt only when the action changes.
                //         if (changedAction || onSend === empty) {
                //             onSend = `GapComposer$$ExternalSyntheticLambda0`(onAction, selectedItems, captionState, qualityState, 10)
                //             composer.updateRememberedValue(onSend)
                //         }
                //         TgAttachSheetKt.CaptionBar(caption, captionCallback, size, onSend as Function0<*>?, composer, 0)
                //         // end(true) closes the column node and end(false) closes the replace
                //         // group. They must close in this order.
                //         composer.end(true)
                //         composer.end(false)
                //     }
                // } else {
                //     composer.skipToGroupEnd()
                // }
                throw IllegalStateException("TgAttachSheetKt is not in the build yet")
            }
        }
    }
}
