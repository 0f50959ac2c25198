package io.element.android.libraries.push.impl.workmanager

class FetchPendingNotificationsWorker
