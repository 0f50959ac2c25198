package io.element.android.libraries.emoji.impl.recentemojis

import io.element.android.emojibasebindings.Emoji
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.coroutines.withContext

/**
 * The recently used emojis, the latest first, as the emojibase data knows them (a skin tone's
 * variant as an emoji of its own); built by MatrixSessionCache.MetroFactory id 18.
 */
class DefaultGetRecentEmojis(
    private val matrixClient: MatrixClient,
    private val dispatchers: CoroutineDispatchers,
    private val emojibaseProvider: DefaultEmojibaseProvider,
) {
    suspend operator fun invoke(): Result<List<Emoji>> = withContext(dispatchers.io) {
        matrixClient.getRecentEmojis().map { recent ->
            val emojis = emojibaseProvider.deferred.await().categories.values.flatten()
            val byUnicode = HashMap<String, Emoji>()
            emojis.forEach { emoji ->
                byUnicode[emoji.unicode] = emoji
                emoji.skins?.forEach { skin -> byUnicode[skin.unicode] = Emoji(skin.hexcode, skin.label, emoji.tags, emoji.shortcodes, skin.unicode, null) }
            }
            recent.mapNotNull { byUnicode[it] }
        }
    }
}
