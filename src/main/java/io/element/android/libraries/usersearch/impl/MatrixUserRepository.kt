package io.element.android.libraries.usersearch.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.usersearch.api.UserSearchResult

/**
 * Looks up users for the session's client; the second dependency is built over the same client
 * by a merged factory whose product class the graph doesn't name (RetrofitFactory.MetroFactory,
 * its default branch).
 */
class MatrixUserRepository(
    private val client: MatrixClient,
    private val dataSource: Any,
) {
    /** The users of the homeserver's directory that [query] finds, ourselves left out; a blank query finds none. */
    suspend fun search(query: String): Result<List<UserSearchResult>> {
        if (query.isBlank()) return Result.success(emptyList())
        return client.searchUsers(query.trim(), MAXIMUM_SEARCH_RESULTS).map { found ->
            found.results.filter { it.userId != client.sessionId.value }.map { UserSearchResult(it) }
        }
    }

    private companion object {
        const val MAXIMUM_SEARCH_RESULTS = 10L
    }
}
