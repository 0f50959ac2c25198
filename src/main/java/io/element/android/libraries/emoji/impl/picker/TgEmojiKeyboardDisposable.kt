/*
 * Releases a resource when a Compose disposable effect leaves, and classId decides how the shared
 * MutableState value is treated: it is called as a Boolean callback with false, moved to DESTROYED
 * as a Node, or closed as a region decoder and then cleared.
 */
package io.element.android.libraries.emoji.impl.picker

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.bumble.appyx.core.node.Node
import me.saket.telephoto.subsamplingimage.internal.ImageRegionDecoder

class TgEmojiKeyboardDisposable(
    private val searchFocusCallbackDelegateInlined: MutableState<Any?>,
    private val classId: Int,
) : DisposableEffectResult {

    override fun dispose() {
        when (classId) {
            // Tells the search focus callback that focus is gone
            0 -> {
                // The generic parameter types are erased at runtime, so any function value passes
                // this cast. A function that expects another argument type only fails when it is
                // called on the next line.
                @Suppress("UNCHECKED_CAST") val callback =
                    searchFocusCallbackDelegateInlined.value as (Boolean) -> Unit
                callback(false)
            }

            // Destroys the node
            1 -> {
                val node =
                    searchFocusCallbackDelegateInlined.value as Node
                node.updateLifecycleState(Lifecycle.State.DESTROYED)
            }

            // Closes and clears the region decoder
            else -> {
                val regionDecoder =
                    searchFocusCallbackDelegateInlined.value as ImageRegionDecoder?
                regionDecoder?.close()
                // Only this branch resets the state. Later readers then see null rather than the
                // closed decoder, and a null decoder skips close but is still cleared.
                searchFocusCallbackDelegateInlined.value = null
            }
        }
    }
}
