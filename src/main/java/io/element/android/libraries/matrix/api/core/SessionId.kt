package io.element.android.libraries.matrix.api.core

/**
 * A session is named by the id of the user signed in to it.
 */
typealias SessionId = UserId
