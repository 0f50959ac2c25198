package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.libraries.architecture.bindings
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.x.di.AppGraph

/** Receives the test notification's broadcast. Its click handler is set by inject in onReceive. */
class TestNotificationReceiver : BroadcastReceiver() {
    lateinit var notificationClickHandler: NotificationClickHandler

    override fun onReceive(context: Context, intent: Intent) {
        context.bindings<AppGraph.Impl>().inject(this)
    }
}
