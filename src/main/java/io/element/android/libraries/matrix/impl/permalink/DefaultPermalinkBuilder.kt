package io.element.android.libraries.matrix.impl.permalink

/** Builds permalinks to rooms, users and events; built by the graph. */
class DefaultPermalinkBuilder
