package io.element.android.features.preferences.impl.root

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

/**
 * Extra profile data for the preferences root screen.
 */
data class TgProfileExtras(
    val about: String?,
    val isKeyBackupMissing: Boolean,
    val isSessionUnverified: Boolean,
    val profileLink: String?,
    val profileMusic: (@Composable (Modifier) -> Unit)?,
    // the unverified-session row opens the session's verification
    val onVerifySession: (() -> Unit)? = null,
)
