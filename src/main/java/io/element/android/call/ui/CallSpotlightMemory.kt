package io.element.android.call.ui

/** What the call screen remembers of its spotlight: the hero shown, and the own tile's corner. */
class CallSpotlightMemory {
    var shownHeroId: String? = null
    var ownTileCorner: ElementCallOwnTileCorner? = null
}
