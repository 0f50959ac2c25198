/*
 * A displayed status variant carrying an optional callJoinedTs value, made parcelable by
 * Parcelize.
 */
package io.element.android.libraries.matrix.api.user

import kotlinx.parcelize.Parcelize

@Parcelize
data class InCall(val callJoinedTs: Long?) : DisplayedStatus
