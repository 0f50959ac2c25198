package io.element.android.features.reportroom.impl

import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Reports a room of the session's client.
 */
class DefaultReportRoom(
    private val client: MatrixClient,
)
