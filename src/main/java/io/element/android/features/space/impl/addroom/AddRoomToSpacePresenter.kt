package io.element.android.features.space.impl.addroom

/** Presents the rooms that can be added to a space; its body is not in the tree. */
class AddRoomToSpacePresenter
