package io.element.android.features.startchat.impl.root

/**
 * Events of the start chat screen; each case is a final StartChatEvent$ class (Java) or a nested class.
 * Not sealed: the Java cases, compiled after Kotlin, would not be among its permitted subclasses.
 */
interface StartChatEvent {
    /** The failed DM start's error is dismissed. */
    data object CancelStartDM : StartChatEvent
}
