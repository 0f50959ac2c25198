package io.element.android.features.space.impl.leave

import dev.zacsweers.metro.Provider

/**
 * A class R8 merged several presenters into (the secure backup recovery key entry, authorized
 * spaces, space settings and account selection screens take it); its body is not in the tree.
 */
class LeaveSpacePresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
