package io.element.android.features.poll.impl.create

class DefaultCreatePollEntryPoint
