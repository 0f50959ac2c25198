@file:OptIn(InternalComposeApi::class)

package io.element.android.features.startchat.impl.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.usersearch.api.UserSearchResult
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * Item content for indexed lazy lists, chosen by [kind]:
 * - 0: a user search result, followed by a divider unless it is the last of [users];
 * - 1: a mention suggestion followed by a divider;
 * - 2: a reaction summary button;
 * - otherwise: a selected user.
 *
 * @param items The items of the list.
 * @param selectedUsers The list of currently selected users.
 * @param users The list of users displayed in the search results.
 * @param onUserSelect Callback triggered when a user is selected from the search results.
 * @param onUserDeselect Callback triggered when a user is deselected.
 */
class SearchUserBarRow : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * kind decides how items and the four Any? fields are read in invoke. A kind that does not
     * match the constructor values fails on a cast.
     */
    @JvmField val kind: Int
    @JvmField val items: List<*>
    @JvmField val selectedUsers: Any?
    @JvmField val users: Any?
    @JvmField val onUserSelect: Any?
    @JvmField val onUserDeselect: Any?

    constructor(
        items: List<*>,
        selectedKey: MutableState<*>,
        scope: CoroutineScope,
        pagerState: PagerState,
        state: State<*>
    ) {
        // Reaction summary: selectedUsers holds the selected key state, users the coroutine scope,
        // onUserSelect the pager state and onUserDeselect the extra State.
        kind = 2
        this.items = items
        selectedUsers = selectedKey
        users = scope
        onUserSelect = pagerState
        onUserDeselect = state
    }

    // The mention suggestion's constructor (kind 1); AvatarData is in no file of the build yet:
    // constructor(
    //     items: List<*>,
    //     first: String,
    //     second: String,
    //     avatarData: AvatarData,
    //     onSelect: Function1<*, *>
    // ) {
    //     // Mention suggestion: selectedUsers and users hold the two strings, onUserDeselect the
    //     // avatar data and onUserSelect the selection callback.
    //     kind = 1
    //     this.items = items
    //     selectedUsers = first
    //     users = second
    //     onUserDeselect = avatarData
    //     onUserSelect = onSelect
    // }

    /**
     * Any kind other than 1 or 2 goes through here. 0 gives search results and every other value
     * gives selected users.
     */
    constructor(
        items: List<*>,
        selectedUsers: ImmutableList<*>,
        onUserSelect: Function1<*, *>,
        onUserDeselect: Function1<*, *>,
        users: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.items = items
        this.selectedUsers = selectedUsers
        this.onUserSelect = onUserSelect
        this.onUserDeselect = onUserDeselect
        this.users = users
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val empty = Composer.Empty
        when (kind) {
            0 -> {
                val deselect = onUserDeselect as Function1<*, *>?
                val select = onUserSelect as Function1<*, *>?
                var dirty = if ((changed and 6) == 0) {
                    changed or (if (composer.changed(itemScope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The bits under 0x93 equal 146 only when the scope and index are both known
                // unchanged and no recompose is forced.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // items[index] must be a UserSearchResult; any other item type throws a
                    // ClassCastException.
                    val result = items[index] as UserSearchResult
                    composer.startReplaceGroup(1399586002)
                    val modifier = Modifier.fillMaxWidth()
                    // contains is a linear scan of the selected users, done for each visible row.
                    val isChecked = (selectedUsers as ImmutableList<MatrixUser>).contains(result.matrixUser)
                    // The checkbox callback is rebuilt when either callback or this result
                    // instance changes.
                    val invalid = composer.changed(select) or composer.changedInstance(result) or composer.changed(deselect)
                    var onCheckedChange = composer.rememberedValue()
                    if (invalid || onCheckedChange === empty) {
                        onCheckedChange = { checked: Boolean ->
                            if (checked) (select as (MatrixUser) -> Unit)(result.matrixUser) else (deselect as (MatrixUser) -> Unit)(result.matrixUser)
                        }
                        composer.updateRememberedValue(onCheckedChange)
                    }
                    composer.call { SearchMultipleUsersResultItem(result, isChecked, onCheckedChange as (Boolean) -> Unit, modifier) }
                    // The index is checked against users, not items. With 3 users, dividers follow
                    // indexes 0 and 1 but not 2. An empty users list gives no divider.
                    if (index < (users as ImmutableList<*>).size - 1) {
                        composer.startReplaceGroup(1400245247)
                        composer.call { HorizontalDivider() }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1400317322)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // SuggestionItemView (mention suggestions) is in no file of the build yet; its original lines:
                // var dirty = if ((changed and 6) == 0) {
                //     changed or (if (composer.changed(itemScope)) 4 else 2)
                // } else {
                //     changed
                // }
                // if ((changed and 0x30) == 0) {
                //     dirty = dirty or (if (composer.changed(index)) 32 else 16)
                // }
                // if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                //     val suggestion = items[index] as ResolvedSuggestion
                //     composer.startReplaceGroup(-2019923910)
                //     val modifier = LazyItemScopeImpl.`fillParentMaxWidth$default`(itemScope)
                //     val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Companion.Start, composer, 0)
                //     val keyHash = composer.compositeKeyHashCode.hashCode()
                //     val localMap = composer.currentCompositionLocalScope()
                //     val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                //     if (composer.applier == null) {
                //         Updater.invalidApplier()
                //         throw NullPointerException()
                //     }
                //     composer.startReusableNode()
                //     if (composer.inserting) {
                //         composer.createNode(nodeConstructor)
                //     } else {
                //         composer.useNode()
                //     }
                //     Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                //     Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                //     Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                //     Updater.reconcile_impl(composer)
                //     Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                //     ViewTree.SuggestionItemView(
                //         suggestion,
                //         selectedUsers as String?,
                //         users as String?,
                //         onUserDeselect as AvatarData?,
                //         onUserSelect as Function1<*, *>?,
                //         SizeKt.fillMaxWidth(Modifier, 1.0f),
                //         composer,
                //         196608
                //     )
                //     // Unlike search results, every suggestion gets a divider, the last one
                //     // included.
                //     IconKt.HorizontalDivider_9IZ8Weo(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 0L, composer, 6, 6)
                //     composer.end(true)
                //     composer.end(false)
                // } else {
                //     composer.skipToGroupEnd()
                // }
                throw IllegalStateException("SuggestionItemView (mention suggestions) is in no file of the build yet")
            }
            2 -> {
                // ReactionSummaryViewKt (reaction summaries) is not in the build yet; its original lines:
                // val pagerState = onUserSelect as DefaultPagerState?
                // val selectedKey = selectedUsers as MutableState<*>
                // var dirty = if ((changed and 6) == 0) {
                //     changed or (if (composer.changed(itemScope)) 4 else 2)
                // } else {
                //     changed
                // }
                // if ((changed and 0x30) == 0) {
                //     dirty = dirty or (if (composer.changed(index)) 32 else 16)
                // }
                // if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                //     val reaction = items[index] as AggregatedReaction
                //     composer.startReplaceGroup(1010388711)
                //     // A suggestion row is marked selected when the key held in the state equals
                //     // this reaction's key.
                //     val isSelected = (selectedKey.value as String?) == reaction.key
                //     // The click handler also captures the State in onUserDeselect, but a change to
                //     // it alone does not rebuild the handler.
                //     val invalid = composer.changed(selectedKey) or composer.changedInstance(reaction) or
                //         composer.changedInstance(users as CoroutineScope?) or composer.changed(pagerState)
                //     var onClick = composer.rememberedValue()
                //     if (invalid || onClick === empty) {
                //         val click = `ReactionSummaryViewKt$ReactionSummaryViewContent$2$1$1$1$1$1`(
                //             reaction,
                //             users as CoroutineScope?,
                //             selectedUsers as MutableState<*>?,
                //             pagerState,
                //             onUserDeselect as State<*>?
                //         )
                //         composer.updateRememberedValue(click)
                //         onClick = click
                //     }
                //     ReactionSummaryViewKt.AggregatedReactionButton(reaction, isSelected, onClick as Function0<*>?, composer, 0)
                //     composer.end(false)
                // } else {
                //     composer.skipToGroupEnd()
                // }
                throw IllegalStateException("ReactionSummaryViewKt (reaction summaries) is not in the build yet")
            }
            else -> {
                // SelectedUser and its row measure policy are in no file of the build yet; its original lines:
                // val selected = selectedUsers as ImmutableList<*>?
                // var dirty = if ((changed and 6) == 0) {
                //     changed or (if (composer.changed(itemScope)) 4 else 2)
                // } else {
                //     changed
                // }
                // if ((changed and 0x30) == 0) {
                //     dirty = dirty or (if (composer.changed(index)) 32 else 16)
                // }
                // if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                //     val user = items[index] as MatrixUser
                //     composer.startReplaceGroup(-2098851232)
                //     // (dirty & 0x70) xor 0x30 is 48 when the index bits are 0, so the composer is
                //     // asked. It is 32 when the bits say the same and 16 when they say changed; the
                //     // "changed" case (bits 32) hits the second test. A changed selected list also
                //     // invalidates.
                //     val invalid = (((dirty and 0x70) xor 0x30) > 32 && composer.changed(index) || (dirty and 0x30) == 32) or
                //         composer.changedInstance(selected)
                //     var remembered = composer.rememberedValue()
                //     if (invalid || remembered === empty) {
                //         // The measure policy depends on index, the selected list and the State in
                //         // users, so it is kept until one of them changes.
                //         remembered = `SelectedUsersRowListKt$SelectedUsersRowList$3$1$1$2$1`(index, selected, users as State<*>?)
                //         composer.updateRememberedValue(remembered)
                //     }
                //     val measurePolicy = remembered as MeasurePolicy
                //     val keyHash = composer.compositeKeyHashCode.hashCode()
                //     val localMap = composer.currentCompositionLocalScope()
                //     val modifier = ZIndexModifierKt.materializeModifier(composer, Modifier)
                //     if (composer.applier == null) {
                //         Updater.invalidApplier()
                //         throw NullPointerException()
                //     }
                //     composer.startReusableNode()
                //     if (composer.inserting) {
                //         composer.createNode(nodeConstructor)
                //     } else {
                //         composer.useNode()
                //     }
                //     Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                //     Updater.set_impl(composer, localMap, setResolvedCompositionLocals)
                //     Updater.set_impl(composer, keyHash, setCompositeKeyHash)
                //     Updater.reconcile_impl(composer)
                //     Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                //     // onUserSelect is called during every composition of this row and must return
                //     // a Boolean, or the cast throws.
                //     UserRowKt.SelectedUser(
                //         user,
                //         (onUserSelect as Function1<Any?, Any?>).invoke(user) as Boolean,
                //         onUserDeselect as Function1<*, *>?,
                //         null,
                //         composer,
                //         0
                //     )
                //     // The node group closes before the replace group that contains it.
                //     composer.end(true)
                //     composer.end(false)
                // } else {
                //     composer.skipToGroupEnd()
                // }
                throw IllegalStateException("SelectedUser and its row measure policy are in no file of the build yet")
            }
        }
    }
}
