package io.element.android.features.messages.impl.timeline.model.event

/** A call notice (an RTC notification): a member started a voice call ([isVoiceCall]) or a video call. */
data class TimelineItemRtcNotificationContent(val isVoiceCall: Boolean) : TimelineItemEventContent
