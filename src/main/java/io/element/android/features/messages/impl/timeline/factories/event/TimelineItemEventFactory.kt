package io.element.android.features.messages.impl.timeline.factories.event

import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter

class TimelineItemEventFactory {
    interface Creator {
        /**
         * The assisted creator the graph hands out, over the holder of the factory's providers
         * (R8 kept that holder as `DefaultInvitePeoplePresenter.MetroFactory`).
         */
        class Impl(@JvmField val delegateFactory: DefaultInvitePeoplePresenter.MetroFactory) : Creator
    }
}
