/*
 * LazyListState helpers that snap or jump to an item without animation, or jump near the top
 * before animating there.
 */
package androidx.compose.foundation.lazy

/**
 * Snaps to the item at [value] with no scroll offset.
 */
internal suspend fun LazyListState.snapToFirstItemIndex(value: Int) {
    snapToItemIndexInternal(
        index = value,
        scrollOffset = 0
    )
}
/**
 * Jumps to item 10 when the list is scrolled further than that, then animates to the top.
 */
internal suspend fun LazyListState.scrollToItemThenAnimateToTop() {
    val firstVisibleItemIndex = firstVisibleItemIndex
    // Past item 10 the list first jumps to item 10, so from item 50 only ten items are animated.
    // From item 5 it animates directly.
    if (firstVisibleItemIndex > 10) {
        scrollToItem(
            index = 10
        )
    }
    animateScrollToItem(
        index = 0
    )
}
/**
 * Jumps to the first item.
 */
internal suspend fun LazyListState.scrollToTop() {
    scrollToItem(0)
}
