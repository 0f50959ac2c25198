package io.element.android.features.messages.impl.timeline.factories

class TimelineItemsFactory
