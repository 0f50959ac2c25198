package io.element.android.libraries.mediaviewer.impl.datasource

class TimelineMediaItemsFactory
