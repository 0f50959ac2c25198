package io.element.android.libraries.imagepacks.impl

import io.element.android.libraries.imagepacks.api.ImagePack
import io.element.android.libraries.imagepacks.api.ImagePackImage
import io.element.android.libraries.matrix.api.MatrixClient
import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.json.Json

/**
 * The session's image packs: the packs saved in our account data ([SavedPacksJson], each pack an
 * `images` map keyed by shortcode and a `pack` with its name, as `im.ponies` packs are).
 */
class DefaultImagePackSource {
    private val json = Json { ignoreUnknownKeys = true }

    /** The saved packs of [client]'s account, in the order they were saved. */
    suspend fun packs(client: MatrixClient): Result<List<ImagePack>> = savedPacks(client).map { saved ->
        saved.packs.map { pack ->
            ImagePack(
                id = pack.slug,
                displayName = pack.pack?.displayName ?: pack.slug,
                avatarUrl = pack.pack?.avatarUrl,
                stickers = pack.images.map { (shortcode, image) -> ImagePackImage(shortcode, image.url, image.body ?: shortcode) }.toImmutableList(),
            )
        }
    }

    /** Saves [pack] in [client]'s account data, in place of a saved pack of the same slug. */
    internal suspend fun save(client: MatrixClient, pack: SavedPackJson): Result<Unit> = savedPacks(client).mapCatching { saved ->
        val packs = saved.packs.filter { it.slug != pack.slug } + pack
        client.setAccountData(EVENT_TYPE, json.encodeToString(SavedPacksJson.serializer(), SavedPacksJson(packs))).getOrThrow()
    }

    private suspend fun savedPacks(client: MatrixClient): Result<SavedPacksJson> = client.getAccountData(EVENT_TYPE).mapCatching { content ->
        content?.let { json.decodeFromString(SavedPacksJson.serializer(), it) } ?: SavedPacksJson()
    }

    companion object {
        /** The account data that holds the saved packs. */
        const val EVENT_TYPE = "ru.mangokokos.larpgram.sticker_packs"
    }
}
