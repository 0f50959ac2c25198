/*
 * Shows a small spinner for an action that is in progress, and draws nothing otherwise.
 */
package io.element.android.libraries.designsystem.components.async

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction

/** A small progress indicator while [action] is loading; nothing otherwise. */
@Composable
fun AsyncActionIndicator(action: AsyncAction<*>, modifier: Modifier = Modifier) {
    // Only the Loading state matches; any other state draws no spinner and takes no space.
    if (action == AsyncAction.Loading) {
        // The 24 dp ring plus 8 dp of padding on each side takes 40 dp.
        CircularProgressIndicator(modifier = modifier.padding(8.dp).size(24.dp), strokeWidth = 2.dp)
    }
}
