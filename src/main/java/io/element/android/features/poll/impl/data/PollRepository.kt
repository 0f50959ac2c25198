package io.element.android.features.poll.impl.data

class PollRepository
