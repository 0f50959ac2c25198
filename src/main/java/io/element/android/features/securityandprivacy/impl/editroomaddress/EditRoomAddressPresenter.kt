package io.element.android.features.securityandprivacy.impl.editroomaddress

import dev.zacsweers.metro.Provider

/** Presents the room address editor; its body is not in the tree. */
class EditRoomAddressPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }
}
