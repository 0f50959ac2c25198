package io.element.android.features.home.impl.spacefilters

/**
 * What the space-folder swipe lends to the pills above it: [request] animates the swipe to a page (0 is all
 * rooms, then one page per space), [positionProvider] gives the swipe's position in pages (1.5 is halfway
 * between pages 1 and 2). Both are null while no swipe is shown; the pills then switch the filter
 * themselves. [freshIndex] is the page the swipe last left on.
 */
class SpaceFolderPagerState {
    var request: ((Any?) -> Any?)? = null
    var positionProvider: (() -> Float)? = null
    var freshIndex: Int? = null

    fun setFreshIndex(index: Int) {
        freshIndex = index
    }
}
