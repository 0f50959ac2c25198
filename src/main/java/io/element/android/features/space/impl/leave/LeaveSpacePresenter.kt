package io.element.android.features.space.impl.leave

/** The leave space screen's presenter. */
class LeaveSpacePresenter
