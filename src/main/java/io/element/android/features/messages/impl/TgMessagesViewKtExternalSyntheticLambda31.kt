/*
 * Supplies the snackbar host slot for several screens as one composable object. Each classId picks
 * how the shared SnackbarHostState is placed: lifted above the chat's bottom overlay, padded for
 * the navigation bar, or with no extra modifier.
 */
package io.element.android.features.messages.impl

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.element.android.libraries.designsystem.components.glass.LocalChatBottomOverlayHeight
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHost

/**
 * classId is fixed at construction, so one instance always renders the same placement.
 */
class TgMessagesViewKtExternalSyntheticLambda31(
    val state: SnackbarHostState,
    val classId: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (classId) {
            0 -> {
                // Keep snackbars above the chat's bottom overlay
                val overlayHeight = LocalChatBottomOverlayHeight.current
                SnackbarHost(state, Modifier.padding(bottom = overlayHeight))
            }
            // Navigation bar padding keeps the host clear of system navigation.
            1 -> SnackbarHost(state, Modifier.navigationBarsPadding())
            // Any classId not listed, like these, uses no modifier.
            2 -> SnackbarHost(state)
            3 -> SnackbarHost(state, Modifier.navigationBarsPadding())
            4 -> SnackbarHost(state, Modifier.navigationBarsPadding())
            5 -> SnackbarHost(state, Modifier.navigationBarsPadding())
            6 -> SnackbarHost(state)
            7 -> SnackbarHost(state)
            8 -> SnackbarHost(state)
            9 -> SnackbarHost(state)
            10 -> SnackbarHost(state)
            else -> SnackbarHost(state)
        }
    }
}
