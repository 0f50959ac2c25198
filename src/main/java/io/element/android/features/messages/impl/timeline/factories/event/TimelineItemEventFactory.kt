package io.element.android.features.messages.impl.timeline.factories.event

import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter

/** Builds one timeline event's UI model; its body and its assisted parameters are not in the tree. */
class TimelineItemEventFactory {
    /**
     * Creates a [TimelineItemEventFactory]; its create function is not in the tree. The delegate is
     * R8's merged five-provider holder, here holding the content factory, the client, the date
     * formatter, the permalink parser and the message summary formatter.
     */
    interface Creator {
        class Impl(val delegateFactory: DefaultInvitePeoplePresenter.MetroFactory) : Creator
    }
}
