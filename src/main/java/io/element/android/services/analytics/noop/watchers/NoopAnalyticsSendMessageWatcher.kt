package io.element.android.services.analytics.noop.watchers

/** The send-message watcher of a build without analytics; it watches nothing. */
class NoopAnalyticsSendMessageWatcher
