/*
 * Parcelable user record in which only userId is required; every other field defaults to null, so
 * a user can be built from an ID alone.
 */
package io.element.android.libraries.matrix.api.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MatrixUser(
    val userId: String,
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val displayedStatus: DisplayedStatus? = null,
    val rawStatus: UserStatus? = null,
    val avatarThumbnail: String? = null,
) : Parcelable
