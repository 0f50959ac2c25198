package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.libraries.architecture.bindings
import io.element.android.x.di.AppGraph

/** Receives the notifications' actions. Its handler is set by inject in onReceive. */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    lateinit var notificationBroadcastReceiverHandler: NotificationBroadcastReceiverHandler

    override fun onReceive(context: Context, intent: Intent) {
        context.bindings<AppGraph.Impl>().inject(this)
    }
}
