/*
 * Re-runs TgRoomDetailsView with the arguments it was first called with, passing all captured
 * values through in the same order together with the composer it is given. The change bits come
 * from the stored changed value rather than the ones passed in.
 */
package io.element.android.features.roomdetails.impl

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.libraries.matrix.ui.presence.UserPresence
import io.element.android.libraries.mediaviewer.impl.profile.DefaultSection

/**
 * The final changed field holds the change bits of the call being repeated, and the other fields
 * are that call's arguments.
 */
class TgRoomDetailsViewKtExternalSyntheticLambda5(
    val state: RoomDetailsState,
    val section: DefaultSection,
    val presence: UserPresence,
    val firstCallback: Function0<Unit>,
    val secondCallback: Function0<Unit>,
    val thirdCallback: Function0<Unit>,
    val fourthCallback: Function0<Unit>,
    val fifthCallback: Function0<Unit>,
    val sixthCallback: Function0<Unit>,
    val onPairAction: Function2<*, *, *>,
    val seventhCallback: Function0<Unit>,
    val firstValueCallback: Function1<*, *>,
    val eighthCallback: Function0<Unit>,
    val ninthCallback: Function0<Unit>,
    val secondValueCallback: Function1<*, *>,
    val tenthCallback: Function0<Unit>,
    val modifier: Modifier,
    val enabled: Boolean,
    val content: ComposableLambdaImpl,
    val extraContent: ComposableLambdaImpl,
    val onTripleAction: Function3<*, *, *, *>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed argument is not read, so every re-run uses the same stored bits.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 is forced on before the stored bits go through updateChangedFlags, whatever the
        // stored value was.
        val updatedFlags = updateChangedFlags(this.changed or 1)
        TgRoomDetailsViewKt.TgRoomDetailsView(
            state, section, presence, firstCallback, secondCallback, thirdCallback, fourthCallback, fifthCallback,
            sixthCallback, onPairAction, seventhCallback, firstValueCallback, eighthCallback, ninthCallback,
            secondValueCallback, tenthCallback, modifier, enabled, content, extraContent, onTripleAction, composer,
            updatedFlags,
        )
    }
}
