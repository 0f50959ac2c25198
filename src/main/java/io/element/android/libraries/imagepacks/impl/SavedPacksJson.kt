/*
 * Serializable wrapper holding all saved packs; a missing packs key decodes as an empty list.
 */
package io.element.android.libraries.imagepacks.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class SavedPacksJson(
    val packs: List<SavedPackJson> = listOf(),
)
