package io.element.android.call.ui

/**
 * Receive diagnostics of one participant.
 */
class PeerDiagnostics
