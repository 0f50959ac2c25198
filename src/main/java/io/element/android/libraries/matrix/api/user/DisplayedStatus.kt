package io.element.android.libraries.matrix.api.user

import android.os.Parcelable

/**
 * The status shown next to a user: one the user set ([UserSet]) or an ongoing call ([InCall]).
 */
sealed interface DisplayedStatus : Parcelable
