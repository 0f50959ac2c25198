package io.element.android.libraries.matrix.api.core

import java.io.Serializable

/** The id of a timeline item, kept while the item changes (a local echo that gets sent keeps it). */
@JvmInline
value class UniqueId(val value: String) : Serializable
