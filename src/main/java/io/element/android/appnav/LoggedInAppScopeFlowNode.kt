package io.element.android.appnav

import dev.zacsweers.metro.Provider

class LoggedInAppScopeFlowNode {
    /**
     * R8-merged holder of two providers; the graph gives it the emojibase provider and a second
     * provider built over it, as the emoji picker presenter's injected values.
     */
    class MetroFactory(
        val emojibaseProvider: Provider<*>,
        val second: Provider<*>,
    )
}
