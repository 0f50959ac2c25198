package io.element.android.services.analytics.noop.watchers

/** The cold start watcher of a build without analytics; it watches nothing. */
class NoopAnalyticsColdStartWatcher
