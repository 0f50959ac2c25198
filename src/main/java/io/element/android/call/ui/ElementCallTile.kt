package io.element.android.call.ui

/**
 * One tile of the call screen.
 */
class ElementCallTile
