/*
 * Parcelable pair of emoji and text, where both are required and non-null.
 */
package io.element.android.libraries.matrix.api.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserStatus(
    val emoji: String,
    val text: String,
) : Parcelable
