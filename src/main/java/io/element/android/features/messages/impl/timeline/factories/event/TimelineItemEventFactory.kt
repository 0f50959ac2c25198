package io.element.android.features.messages.impl.timeline.factories.event

class TimelineItemEventFactory
