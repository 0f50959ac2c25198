/*
 * Draws the flow's children full screen and layers the rageshake and crash detection views above
 * them. When the state holds an error, an error alert is drawn on top as well, all driven by one
 * RootState. Both detection views share the bug report callback.
 */
package io.element.android.appnav.root

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.element.android.features.rageshake.api.crash.CrashDetectionView
import io.element.android.features.rageshake.api.detection.RageshakeDetectionView
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.services.apperror.api.AppErrorState
import ru.mangokokos.larpgram.R

/**
 * The root screen: the flow's [children] with the root's dialogs over them. Its recomposition is
 * RootViewLambda's case 0 (state, callback, modifier, content).
 */
@Composable
fun RootView(
    state: RootState,
    onOpenBugReport: () -> Unit,
    modifier: Modifier = Modifier,
    children: @Composable () -> Unit,
) {
    // Box draws later children above earlier ones, so children come first and each dialog drawn
    // afterwards stays on top.
    Box(modifier = modifier.fillMaxSize()) {
        children()
        RageshakeDetectionView(state.rageshakeDetectionState, onOpenBugReport)
        CrashDetectionView(state.crashDetectionState, onOpenBugReport)
        val errorState = state.errorState
        // Only the Error case shows a dialog. Dismissing it and pressing OK both call the same
        // dismiss lambda from the state.
        if (errorState is AppErrorState.Error) {
            AlertDialog(
                onDismissRequest = errorState.dismiss,
                confirmButton = { TextButton(onClick = errorState.dismiss) { Text(stringResource(R.string.action_ok)) } },
                title = { Text(errorState.title) },
                text = { Text(errorState.body) },
            )
        }
    }
}
