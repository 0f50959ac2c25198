/*
 * Keeps the arguments of one composable call so that it can be made again with the same values.
 * The target depends on kind: kind 0 calls UserListViewKt.SearchUserBar and kind 1 calls
 * ChatAppearanceSectionKt.WallpaperRow_mbX0as8. Each constructor writes its arguments into shared,
 * loosely typed fields, and invoke casts them back by kind using the same mapping. A constructor
 * and its branch in invoke must therefore change together. Before each call, the stored changed
 * flags get bit 1 set and pass through Updater.updateChangedFlags.
 */
package io.element.android.features.startchat.impl.components

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import io.element.android.features.preferences.impl.advanced.ChatAppearanceSectionKt
import io.element.android.libraries.designsystem.theme.ChatWallpaperGradient
import io.element.android.libraries.designsystem.theme.ChatWallpaperOption
import io.element.android.libraries.designsystem.theme.components.SearchBarResultState
import kotlinx.collections.immutable.ImmutableList

/**
 * Restart lambdas of two kinds:
 * - kind 0: calls [UserListViewKt.SearchUserBar] again with the captured arguments;
 * - kind 1: calls [ChatAppearanceSectionKt.WallpaperRow_mbX0as8] again with the captured arguments.
 *
 * For kind 1, [userSearchQuery] holds the column scope, [userSearchResults] the wallpaper option,
 * [selectedUsers] the gradient, [onUserSelect] the color, and [onUserDeselect], [modifier] and
 * [label] the three click callbacks.
 *
 * @param userSearchQuery The state of the search query text field.
 * @param userSearchResults The state of the search results.
 * @param selectedUsers The list of currently selected users.
 * @param updateChangedFlags The default flags of the call for kind 0, the changed flags for kind 1.
 */
class SearchUserBarItemContent : Function2<GapComposer, Int, Unit> {
    /**
     * Set only by the constructors: 0 means the search bar arguments and 1 the wallpaper row
     * arguments. invoke branches on it, and any value other than 0 takes the wallpaper path.
     */
    @JvmField val kind: Int
    @JvmField val userSearchQuery: Any?
    @JvmField val userSearchResults: Any?
    @JvmField val isMultiSelectionEnabled: Boolean
    @JvmField val isOnlyMe: Boolean
    @JvmField val canSelectAll: Boolean
    @JvmField val placeholder: String?
    @JvmField val selectedUsers: Any?
    @JvmField val onUserSelect: Any?
    @JvmField val onEmailInviteClick: Function1<*, *>
    /**
     * Typed as Function<*> because kind 0 stores a Function1 here and kind 1 stores a Function0.
     */
    @JvmField val onUserDeselect: Function<*>
    @JvmField val modifier: Any?
    @JvmField val label: Any?
    @JvmField val updateChangedFlags: Int
    /**
     * Written only by the kind 0 constructor. For kind 1 it stays 0, and that branch takes its
     * changed flags from updateChangedFlags instead.
     */
    private var callerChanged: Int = 0

    /**
     * The fields isMultiSelectionEnabled, isOnlyMe, canSelectAll and placeholder carry the
     * wallpaper row's own values here. They are matched by position, not by meaning, and invoke
     * passes them back in the same slots.
     */
    constructor(
        columnScope: ColumnScopeInstance,
        option: ChatWallpaperOption,
        isMultiSelectionEnabled: Boolean,
        isOnlyMe: Boolean,
        canSelectAll: Boolean,
        placeholder: String?,
        gradient: ChatWallpaperGradient,
        color: Color,
        callback: Function1<*, *>,
        action: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        updateChangedFlags: Int
    ) {
        kind = 1
        userSearchQuery = columnScope
        userSearchResults = option
        this.isMultiSelectionEnabled = isMultiSelectionEnabled
        this.isOnlyMe = isOnlyMe
        this.canSelectAll = canSelectAll
        this.placeholder = placeholder
        selectedUsers = gradient
        onUserSelect = color
        onEmailInviteClick = callback
        onUserDeselect = action
        modifier = secondAction
        label = thirdAction
        this.updateChangedFlags = updateChangedFlags
    }

