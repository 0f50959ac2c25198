package io.element.android.libraries.push.impl.history

/** Records received pushes; the push handler takes it. */
interface PushHistoryService
