/*
 * Immutable data for one shared-link row: ids, title, optional text, its URLs and a send date.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import kotlinx.collections.immutable.ImmutableList

data class ProfileLinkItem(
    val id: String,
    val eventId: String?,
    val title: String,
    val text: String?,
    val urls: ImmutableList<String>,
    val dateSent: String,
)