    /**
     * changed goes to callerChanged and updateChangedFlags keeps the call's default flags, so kind
     * 0 stores two separate flag words.
     */
    constructor(
        userSearchQuery: TextFieldState,
        userSearchResults: SearchBarResultState<*>,
        isMultiSelectionEnabled: Boolean,
        selectedUsers: ImmutableList<*>,
        isOnlyMe: Boolean,
        canSelectAll: Boolean,
        onEmailInviteClick: Function1<*, *>,
        onUserSelect: Function1<*, *>,
        onUserDeselect: Function1<*, *>,
        modifier: Modifier,
        placeholder: String?,
        label: String?,
        changed: Int,
        updateChangedFlags: Int
    ) {
        kind = 0
        this.userSearchQuery = userSearchQuery
        this.userSearchResults = userSearchResults
        this.isMultiSelectionEnabled = isMultiSelectionEnabled
        this.selectedUsers = selectedUsers
        this.isOnlyMe = isOnlyMe
        this.canSelectAll = canSelectAll
        this.onEmailInviteClick = onEmailInviteClick
        this.onUserSelect = onUserSelect
        this.onUserDeselect = onUserDeselect
        this.modifier = modifier
        this.placeholder = placeholder
        this.label = label
        callerChanged = changed
        this.updateChangedFlags = updateChangedFlags
    }

    override fun invoke(composer: GapComposer, changed: Int) {
        when (kind) {
            0 -> {
                val query = userSearchQuery as TextFieldState?
                val results = userSearchResults as SearchBarResultState<*>?
                val selected = selectedUsers as ImmutableList<*>?
                val select = onUserSelect as Function1<*, *>?
                val deselect = onUserDeselect as Function1<*, *>?
                val rowModifier = modifier as Modifier?
                val text = label as String?
                val changedFlags = Updater.updateChangedFlags(callerChanged or 1)
                // The default flags are passed as stored. Only the changed flags are altered; for
                // example, a callerChanged of 0b110 becomes 0b111 before updateChangedFlags.
                val defaultFlags = updateChangedFlags
                // The arguments follow the kind 0 constructor's parameter order, with the composer
                // and the two flag words at the end.
                UserListViewKt.SearchUserBar(
                    query,
                    results,
                    isMultiSelectionEnabled,
                    selected,
                    isOnlyMe,
                    canSelectAll,
                    onEmailInviteClick,
                    select,
                    deselect,
                    rowModifier,
                    placeholder,
                    text,
                    composer,
                    changedFlags,
                    defaultFlags
                )
            }
            else -> {
                // Each cast matches the kind 1 constructor's parameter type for that field. If a
                // field held another type, the cast would throw ClassCastException, so kind must
                // always agree with the constructor that ran.
                val columnScope = userSearchQuery as ColumnScopeInstance?
                val option = userSearchResults as ChatWallpaperOption?
                val gradient = selectedUsers as ChatWallpaperGradient?
                val color = onUserSelect as Color?
                val action = onUserDeselect as Function0<*>?
                val secondAction = modifier as Function0<*>?
                val thirdAction = label as Function0<*>?
                val changedFlags = Updater.updateChangedFlags(updateChangedFlags or 1)
                // Unlike kind 0, this call takes a single flag word, built from updateChangedFlags
                // with bit 1 set, and no default flags.
                ChatAppearanceSectionKt.WallpaperRow_mbX0as8(
                    columnScope,
                    option,
                    isMultiSelectionEnabled,
                    isOnlyMe,
                    canSelectAll,
                    placeholder,
                    gradient,
                    color,
                    onEmailInviteClick,
                    action,
                    secondAction,
                    thirdAction,
                    composer,
                    changedFlags
                )
            }
        }
    }
}
