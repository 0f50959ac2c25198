package io.element.android.libraries.push.impl.notifications

import android.content.Context

import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Resolves the events that push notifications refer to; built by the graph.
 */
class DefaultNotifiableEventResolver(
    private val stringProvider: AndroidStringProvider,
    private val matrixClientProvider: MatrixSessionCache,
    private val notificationMediaRepoFactory: DefaultNotificationMediaRepo.Factory,
    private val context: Context,
    private val permalinkParser: PermalinkParser,
    private val callNotificationEventResolver: DefaultCallNotificationEventResolver,
    private val fallbackNotificationFactory: FallbackNotificationFactory,
    private val featureFlagService: DefaultFeatureFlagService,
    private val sessionStore: DatabaseSessionStore,
)
