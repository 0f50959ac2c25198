/*
 * Serializable request body that carries a single login string under the key login.
 */
package io.element.android.libraries.accountapi.impl

import kotlinx.serialization.Serializable

@Serializable
internal data class ForgotRequest(val login: String)
