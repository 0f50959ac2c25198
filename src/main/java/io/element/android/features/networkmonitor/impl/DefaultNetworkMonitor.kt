package io.element.android.features.networkmonitor.impl

class DefaultNetworkMonitor
