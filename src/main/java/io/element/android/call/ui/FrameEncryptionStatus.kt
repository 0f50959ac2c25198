package io.element.android.call.ui

/**
 * The E2EE state of one participant's media frames.
 */
class FrameEncryptionStatus
