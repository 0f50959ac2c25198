package io.element.android.features.call.impl.ui

class IncomingCallActivity
