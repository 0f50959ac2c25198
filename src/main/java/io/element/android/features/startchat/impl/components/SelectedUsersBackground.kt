package io.element.android.features.startchat.impl.components

import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.lazy.`LazyListKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.SnapshotStateKt__DerivedStateKt
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.unit.Dp
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.components.UserRowKt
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
) : Function3<ColumnScopeInstance, GapComposer, Int, Unit> {
    override fun invoke(column: ColumnScopeInstance, composer: GapComposer, changed: Int) {
        // Bit 0 of changed forces the body to run. Otherwise the body is skipped only when the
        // bits under 0x11 equal 16, meaning the column scope is known unchanged.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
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
                        remembered = SnapshotStateKt__DerivedStateKt.derivedStateOf(
                            `LazyListKt$$ExternalSyntheticLambda0`(listState, 10)
                        )
                        composer.updateRememberedValue(remembered)
                    }
                    val topOffsetSelection = remembered as State<*>
                    // Only the stiffness, 400, is given to the spring. Default mask 5 (first and
                    // third parameters) leaves the damping ratio and visibility threshold at their
                    // defaults.
                    val backgroundColor = SingleValueAnimationKt.animateColorAsState_euL9pac(
                        ColorSchemeKt.surfaceColorAtElevation_3ABfNKs(
                            (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme,
                            (topOffsetSelection.value as Dp).value
                        ),
                        ArcSplineKt.`spring$default`(0.0f, 400.0f, null, 5),
                        null,
                        composer,
                        48,
                        12
                    )
                    // Padding is 16 dp on every side of the row list.
                    val contentPadding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                    val color = (backgroundColor.value as Color).value
                    val shape = ColorKt.RectangleShape
                    // RectangleShape lets the animated color fill the whole row bounds with no
                    // rounding.
                    val modifier = ImageKt.background_bw27NRU(Modifier, color, shape)
                    UserRowKt.SelectedUsersRowList(users, onUserDeselect, modifier, true, null, contentPadding, composer, 199680, 16)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-323772836)
                    composer.end(false)
                }
            } else {
                composer.startReplaceGroup(-323772836)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
