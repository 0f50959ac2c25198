package io.element.android.features.space.impl.leave

class LeaveSpacePresenter
