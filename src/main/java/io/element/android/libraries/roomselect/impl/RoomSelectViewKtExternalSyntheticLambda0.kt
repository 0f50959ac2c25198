/*
 * Draws parts of the room selection screen from a captured RoomSelectState. `$r8$classId` chooses
 * the part: 0 draws the account switch section, 1 draws the forward options menu, and any other id
 * draws a check icon only when hideForwardAuthor is set. The state is read each time invoke runs,
 * not at construction, so the drawing follows what the state holds when composition runs.
 */
package io.element.android.libraries.roomselect.impl

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.unit.IntOffsetKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import okio.internal.`ResourceFileSystem$$ExternalSyntheticLambda0`
import ru.mangokokos.larpgram.R

class `RoomSelectViewKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch taken in invoke; the first constructor always stores 1 here.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: RoomSelectState

    // This form ignores the id argument and always builds the forward options menu variant.
    constructor(state: RoomSelectState, classId: Int) {
        `$r8$classId` = 1
        `f$0` = state
    }

    /**
     * Stores the given id unchanged; the marker byte only tells this form apart from the other
     * constructor.
     */
    constructor(state: RoomSelectState, classId: Int, marker: Byte) {
        `$r8$classId` = classId
        `f$0` = state
    }

    override fun invoke(composerArg: Any?, flagsArg: Any?): Any? {
        val state = `f$0`
        when (`$r8$classId`) {
            0 -> {
                val composer = composerArg as GapComposer
                val flags = flagsArg as Int
                // When the low two bits of flags are exactly 2 (for example flags 6, since 6 and 3
                // is 2), the first argument is false and the composer may skip the body and take
                // the else branch.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    val selectedAccount = state.selectedAccount
                    val otherAccounts = state.otherAccounts
                    val isAccountListExpanded = state.isAccountListExpanded
                    val stateChanged = composer.changedInstance(state)
                    // Remembered slots are read by position, so this toggle callback and the
                    // select callback below must be read in this order on every pass. Each one is
                    // rebuilt only when the state instance changed or its slot is still empty.
                    var onToggle = composer.rememberedValue()
                    val empty = `Composer$Companion`.Empty
                    if (stateChanged || onToggle === empty) {
                        onToggle = `ResourceFileSystem$$ExternalSyntheticLambda0`(1, state)
                        composer.updateRememberedValue(onToggle)
                    }
                    val toggle = onToggle as Function0<*>
                    val stateChangedAgain = composer.changedInstance(state)
                    var onSelect = composer.rememberedValue()
                    if (stateChangedAgain || onSelect === empty) {
                        onSelect = `RoomSelectViewKt$roomSummaryItems$2$2$1`(state, 1)
                        composer.updateRememberedValue(onSelect)
                    }
                    RoomSelectViewKt.AccountSwitchSection(
                        selectedAccount, otherAccounts, isAccountListExpanded,
                        toggle, onSelect as Function1<*, *>, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                // The incoming flags are ignored here; a fixed value is passed on instead.
                RoomSelectViewKt.ForwardOptionsMenu(state, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            else -> {
                val composer = composerArg as GapComposer
                val flags = flagsArg as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    if (state.hideForwardAuthor) {
                        composer.startReplaceGroup(1996935938)
                        IconKt.Icon_ww6aTOc_2(
                            IntOffsetKt.vectorResource(R.drawable.ic_compound_check, composer, 6),
                            null, null, 0L, composer, 48, 12
                        )
                    } else {
                        // Both branches open a replace group with its own key, and the single end
                        // call below closes it, so the group structure matches whichever branch
                        // ran.
                        composer.startReplaceGroup(1775523830)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
