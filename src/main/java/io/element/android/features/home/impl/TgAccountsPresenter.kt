/*
 * Lists every stored session as an account for the home's switcher, comparing each session's user
 * id with the client's own session. present starts from an empty list and replaces it once the
 * store has been read, so the switcher is empty until then.
 */
package io.element.android.features.home.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The accounts of the home's account switcher: one for each stored session, the one of [matrixClient]
 * marked as current.
 */
class TgAccountsPresenter(
    private val matrixClient: MatrixClient,
    private val sessionStore: DatabaseSessionStore,
) : Presenter<ImmutableList<TgAccount>> {
    @Composable
    override fun present(): ImmutableList<TgAccount> {
        // Without keys, the producer runs once while present stays composed, so sessions stored
        // later appear only after it leaves and re-enters composition.
        val accounts by produceState<ImmutableList<TgAccount>>(persistentListOf()) {
            value = sessionStore.getAllSessions().mapIndexed { index, session ->
                val user = MatrixUser(session.userId)
                accountFlowEntry(session.userId == matrixClient.sessionId.value, user)(user, index)
            }.toImmutableList()
        }
        return accounts
    }
}
