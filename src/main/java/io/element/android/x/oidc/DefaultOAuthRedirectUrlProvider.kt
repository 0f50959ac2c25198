package io.element.android.x.oidc

import android.content.SharedPreferences

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory

import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.pushproviders.firebase.DefaultFirebaseGatewayProvider
import io.element.android.libraries.pushproviders.firebase.SharedPreferencesFirebaseStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushstore.impl.clientsecret.DataStorePushClientSecretStore
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

import kotlinx.coroutines.CoroutineScope

/**
 * Gives the redirect URL of the OAuth login, over the app's strings.
 */
class DefaultOAuthRedirectUrlProvider(
    private val stringProvider: AndroidStringProvider,
) {
    /**
     * Shared one-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val stringProvider: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Each call invokes the provider again and returns a new object. Ids 2, 3, 4 and 8 build
         * products whose classes the graph does not name, so they have no branch.
         */
        override fun invoke(): Any {
            return when (classId) {
                0 -> DefaultOAuthRedirectUrlProvider(stringProvider() as AndroidStringProvider)
                1 -> DefaultFirebaseGatewayProvider(stringProvider() as DefaultEnterpriseService)
                5 -> SharedPreferencesFirebaseStore(stringProvider() as SharedPreferences)
                6 -> UnifiedPushRemovedGatewayThrottler(stringProvider() as CoroutineScope)
                7 -> DataStorePushClientSecretStore(stringProvider() as DefaultPreferencesDataStoreFactory)
                10 -> DefaultAppErrorStateService(stringProvider() as AndroidStringProvider)
                // --- voice messages: the voice recorder's encoder, over the audio config
                9 -> io.element.android.libraries.voicerecorder.impl.audio.Encoder(stringProvider() as io.element.android.libraries.voicerecorder.impl.audio.AudioConfig)
                else -> error("No product for id $classId")
            }
        }
    }
}
