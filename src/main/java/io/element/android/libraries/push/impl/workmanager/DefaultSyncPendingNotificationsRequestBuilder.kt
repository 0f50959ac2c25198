package io.element.android.libraries.push.impl.workmanager

import io.element.android.features.home.impl.search.RoomListSearchDataSource

class DefaultSyncPendingNotificationsRequestBuilder {
    /**
     * Creates a [DefaultSyncPendingNotificationsRequestBuilder]; its create function is not in the tree.
     * The graph gives it R8's merged three-provider holder over the SDK-int provider, the network
     * monitor and the feature flags.
     */
    interface Factory {
        class Impl(val delegateFactory: RoomListSearchDataSource.MetroFactory) : Factory
    }
}
