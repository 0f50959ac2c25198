package io.element.android.features.roomdetails.impl.members.details

class RoomMemberDetailsPresenter {
    /** Made by the room member binding container's provider; the member details node takes it. */
    interface Factory
}
