package io.element.android.libraries.push.impl.test

import android.content.res.Resources

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.features.announcement.impl.AnnouncementPresenter
import io.element.android.features.announcement.impl.AnnouncementStore
import io.element.android.features.messages.impl.link.LinkPresenter
import io.element.android.features.messages.impl.timeline.DefaultHtmlConverterProvider
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.migration.impl.migrations.AppMigration01
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.libraries.featureflag.impl.FeatureFlagProvider
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlin.reflect.KClass

class DefaultTestPush {
    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory : Factory<Any> {
        /**
         * Chooses which object invoke builds. Ids 0, 7 and 12 make products whose classes
         * the graph does not name, so they have no branch.
         */
        val classId: Int
        val dependency: Provider<*>

        /** Set only by the two-provider constructor, which builds the push client secret. */
        val pushClientSecretStore: Provider<*>?

        constructor(
            dependency: Provider<*>,
            classId: Int,
        ) {
            this.classId = classId
            this.dependency = dependency
            this.pushClientSecretStore = null
        }

        /**
         * Builds the push client secret from its generator ([dependency]) and its store.
         */
        constructor(
            pushClientSecretFactory: Provider<*>,
            pushClientSecretStore: Provider<*>,
        ) {
            this.classId = -1
            this.dependency = pushClientSecretFactory
            this.pushClientSecretStore = pushClientSecretStore
        }

        /** Each call invokes the providers again and returns a new object. */
        override fun invoke(): Any {
            return when (classId) {
                -1 -> DefaultPushClientSecret(
                    dependency() as Any,
                    pushClientSecretStore!!() as DataStorePushClientSecretStore,
                )
                1 -> AnnouncementPresenter(dependency() as AnnouncementStore)
                4 -> LinkPresenter(dependency() as Any)
                5 -> DefaultHtmlConverterProvider(dependency() as Any)
                // The map is the one the graph's MapFactory builds, keyed by content class.
                6 -> TimelineItemPresenterFactories(dependency() as Map<KClass<*>, *>)
                8 -> AppMigration01(dependency() as DefaultLogFilesRemover)
                // The flag service's providers: the one provider, contributed to the set as a collection.
                10 -> setOf(dependency() as FeatureFlagProvider)
                13 -> DefaultPushGatewayApiFactory(dependency() as RetrofitFactory, 1)
                15 -> AndroidStringProvider(dependency() as Resources)
                else -> error("No product for id $classId")
            }
        }
    }
}
