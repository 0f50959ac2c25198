/*
 * Adapts a plain velocity callback to a suspend (CoroutineScope, Float) signature, ignoring the
 * scope and forwarding the pixels-per-second velocity unchanged.
 */
package io.element.android.features.messages.impl.attachments.tgattach

/** Drag-stopped handler for [io.element.android.features.messages.impl.attachments.tgattach.SheetHeader]. */
internal class SheetHeaderDragStopped(
    private val onDragStopped: (Float) -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope, Float) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope, velocityPxPerSec: Float) {
        onDragStopped(velocityPxPerSec)
    }
}
