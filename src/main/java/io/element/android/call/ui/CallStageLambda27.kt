/*
 * Configures a call tile's semantics. It sets the traversal index and, when the flag is true,
 * appends a custom accessibility action. That action is labelled with the stored string, and its
 * handler is a CallStageLambda2 built from the event callback, the tile data and selector 5.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.traversalIndex

class CallStageLambda27(
    private val from: Float,
    private val checkForKeyCollisions: String,
    private val existingActions: List<CustomAccessibilityAction>,
    private val mainImageLoader: Function1<ElementCallScreenEvent, Unit>,
    private val tileData: CallTileData,
    private val resolver: Boolean,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.traversalIndex = from
        val placeable = CallStageLambda2(mainImageLoader, tileData, 5)
        val customAccessibilityAction = CustomAccessibilityAction(checkForKeyCollisions, placeable)
        // The tile's own action is only offered when enabled.
        val result = existingActions + listOfNotNull(
            if (resolver) customAccessibilityAction else null,
        )
        // With no existing actions and the flag false the list is empty, and customActions is then
        // left unassigned rather than set to an empty list.
        if (result.isEmpty()) {
            return
        }
        p1.customActions = result
    }
}
