package io.element.android.libraries.matrix.api.timeline

class TimelineProvider
