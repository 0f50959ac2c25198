package io.element.android.features.rageshake.impl.reporter

class DefaultBugReporter
