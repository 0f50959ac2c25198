/*
 * An empty class with no state or members.
 */
package io.element.android.features.messages.impl.timeline.groups

class TimelineItemGrouper
