package io.element.android.features.startchat.impl.root

/**
 * Events of the start chat screen; each case is a final StartChatEvent$ class.
 */
sealed interface StartChatEvent
