package io.element.android.features.invitepeople.impl

class DefaultInvitePeopleRenderer
