package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.matrix.api.timeline.TimelineProvider

class TimelineController : TimelineProvider
