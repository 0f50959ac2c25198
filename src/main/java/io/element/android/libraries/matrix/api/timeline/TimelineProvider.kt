package io.element.android.libraries.matrix.api.timeline

/** Gives access to the timeline a screen is showing. */
interface TimelineProvider
