package io.element.android.features.messages.impl.timeline.model.event

class TimelineItemVoiceContent
