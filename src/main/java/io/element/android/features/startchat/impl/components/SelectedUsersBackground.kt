@file:OptIn(InternalComposeApi::class)

package io.element.android.features.startchat.impl.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.components.SelectedUsersRowList
import kotlinx.collections.immutable.ImmutableList

/**
 * Column content that shows the selected users in a row.
 * The row background is animated towards a surface color whose elevation is derived from [listState].
 *
 * @param showSelected Together with [isActive], whether the selected users should be shown.
 * @param isActive Together with [showSelected], whether the selected users should be shown.
 * @param selectedUsers The list of selected users to be displayed.
 * @param onUserDeselect Callback triggered when a user is deselected.
 * @param listState The state of the list, used to derive the elevation of the background.
 */
class SelectedUsersBackground(
    @JvmField val showSelected: Boolean,
    @JvmField val isActive: Boolean,
    @JvmField val selectedUsers: ImmutableList<MatrixUser>,
    @JvmField val onUserDeselect: (MatrixUser) -> Unit,
    @JvmField val listState: LazyListState
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(column: ColumnScope, composer: Composer, changed: Int) {
        // Bit 0 of changed forces the body to run. Otherwise the body is skipped only when the
        // bits under 0x11 equal 16, meaning the column scope is known unchanged.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            if (showSelected && isActive) {
                val users = selectedUsers
                if (!users.isEmpty()) {
                    // Each branch opens a replace group with its own key, so showing and hiding
                    // the row swap slot contents cleanly. Both empty branches share key
                    // -323772836.
                    composer.startReplaceGroup(-324828975)
                    var remembered = composer.rememberedValue()
                    // The derived elevation state is created only on the first composition and
                    // kept in the slot table. Later recompositions reuse it and keep the listState
                    // captured then.
                    if (remembered === Composer.Companion.Empty) {
                        // The list scrolled under the row raises it.
                        remembered = derivedStateOf {
                            if (listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0) 3.dp else 0.dp
                        }
                        composer.updateRememberedValue(remembered)
                    }
                    val topOffsetSelection = remembered as State<*>
                    // Only the stiffness, 400, is given to the spring. Default mask 5 (first and
                    // third parameters) leaves the damping ratio and visibility threshold at their
                    // defaults.
                    lateinit var backgroundColor: State<Color>
                    composer.call {
                        backgroundColor = animateColorAsState(
                            MaterialTheme.colorScheme.surfaceColorAtElevation(topOffsetSelection.value as Dp),
                            spring(stiffness = 400.0f),
                        )
                    }
                    // Padding is 16 dp on every side of the row list.
                    val contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp)
                    val color = backgroundColor.value
                    val shape = RectangleShape
                    // RectangleShape lets the animated color fill the whole row bounds with no
                    // rounding.
                    val modifier = Modifier.background(color, shape)
                    composer.call { SelectedUsersRowList(users, onUserDeselect, modifier, true, contentPadding = contentPadding) }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-323772836)
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(-323772836)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
