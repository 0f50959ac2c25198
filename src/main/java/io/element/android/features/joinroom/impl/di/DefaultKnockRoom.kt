/*
 * A single factory class builds one of several unrelated objects, each from the same one
 * dependency. The classId given at construction picks which object invoke() builds, and which type
 * the dependency is cast to before it is passed to that constructor.
 */
package io.element.android.features.joinroom.impl.di

import android.content.Context
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.features.gifs.impl.RecentGifsStore
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailureFactory
import io.element.android.features.messages.impl.utils.messagesummary.DefaultMessageSummaryFormatter
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/**
 * The outer class has no members of its own; it only holds MetroFactory.
 */
class DefaultKnockRoom {
    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val context: InstanceFactory<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Each call builds a new object and calls the dependency's factory again; nothing is
         * cached.
         */
        override fun invoke(): Any {
            // If the dependency is not of the type the chosen branch casts to, the call throws
            // ClassCastException.
            return when (classId) {
                2 -> RecentGifsStore(context() as Context)
                // Despite the field's name, this branch and the one below cast the dependency to a
                // room type rather than to Context.
                7 -> KnockRequestsService(context() as JoinedRustRoom)
                12 -> VerifiedUserSendFailureFactory(context() as BaseRoom)
                16 -> DefaultMessageSummaryFormatter(context() as Context)
                20 -> DefaultRageShake(context() as Context)
                21 -> DefaultScreenshotHolder(context() as Context)
                26 -> AndroidClipboardHelper(context() as Context)
                28 -> DefaultDateTimeObserver(context() as Context)
                else -> error("No product is known for classId $classId")
            }
        }
    }
}
