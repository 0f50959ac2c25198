package io.element.android.features.roomdetails.impl.members.details

/** The room member details screen's presenter. */
class RoomMemberDetailsPresenter {
    /** Builds the presenter for one member; the room's graph provides it. */
    interface Factory
}
