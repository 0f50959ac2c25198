package io.element.android.features.space.impl.leave

/** The leave space screen's presenter (R8 merged other presenters into it); its body is not in the tree. */
class LeaveSpacePresenter
