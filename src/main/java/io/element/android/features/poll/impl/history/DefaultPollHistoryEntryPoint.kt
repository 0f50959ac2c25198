package io.element.android.features.poll.impl.history

/** The entry point of the poll history flow; it has no dependencies. */
class DefaultPollHistoryEntryPoint
