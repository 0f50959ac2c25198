/*
 * Draws two pieces of the account and user pickers from a captured list and callback. Variant 0
 * builds a column by hand: it creates or reuses a layout node and sets its measure policy,
 * composition locals, key hash and modifier. It then draws a divider and one clickable user row
 * per element, and each row's click passes that user's id to the callback. Any other variant shows
 * the selected users row only when the list is not empty.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.components.UserRowKt
import kotlinx.collections.immutable.ImmutableList

class `RoomSelectViewKt$$ExternalSyntheticLambda18`(
    list: ImmutableList<*>,
    function: Function1<Any?, Any?>,
    classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * 0 picks the account column; any other id picks the selected users row.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: ImmutableList<*> = list
    @JvmField val `f$1`: Function1<Any?, Any?> = function

    // The first argument is the scope receiver, which neither variant uses.
    override fun invoke(scope: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val composer = composerArg as GapComposer
                val flags = flagsArg as Int
                // Skipping is possible only when flags and 0x11 equals 16. For example, flags 16
                // gives false here and lets the composer skip, while flags 17 gives true and the
                // body runs.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    // A layout node needs an applier, so a missing one is reported before any node
                    // is created.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                    }
                    // Creating the node when inserting, or reusing it otherwise, must happen
                    // between startReusableNode and the property updates below. The matching
                    // end(true) closes this node after its children are drawn.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Updater.set_impl(composer, map, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, `ComposeUiNode$Companion`.SetModifier)
                    val typography = ElementTheme.typography
                    IconKt.HorizontalDivider_9IZ8Weo(
                        null, 1.0f, ElementTheme.getColors(composer).bgSubtleSecondary,
                        composer, 48, 1
                    )
                    // The loop sits in its own replace group, closed by end(false) before
                    // end(true) closes the column node.
                    composer.startReplaceGroup(1204610309)
                    // One clickable row per other account.
                    for (item in `f$0`) {
                        // Every element must be a MatrixUser; any other element fails this cast.
                        val user = item as MatrixUser
                        val function = `f$1`
                        // Using or instead of || runs both change checks every time, so each keeps
                        // its slot position in the composer even when the first one already
                        // reports a change.
                        val changed = composer.changed(function) or composer.changedInstance(user)
                        var onClick = composer.rememberedValue()
                        if (changed || onClick === `Composer$Companion`.Empty) {
                            // Id 0 makes the click wrap the user's id in UserId and pass it to the
                            // callback.
                            onClick = `RoomSelectViewKt$$ExternalSyntheticLambda26`(function, user, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        UserRowKt.MatrixUserRow_jIwJxvA(
                            user,
                            OffsetKt.`padding_qDBjuR0$default`(
                                ImageKt.`clickable_oSLSa3U$default`(
                                    companion, false,
                                    null, null, onClick as Function0<*>, 15
                                ), 0.0f, 2.0f, 8.0f, 2.0f, 1
                            ), AvatarSize.AccountItem,
                            16.0f, null, null, composer, 3456, 48
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as GapComposer
                val flags = flagsArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val list = `f$0`
                    // An empty list still opens and closes a replace group with its own key, so
                    // both outcomes leave exactly one group in the composer.
                    if (!list.isEmpty()) {
                        composer.startReplaceGroup(-2144818505)
                        val modifier = SizeKt.fillMaxWidth(`Modifier$Companion`.`$$INSTANCE`, 1.0f)
                        // 16 on every side around the row list.
                        val padding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                        UserRowKt.SelectedUsersRowList(list, `f$1`, modifier, true, null, padding, composer, 200064, 16)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2144517278)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
