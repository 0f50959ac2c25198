package io.element.android.features.home.impl.roomlist

import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.coroutines.CoroutineScope

/**
 * The session's pinned chats.
 */
class PinnedChatsStore(
    private val matrixClient: MatrixClient,
    private val coroutineScope: CoroutineScope,
)
