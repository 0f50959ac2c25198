package io.element.android.libraries.deeplink.impl.usecase

/** Shares an invitation to the app; its body is not in the tree. */
class DefaultInviteFriendsUseCase
