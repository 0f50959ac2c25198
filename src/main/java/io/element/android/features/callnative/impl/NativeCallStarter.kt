package io.element.android.features.callnative.impl

import android.content.Context
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.SessionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts native calls for the call entry point: the session's controller (of [elementCallControllers])
 * starts or joins the room's call, in the app's scope. The graph builds it as
 * MatrixSessionCache.MetroFactory id 1 (context, call controllers, app scope).
 */
class NativeCallStarter(
    private val context: Context,
    private val elementCallControllers: DefaultElementCallControllers,
    private val appCoroutineScope: CoroutineScope,
) {
    fun start(sessionId: SessionId, roomId: RoomId, isAudioCall: Boolean) {
        appCoroutineScope.launch {
            elementCallControllers.controllerFor(sessionId)?.start(roomId, isAudioCall)
        }
    }
}
