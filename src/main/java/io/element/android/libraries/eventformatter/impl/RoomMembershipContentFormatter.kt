package io.element.android.libraries.eventformatter.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Formats room membership events as text.
 */
class RoomMembershipContentFormatter(
    private val matrixClient: MatrixClient,
    private val stringProvider: AndroidStringProvider,
)
