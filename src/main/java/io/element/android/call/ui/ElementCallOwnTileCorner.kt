package io.element.android.call.ui

/**
 * The grid corner the own tile sits in.
 */
enum class ElementCallOwnTileCorner
