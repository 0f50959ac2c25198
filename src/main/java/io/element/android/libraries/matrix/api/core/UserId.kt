/*
 * Wraps a user id string in an inline value class; SessionId is an alias of it, so a session and
 * its signed-in user share one id.
 */
package io.element.android.libraries.matrix.api.core

import java.io.Serializable

@JvmInline
value class UserId(val value: String) : Serializable
