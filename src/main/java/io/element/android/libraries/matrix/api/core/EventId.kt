/*
 * Wraps an event id string in an inline value class: usually passed as a bare String, yet not
 * mixed up with other ids by type.
 */
package io.element.android.libraries.matrix.api.core

import java.io.Serializable

@JvmInline
value class EventId(val value: String) : Serializable
