/*
 * Immutable snapshot of profile link items, a nullable loader timestamp and a failure flag.
 */
package io.element.android.libraries.mediaviewer.impl.profile

import kotlinx.collections.immutable.ImmutableList

data class ProfileLinksState(
    val items: ImmutableList<ProfileLinkItem>,
    val loaderTimestamp: Long?,
    val isFailed: Boolean,
)
