package io.element.android.features.call.impl.receivers

class DeclineCallBroadcastReceiver
