package io.element.android.features.ftue.impl.state

class DefaultFtueService
