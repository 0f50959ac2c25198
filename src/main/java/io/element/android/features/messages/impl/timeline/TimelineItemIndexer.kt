/*
 * A timeline item indexer with no members, and a MetroFactory that builds a new one on each
 * invoke().
 */
package io.element.android.features.messages.impl.timeline

import dev.zacsweers.metro.internal.Factory

class TimelineItemIndexer {
    class MetroFactory : Factory<TimelineItemIndexer> {
        override fun invoke(): TimelineItemIndexer = TimelineItemIndexer()
    }
}
