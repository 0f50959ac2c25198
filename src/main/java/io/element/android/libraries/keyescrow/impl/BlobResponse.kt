/*
 * Serializable wrapper that maps a JSON object's single blob field to BlobJson.
 */
package io.element.android.libraries.keyescrow.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class BlobResponse(val blob: BlobJson)
