/*
 * Builds a ForwardingPrivacyState from the account's own forwarding preference. It reads the
 * preference when first composed and again on retry, writes it on change, and busy marks any read
 * or write in progress. The companion's refresh function does the read. The screen shows its error
 * row when a read ends with the value still null.
 */
package io.element.android.features.preferences.impl.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import io.element.android.libraries.matrix.ui.forward.ForwardingPrivacy
import kotlinx.coroutines.launch

/**
 * The privacy category's forwarding setting: whether messages forwarded from this account link to its profile
 * ([ForwardingPrivacy]'s own preference). [ForwardingPrivacyState.allowed] is null while it could not be read.
 */
class ForwardingPrivacyPresenter(
    private val forwardingPrivacy: ForwardingPrivacy,
) {
    @Composable
    fun present(): ForwardingPrivacyState {
        // Busy starts true so the screen shows the switch form rather than the error row before
        // the first read finishes.
        val busy = remember { mutableStateOf<Boolean?>(true) }
        val allowed = remember { mutableStateOf<Boolean?>(null) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) { ForwardingPrivacyPresenterRefreshLambda(this@ForwardingPrivacyPresenter, busy, allowed).invoke(this) }
        return ForwardingPrivacyState(
            allowed = allowed.value,
            isBusy = busy.value == true,
            change = { enabled ->
                scope.launch {
                    busy.value = true
                    // A failed write leaves allowed at its old value, so the switch keeps showing
                    // the old setting. Busy is cleared either way.
                    forwardingPrivacy.setOwnPreference(enabled).onSuccess { allowed.value = enabled }
                    busy.value = false
                }
            },
            retry = { scope.launch { ForwardingPrivacyPresenterRefreshLambda(this@ForwardingPrivacyPresenter, busy, allowed).invoke(this) } },
        )
    }

    companion object {
        /** Reads the own preference again; a failed read leaves [allowed] null. */
        @Suppress("FunctionName")
        suspend fun `present$refresh`(presenter: ForwardingPrivacyPresenter, busy: MutableState<Boolean?>, allowed: MutableState<Boolean?>) {
            busy.value = true
            // getOrNull turns any failed result into null, which the view then shows as the error
            // row with Retry.
            allowed.value = presenter.forwardingPrivacy.ownPreference().getOrNull()
            busy.value = false
        }
    }
}
