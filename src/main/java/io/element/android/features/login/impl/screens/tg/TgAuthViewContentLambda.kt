package io.element.android.features.login.impl.screens.tg

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import io.element.android.call.ui.CallStageLambda25
import io.element.android.features.location.api.LocationServiceLambda0
import io.element.android.libraries.designsystem.theme.components.IconButton

/**
 * Top bar actions: shows the developer settings button on the welcome step only.
 */
class TgAuthViewActionsLambda(
    private val state: TgAuthState,
    private val onClick: () -> Unit,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Skips the body when the changed flags show nothing new and the composer allows skipping.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            if (state.step == TgAuthStep.Welcome && state.showDeveloperSettings) {
                composer.startReplaceGroup(1708886889)
                IconButton(onClick, null, false, null, null, developerSettingsIconContent, composer, 196608, 30)
                composer.endReplaceGroup()
            } else {
                // An empty group here keeps the two branches as separate groups, so toggling the
                // button does not shift remembered state.
                composer.startReplaceGroup(1709244381)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

class TgAuthViewContentLambda(
    private val state: TgAuthState,
    private val onClick: () -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        var bitmask = changed
        // Bits 2 and 4 both clear means the caller did not say whether padding changed, so the
        // composer is asked: 4 means changed, 2 means unchanged.
        if ((bitmask and 6) == 0) {
            bitmask =
                bitmask or if (composer.changed(padding)) 4 else 2
        }
        // With mask 0x13, the value 18 means padding is unchanged (2) with bit 16 set, so the body
        // may be skipped.
        if (composer.shouldExecute(bitmask and 1, (bitmask and 0x13) != 18)) {
            val step = state.step
            // Keyboard inset and scaffold padding both apply; consumeWindowInsets stops children
            // from applying the same padding again.
            val modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .padding(padding)
                .consumeWindowInsets(padding)
            // The transition between steps is created once and remembered.
            var transitionSpec = composer.rememberedValue()
            // Composer.Empty appears only on the first composition, so every later pass hands
            // AnimatedContent the same stored spec.
            if (transitionSpec == Composer.Empty) {
                transitionSpec = LocationServiceLambda0(20)
                composer.updateRememberedValue(transitionSpec)
            }
            @Suppress("UNCHECKED_CAST")
            AnimatedContent(
                step,
                modifier,
                transitionSpec as AnimatedContentTransitionScope<TgAuthStep>.() -> ContentTransform,
                null,
                "TgAuthStep",
                null,
                rememberComposableLambda(-32104449, true, CallStageLambda25(state, onClick, 2), composer),
                composer,
                1597824,
                40,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
