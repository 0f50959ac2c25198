package io.element.android.features.invite.impl

class DefaultSeenInvitesStoreFactory
