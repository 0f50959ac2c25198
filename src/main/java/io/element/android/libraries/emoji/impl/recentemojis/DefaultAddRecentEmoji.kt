package io.element.android.libraries.emoji.impl.recentemojis

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Adds an emoji to the recently used ones.
 */
class DefaultAddRecentEmoji(
    private val matrixClient: MatrixClient,
    private val dispatchers: CoroutineDispatchers,
)
