/*
 * Moves the client's add-recent-emoji call onto the IO dispatcher, so callers can suspend on it
 * from any thread; the client's Result, success or failure, is returned as is.
 */
package io.element.android.libraries.emoji.impl.recentemojis

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.coroutines.withContext

/**
 * Adds an emoji to the recently used ones.
 */
class DefaultAddRecentEmoji(
    private val matrixClient: MatrixClient,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend operator fun invoke(emoji: String): Result<Unit> = withContext(dispatchers.io) {
        matrixClient.addRecentEmoji(emoji)
    }
}
