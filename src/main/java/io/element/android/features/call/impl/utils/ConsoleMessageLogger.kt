package io.element.android.features.call.impl.utils

/** The call screen's console message logger; each call activity gets its own. */
class ConsoleMessageLogger
