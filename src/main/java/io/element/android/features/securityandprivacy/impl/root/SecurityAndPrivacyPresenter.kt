package io.element.android.features.securityandprivacy.impl.root

import dev.zacsweers.metro.Provider

/** Presents a room's security and privacy settings; its body is not in the tree. */
class SecurityAndPrivacyPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
