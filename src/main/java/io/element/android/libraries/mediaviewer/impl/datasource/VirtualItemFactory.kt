/*
 * Holds a date formatter; TimelineMediaItemsFactory takes one as its virtualItemFactory.
 */
package io.element.android.libraries.mediaviewer.impl.datasource

import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter

class VirtualItemFactory(
    private val dateFormatter: DefaultDateFormatter,
)
