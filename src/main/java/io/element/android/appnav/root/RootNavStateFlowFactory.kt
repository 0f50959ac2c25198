/*
 * Builds one of two objects from five shared providers, chosen by a numeric id. The nested
 * MetroFactory keeps the providers and the id. Its invoke resolves all five providers, casts each
 * result to the type the chosen constructor takes, and calls that constructor. Id 2 yields the
 * timeline event formatter and id 3 the share presenter; any other id throws
 * IllegalStateException. The outer class holds no state of its own.
 */
package io.element.android.appnav.root

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.eventformatter.impl.DefaultTimelineEventFormatter
import io.element.android.libraries.eventformatter.impl.ProfileChangeContentFormatter
import io.element.android.libraries.eventformatter.impl.RoomMembershipContentFormatter
import io.element.android.libraries.eventformatter.impl.StateContentFormatter
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

class RootNavStateFlowFactory {
    /**
     * Shared five-dependency factory; [classId] selects which object [invoke] builds. Each call
     * builds a new object.
     */
    class MetroFactory(
        val stringProvider: Provider<*>,
        val buildMeta: Provider<*>,
        val roomMembershipContentFormatter: Provider<*>,
        val profileChangeContentFormatter: Provider<*>,
        val stateContentFormatter: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Providers are resolved only inside the matched branch, so an unknown id such as 5 fails
         * before any provider runs. A cast throws ClassCastException when a provider yields a
         * different type.
         */
        override fun invoke(): Any = when (classId) {
            // The argument order follows the provider fields: string provider, build meta, then
            // the membership, profile change and state formatters.
            2 -> DefaultTimelineEventFormatter(
                stringProvider() as AndroidStringProvider,
                buildMeta() as BuildMeta,
                roomMembershipContentFormatter() as RoomMembershipContentFormatter,
                profileChangeContentFormatter() as ProfileChangeContentFormatter,
                stateContentFormatter() as StateContentFormatter,
            )
            // The player sheet's presenter, which R8 merged into SharePresenter.
            3 -> io.element.android.features.share.impl.SharePresenter(
                (stringProvider() as io.element.android.libraries.matrix.api.core.UserId).value,
                buildMeta() as io.element.android.libraries.musicplayer.api.MusicPlayer,
                roomMembershipContentFormatter() as io.element.android.libraries.musicplayer.impl.profile.DefaultProfileMusic,
                profileChangeContentFormatter() as io.element.android.libraries.musicplayer.impl.MusicCopyPolicy,
                stateContentFormatter() as io.element.android.libraries.musicplayer.impl.AndroidMusicLibraryExporter,
            )
            else -> error("No product for id $classId")
        }
    }
}
