package io.element.android.features.call.impl.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.architecture.bindings
import io.element.android.x.di.AppGraph
import kotlinx.coroutines.CoroutineScope

/** Receives the decline action of an incoming call. Its fields are set by inject in onReceive. */
class DeclineCallBroadcastReceiver : BroadcastReceiver() {
    lateinit var activeCallManager: DefaultActiveCallManager
    lateinit var appCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        context.bindings<AppGraph.Impl>().inject(this)
    }
}
