package io.element.android.features.securebackup.impl.setup

import dev.zacsweers.metro.Provider

/** Presents the recovery key setup; its body is not in the tree. */
class SecureBackupSetupPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
