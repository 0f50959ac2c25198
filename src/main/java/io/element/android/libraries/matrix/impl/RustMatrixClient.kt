package io.element.android.libraries.matrix.impl

import dev.zacsweers.metro.Provider
import io.element.android.libraries.accountapi.api.AccountSessionApi
import io.element.android.libraries.accountapi.impl.AccountHttp
import io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.SyncServiceInterface
import kotlin.coroutines.cancellation.CancellationException

/**
 * A signed-in session's client, over the SDK's [Client]. Its work runs in [sessionCoroutineScope],
 * which lives as long as the session.
 */
class RustMatrixClient(
    val innerClient: Client,
    innerSyncService: SyncServiceInterface,
    val sessionCoroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    accountHttp: AccountHttp,
) : MatrixClient {
    override val sessionId: SessionId = UserId(innerClient.userId())

    val syncService = RustSyncService(innerSyncService, sessionCoroutineScope)

    override val sessionApi: AccountSessionApi = DefaultAccountSessionApi(accountHttp) { innerClient.session().accessToken }

    // Unset means allowed: forwarded messages link to the sender's profile unless they turned it off.
    override suspend fun getForwardingProfileLink(userId: UserId): Result<Boolean> = runCatchingExceptions {
        withContext(dispatchers.io) {
            innerClient.getProfileField(userId.value, FORWARDING_PROFILE_LINK_FIELD)?.toBooleanStrict() ?: true
        }
    }

    override suspend fun setForwardingProfileLink(enabled: Boolean): Result<Unit> = runCatchingExceptions {
        withContext(dispatchers.io) {
            innerClient.setProfileField(FORWARDING_PROFILE_LINK_FIELD, enabled.toString())
        }
    }

    /**
     * Makes the client of a session the SDK has restored.
     */
    interface Factory {
        fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope): RustMatrixClient

        class Impl(
            private val dispatchers: CoroutineDispatchers,
            private val accountHttp: AccountHttp,
        ) : Factory {
            /** As the graph builds it: over the holder of the client factory's providers. */
            constructor(delegateFactory: MetroFactory) : this(
                delegateFactory.dispatchers() as CoroutineDispatchers,
                delegateFactory.accountHttp() as AccountHttp,
            )

            override fun create(client: Client, syncService: SyncServiceInterface, sessionCoroutineScope: CoroutineScope) =
                RustMatrixClient(client, syncService, sessionCoroutineScope, dispatchers, accountHttp)
        }
    }

    /**
     * The graph's holder of the client factory's injected providers (R8 kept it under a library
     * name), in the order the graph passes them.
     */
    class MetroFactory(
        @JvmField val sessionStore: Provider<*>,
        @JvmField val appCoroutineScope: Provider<*>,
        @JvmField val dispatchers: Provider<*>,
        @JvmField val systemClock: Provider<*>,
        @JvmField val mxcTools: Provider<*>,
        @JvmField val featureFlagService: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val workManagerScheduler: Provider<*>,
        @JvmField val searchBackfillServiceFactory: Provider<*>,
        @JvmField val accountHttp: Provider<*>,
    )

    private companion object {
        const val FORWARDING_PROFILE_LINK_FIELD = "ru.mangokokos.larpgram.forwarding_profile_link"

        // Like runCatching, but lets cancellation through.
        inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
            try {
                Result.success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
    }
}
