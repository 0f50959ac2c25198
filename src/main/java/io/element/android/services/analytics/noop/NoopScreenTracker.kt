package io.element.android.services.analytics.noop

class NoopScreenTracker
