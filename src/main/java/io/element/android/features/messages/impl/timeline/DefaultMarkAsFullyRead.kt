package io.element.android.features.messages.impl.timeline

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Marks a room as fully read.
 */
class DefaultMarkAsFullyRead(
    private val matrixClient: MatrixClient,
    private val dispatchers: CoroutineDispatchers,
)
