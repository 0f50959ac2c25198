package io.element.android.features.home.impl.components

/**
 * Binds [action] to [onAction] as a no-argument callback.
 */
internal fun swipeActionCallback(
    onAction: (SwipeAction) -> Unit,
    action: SwipeAction,
): () -> Unit = {
    onAction(action)
}
