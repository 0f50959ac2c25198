/*
 * A displayed status variant that wraps a UserStatus holding emoji and text.
 */
package io.element.android.libraries.matrix.api.user

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserSet(val status: UserStatus) : DisplayedStatus
