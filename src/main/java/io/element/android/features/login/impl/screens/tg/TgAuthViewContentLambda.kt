/*
 * Composable callables for the auth screen's scaffold: one fills the top bar with a developer
 * settings button, the other lays out the current step's content and animates between steps.
 */
package io.element.android.features.login.impl.screens.tg

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.theme.components.IconButton

/**
 * Top bar actions: shows the developer settings button on the welcome step only.
 */
class TgAuthViewActionsLambda(
    private val state: TgAuthState,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Both conditions must hold, so the button stays hidden on every step but Welcome even
        // when developer settings are enabled.
        if (state.step == TgAuthStep.Welcome && state.showDeveloperSettings) {
            IconButton(onClick = onClick, content = developerSettingsIconContent)
        }
    }
}

class TgAuthViewContentLambda(
    private val state: TgAuthState,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        val step = state.step
        // consumeWindowInsets tells descendants that the scaffold padding is already applied, so
        // nested inset modifiers do not add it again.
        val modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(padding)
            .consumeWindowInsets(padding)
        // The transition between steps is created once and remembered.
        val transitionSpec = remember { tgAuthStepTransition }
        // Each change of state.step animates old content to new, and target rather than state.step
        // picks what is drawn, so the outgoing content keeps its own step.
        AnimatedContent(
            targetState = step,
            modifier = modifier,
            transitionSpec = transitionSpec,
            label = "TgAuthStep",
        ) { target ->
            TgAuthStepContent(state, onClick, target)
        }
    }
}
