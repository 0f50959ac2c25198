package io.element.android.libraries.push.impl.notifications

/** Handles the notifiable events a push produced; the push handler takes it. */
interface NotificationResultProcessor
