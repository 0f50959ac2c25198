/*
 * Declares the slash command parser's constructor and a shared factory that builds one of several
 * unrelated objects from three providers, chosen by a numeric classId. The provider fields keep
 * the parser's names, but each branch casts them to whatever it needs, such as an HTTP client,
 * dispatchers or a session store. A provider bound to the wrong type fails with ClassCastException
 * only when invoke runs.
 */
package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.gifs.impl.GifSender
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.mediaviewer.impl.datasource.EventItemFactory
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.io.File

/** Parses the composer's slash commands; its body is not in the tree. */
class CommandParser(
    private val appPreferencesStore: DefaultAppPreferencesStore,
    private val featureFlagService: DefaultFeatureFlagService,
    private val stringProvider: AndroidStringProvider,
) {
    /**
     * Shared three-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val appPreferencesStore: Provider<*>,
        val featureFlagService: Provider<*>,
        val stringProvider: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Each call invokes the three providers again and returns a new object. Ids without a
         * branch throw.
         */
        override fun invoke(): Any {
            // Each branch passes the first, second and third provider's value as the first, second
            // and third constructor argument. An id without a branch, such as 1 or 13, reaches
            // error(), which throws IllegalStateException.
            return when (classId) {
                // Id 0 builds the parser itself; it is the only branch whose casts match the field
                // names.
                0 -> {
                    val store = appPreferencesStore() as DefaultAppPreferencesStore
                    val service = featureFlagService() as DefaultFeatureFlagService
                    val provider = stringProvider() as AndroidStringProvider
                    CommandParser(store, service, provider)
                }
                // Id 2 builds a GIF sender from an HTTP client, dispatchers and a cache folder.
                2 -> {
                    val client = appPreferencesStore() as OkHttpClient
                    val dispatchers = featureFlagService() as CoroutineDispatchers
                    val cacheDir = stringProvider() as File
                    GifSender(client, dispatchers, cacheDir)
                }
                // The gallery's media item factory of a room's media timeline.
                12 -> {
                    val dispatchers = appPreferencesStore() as CoroutineDispatchers
                    val virtualItemFactory = featureFlagService() as VirtualItemFactory
                    val eventItemFactory = stringProvider() as EventItemFactory
                    TimelineMediaItemsFactory(dispatchers, virtualItemFactory, eventItemFactory)
                }
                // Id 14 builds the pusher subscriber from build metadata, the push client secret
                // and the per-user push store factory.
                14 -> {
                    val meta = appPreferencesStore() as BuildMeta
                    val secret = featureFlagService() as DefaultPushClientSecret
                    val factory = stringProvider() as DefaultUserPushStoreFactory
                    DefaultPusherSubscriber(meta, secret, factory)
                }
                // Id 19 builds the session observer; the scope comes from the second provider and
                // the dispatchers from the third, matching DefaultSessionObserver's constructor
                // order.
                19 -> {
                    val store = appPreferencesStore() as DatabaseSessionStore
                    val scope = featureFlagService() as CoroutineScope
                    val dispatchers = stringProvider() as CoroutineDispatchers
                    DefaultSessionObserver(store, scope, dispatchers)
                }
                else -> error("Unknown CommandParser.MetroFactory classId: $classId")
            }
        }
    }
}
