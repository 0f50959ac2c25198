package io.element.android.features.call.impl

import android.content.Context
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.features.callnative.impl.NativeCallStarter
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import kotlinx.coroutines.CoroutineScope

/**
 * Where other features start a call. [callIntentFactory] is the product of an R8-merged factory
 * (MatrixSessionCache.MetroFactory id 1, over the context and the call controllers): the native
 * call's starter. [activeCallManager] comes as null while its inputs are not in the build.
 */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: DefaultActiveCallManager?,
    private val callIntentFactory: NativeCallStarter,
    private val featureFlagService: DefaultFeatureFlagService,
    private val appCoroutineScope: CoroutineScope,
) {
    /** Starts or joins [roomId]'s call in [sessionId]'s session. */
    fun startCall(sessionId: SessionId, roomId: RoomId, isAudioCall: Boolean) = callIntentFactory.start(sessionId, roomId, isAudioCall)
}
