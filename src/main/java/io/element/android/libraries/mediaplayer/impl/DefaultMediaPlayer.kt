package io.element.android.libraries.mediaplayer.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.featureflag.impl.FeatureCollection
import io.element.android.libraries.featureflag.impl.FeatureFlagProvider

/** The app's media player; its body is not in the tree. */
class DefaultMediaPlayer {
    /**
     * Shared three-dependency factory; [classId] selects which object [invoke] builds. Ids 2, 10 and 13
     * have a branch: the other products' classes or their inputs' classes are not in the tree.
     */
    class MetroFactory(
        val player: Provider<*>,
        val coroutineScope: Provider<*>,
        val audioFocus: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any {
            return when (classId) {
                // The set of flag providers, the build meta and the feature collection.
                10 -> DefaultFeatureFlagService(
                    player() as Set<FeatureFlagProvider>,
                    coroutineScope() as BuildMeta,
                    audioFocus() as FeatureCollection,
                )
                // The enterprise service; its class here takes none of its inputs yet.
                2 -> io.element.android.features.enterprise.impl.DefaultEnterpriseService()
                // The notification bitmap loader (context, SDK level, mxc tools); its class here takes none of them yet.
                13 -> io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader()
                else -> error("Unknown DefaultMediaPlayer.MetroFactory classId: $classId")
            }
        }
    }
}
