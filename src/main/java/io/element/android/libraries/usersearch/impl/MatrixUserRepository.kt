package io.element.android.libraries.usersearch.impl

import io.element.android.libraries.matrix.api.MatrixClient

/**
 * Looks up users for the session's client; the second dependency is built over the same client
 * by a merged factory whose product class the graph doesn't name (RetrofitFactory.MetroFactory,
 * its default branch).
 */
class MatrixUserRepository(
    private val client: MatrixClient,
    private val dataSource: Any,
)
