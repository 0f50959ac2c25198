/*
 * Builds injected objects through a single factory class whose integer classId picks the product.
 * MetroFactory holds two untyped providers, named for the HTTP client and the coroutine
 * dispatchers. invoke reads both and casts their values to whatever the chosen constructor takes,
 * so the same two slots also carry a media player, clipboard and toast helpers, or account APIs.
 * An id with no branch makes invoke throw IllegalStateException.
 */
package io.element.android.features.home.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.gifs.impl.GifRepository
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.toast.AndroidToastHelper
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import okhttp3.OkHttpClient

class HomeTabNodes {
    /**
     * Shared two-dependency factory; [classId] selects which object [invoke] builds.
     */
    class MetroFactory(
        val okHttpClient: Provider<*>,
        val coroutineDispatchers: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Every call constructs a new product, and each known id reads both providers again, so
         * nothing is cached between calls.
         */
        override fun invoke(): Any {
            // If a provider yields a different type from the one its branch casts to, the call
            // fails here with ClassCastException, not when the factory is created.
            return when (classId) {
                4 -> {
                    val client = okHttpClient() as OkHttpClient
                    val dispatchers = coroutineDispatchers() as CoroutineDispatchers
                    GifRepository(client, dispatchers)
                }
                // Id 28 takes the clipboard helper from the okHttpClient slot and the toast helper
                // from the coroutineDispatchers slot.
                28 -> {
                    val clipboardHelper = okHttpClient() as AndroidClipboardHelper
                    val toastHelper = coroutineDispatchers() as AndroidToastHelper
                    DefaultTextFileViewer(clipboardHelper, toastHelper)
                }
                // --- the account's e-mail screen: LogoutNodeAssistedFactory id 26 reads it
                // --- voice messages: the voice composer's player over the room's media player
                14 -> io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer(
                    okHttpClient() as io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer,
                    coroutineDispatchers() as kotlinx.coroutines.CoroutineScope,
                )
                26 -> io.element.android.features.preferences.impl.account.TgAccountEmailPresenter(
                    okHttpClient() as io.element.android.libraries.accountapi.impl.DefaultAccountSessionApi,
                    coroutineDispatchers() as io.element.android.libraries.accountapi.impl.DefaultAccountApi,
                )
                // --- end of the account's e-mail screen
                // --- history protection: the presenter R8 merged into SignedOutPresenter as present_8
                8 -> io.element.android.features.signedout.impl.SignedOutPresenter(okHttpClient(), coroutineDispatchers(), 8)
                // --- end of history protection
                else -> error("No product is known for classId $classId")
            }
        }
    }
}
