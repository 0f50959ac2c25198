/*
 * Wraps a refresh step as a suspend function value that takes a coroutine scope. When invoked, it
 * ignores the scope and passes the presenter with its busy and allowed states to the presenter's
 * shared refresh routine.
 */
package io.element.android.features.preferences.impl.category

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ForwardingPrivacyPresenterRefreshLambda(
    private val presenter: ForwardingPrivacyPresenter,
    private val busyDelegate: MutableState<*>,
    private val allowedDelegate: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Both states are held star-projected, so these unchecked casts rely on each one actually
     * holding a Boolean? value.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        ForwardingPrivacyPresenter.`present$refresh`(
            presenter,
            busyDelegate as MutableState<Boolean?>,
            allowedDelegate as MutableState<Boolean?>,
        )
    }
}
