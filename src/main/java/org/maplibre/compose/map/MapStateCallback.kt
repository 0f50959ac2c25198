/*
 * Invoked as a one-argument function on a MapState, with kind choosing the branch. Kind 0 requires
 * a non-null argument, reads current and returns null. Any other kind treats the argument as a
 * DisposableEffectScope and returns a dispose object built from 0 and the state.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.DisposableEffectScope

internal class MapStateCallback(
    private val state: MapState,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(
        arg: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                arg!!
                state.attachmentAuthority.current
                return null
            }

            else -> {
                arg as DisposableEffectScope
                return MapRuntimeKtRememberMapStateLambda4Dispose(0, state)
            }
        }
    }
}
