package io.element.android.features.stickers.impl

import android.content.Context
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.features.messages.impl.timeline.TimelineChannelComments
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** The recently sent stickers of a session; its body is not in the tree. */
class RecentStickersStore(
    private val context: Context,
    private val matrixClient: MatrixClient,
) {
    /**
     * Shared two-dependency factory; [classId] selects which object [invoke] builds. Id 2: the
     * room's channel comments, built from the room and the client.
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        val matrixClient: InstanceFactory<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            return when (classId) {
                0 -> {
                    val context = context() as Context
                    val client = matrixClient() as MatrixClient
                    RecentStickersStore(context, client)
                }
                2 -> TimelineChannelComments(context() as JoinedRustRoom, matrixClient() as MatrixClient)
                else -> error("Unknown RecentStickersStore.MetroFactory classId: $classId")
            }
        }
    }
}
