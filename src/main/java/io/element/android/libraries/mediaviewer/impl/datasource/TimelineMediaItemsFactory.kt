package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/** Makes the gallery's media items of a media timeline's items; built by the room graph. */
class TimelineMediaItemsFactory(
    private val dispatcher: CoroutineDispatchers,
    private val virtualItemFactory: VirtualItemFactory,
    private val eventItemFactory: EventItemFactory,
)
