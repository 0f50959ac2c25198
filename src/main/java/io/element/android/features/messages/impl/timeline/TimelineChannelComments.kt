package io.element.android.features.messages.impl.timeline

class TimelineChannelComments
