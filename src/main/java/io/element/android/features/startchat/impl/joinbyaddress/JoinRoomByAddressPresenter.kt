package io.element.android.features.startchat.impl.joinbyaddress

import io.element.android.features.share.impl.ShareNode

/** Presents the join-by-address screen; JoinRoomByAddressNode builds it from the matrix client and room alias helper that [Factory.Impl.delegateFactory] yields. */
class JoinRoomByAddressPresenter {
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: ShareNode.MetroFactory) : Factory
    }
}
