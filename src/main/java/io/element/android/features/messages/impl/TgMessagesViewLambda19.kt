/*
 * A composable body that picks content window insets and then calls Scaffold_TvnljyQ with three
 * composable slot lambdas. The slots are built with rememberComposableLambda around
 * LogoutNodeLambda0, TgMessagesViewLambda31 and TgMessagesViewLambda32. Most constructor values go
 * unchanged into the last slot, so changing a field here usually means changing that lambda's
 * parameters as well.
 */
package io.element.android.features.messages.impl

import android.view.View
import androidx.compose.foundation.layout.FixedIntInsets
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.unit.Density
import io.element.android.features.logout.impl.LogoutNodeLambda0
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.libraries.designsystem.theme.components.Scaffold_TvnljyQ
import io.element.android.libraries.matrix.ui.media.contentvalidation.EventContentValidationCache
import io.element.android.libraries.matrix.ui.presence.UserPresence
import kotlin.enums.getScaffoldScrollableContentInsets

/**
 * All fields are captured once, at construction. useScrollableInsets and onBack are used here and
 * are also passed into the content lambda.
 */
class TgMessagesViewLambda19(
    private val useScrollableInsets: Boolean,
    private val state: MessagesState,
    private val onBack: () -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val contentValidationCache: EventContentValidationCache,
    private val onMessageAction: Function2<*, *, *>,
    private val view: View,
    private val onReaction: Function2<*, *, *>,
    private val actionsAnchor: MessageActionsAnchor,
    private val onAnchoredMessageAction: Function3<*, *, *, *>,
    private val onReadReceipts: () -> Unit,
    private val onSwipe: Function1<*, *>,
    private val content: ComposableLambdaImpl,
    private val density: Density,
    private val showingState: MutableState<Boolean>,
    private val userPresence: UserPresence,
    private val onDismiss: () -> Unit,
    private val onSend: () -> Unit,
    private val onRetry: () -> Unit,
    private val onSelect: Function3<*, *, *, *>,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The body runs only when the composer allows it. The first argument is whether the low
        // two bits of changed differ from 2; otherwise the else branch skips the group.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val contentWindowInsets: WindowInsets
            if (useScrollableInsets) {
                // Each inset branch opens its own replace group with a distinct key, so the
                // composer can tell the branches apart when useScrollableInsets changes.
                composer.startReplaceGroup(-1548111301)
                contentWindowInsets = getScaffoldScrollableContentInsets(composer)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1548110133)
                // This group stays empty, since FixedIntInsets is built without the composer.
                composer.end(false)
                contentWindowInsets = FixedIntInsets()
            }
            // The slot lambdas are remembered with fixed keys through the composer, so they keep
            // their identity across recompositions. The arguments are positional, so their order
            // must match the scaffold's parameters.
            Scaffold_TvnljyQ(
                null,
                rememberComposableLambda(1266773856, true, LogoutNodeLambda0(state, onBack, 4), composer),
                null,
                rememberComposableLambda(1868138850, true, TgMessagesViewLambda31(snackbarHostState, 0), composer),
                null,
                0,
                0L,
                0L,
                contentWindowInsets,
                rememberComposableLambda(
                    1195066155,
                    true,
                    TgMessagesViewLambda32(
                        state,
                        contentValidationCache,
                        onMessageAction,
                        view,
                        onReaction,
                        actionsAnchor,
                        onAnchoredMessageAction,
                        onReadReceipts,
                        onSwipe,
                        content,
                        useScrollableInsets,
                        density,
                        showingState,
                        userPresence,
                        onBack,
                        onDismiss,
                        onSend,
                        onRetry,
                        onSelect,
                    ),
                    composer,
                ),
                composer,
                805309488,
                245,
            )
        } else {
            // Skipping leaves the earlier content of this group in place.
            composer.skipToGroupEnd()
        }
    }
}
