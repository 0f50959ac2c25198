package io.element.android.features.callnative.impl

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.impl.ElementCallPlatform
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.api.core.SessionId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The native call controllers; the app graph builds one and hands it out wrapped. Each signed-in
 * session has its own [DefaultElementCallController] ([controllerFor]); [active] is the one whose
 * call was started last, the call drawn over the app.
 */
class DefaultElementCallControllers(
    private val context: Context,
    private val matrixSessionCache: MatrixSessionCache,
) {
    private val controllers = mutableMapOf<SessionId, DefaultElementCallController>()
    private val clients = mutableMapOf<SessionId, RustMatrixClient>()
    private val _active = MutableStateFlow<DefaultElementCallController?>(null)
    val active: StateFlow<DefaultElementCallController?> = _active

    /** The controller of [sessionId]'s session (made at its first call); null when it isn't signed in. */
    @Synchronized
    fun controllerFor(sessionId: SessionId): DefaultElementCallController? {
        val client = matrixSessionCache.getOrNull(sessionId) as? RustMatrixClient
            ?: return null.also { controllers.remove(sessionId); clients.remove(sessionId) }
        if (clients.put(sessionId, client) !== client) controllers.remove(sessionId)
        return controllers.getOrPut(sessionId) {
            DefaultElementCallController(client, ElementCallPlatform(context), DefaultAudioFocus(context), client.sessionCoroutineScope)
        }.also { _active.value = it }
    }

    /** Hands out each session's controller once it signs in (the latest one), so the rings of its rooms reach it. */
    suspend fun followSessions() {
        matrixSessionCache.latestClient.collect { client ->
            client?.let {
                synchronized(this) {
                    val current = _active.value
                    controllerFor(it.sessionId)
                    if (current?.state?.value != null) _active.value = current
                }
            }
        }
    }

    /**
     * Shared factory; the constructor used fixes [classId], which selects what [invoke] builds.
     * Only the app graph's call controllers (0) have a branch (see below).
     */
    class MetroFactory private constructor(
        /** 0: the app graph's call controllers, 1: the session graph's form. */
        val classId: Int,
        val context: InstanceFactory<*>,
        val matrixClientProvider: Provider<*>,
        val dependency: Provider<*>,
        val currentCallService: Provider<*>,
        val activeCallManager: Provider<*>,
        val appForegroundStateService: Provider<*>,
        val appPreferencesStore: Provider<*>,
        val featureFlagService: Provider<*>?,
    ) : Factory<Any> {
        /**
         * The app graph's call controllers. Their third dependency comes from a DefaultMxcTools
         * factory whose product has no known name; the controllers use the context and the
         * session cache only.
         */
        constructor(
            context: InstanceFactory<*>,
            matrixClientProvider: Provider<*>,
            dependency: Provider<*>,
            currentCallService: Provider<*>,
            activeCallManager: Provider<*>,
            appForegroundStateService: Provider<*>,
            appPreferencesStore: Provider<*>,
            featureFlagService: Provider<*>,
        ) : this(
            0,
            context,
            matrixClientProvider,
            dependency,
            currentCallService,
            activeCallManager,
            appForegroundStateService,
            appPreferencesStore,
            featureFlagService,
        )

        /**
         * The session graph's form (client, verification service, snackbar, indicator service,
         * rageshake availability, feature flags, enterprise service), passed to the preferences root
         * presenter. Its product has no known name, so this has no branch.
         */
        constructor(
            context: InstanceFactory<*>,
            matrixClientProvider: Provider<*>,
            dependency: Provider<*>,
            currentCallService: Provider<*>,
            activeCallManager: Provider<*>,
            appForegroundStateService: Provider<*>,
            appPreferencesStore: Provider<*>,
        ) : this(
            1,
            context,
            matrixClientProvider,
            dependency,
            currentCallService,
            activeCallManager,
            appForegroundStateService,
            appPreferencesStore,
            null,
        )

        override fun invoke(): Any = when (classId) {
            0 -> DefaultElementCallControllers(context() as Context, matrixClientProvider() as MatrixSessionCache)
            else -> error("DefaultElementCallControllers.MetroFactory: no product for classId $classId")
        }
    }
}
