/*
 * Holds what an incoming verification screen shows: the current step, the incoming request, and a
 * sink that takes user events. Its only step, Initial, carries the user, device details, a
 * formatted sign-in time and a waiting flag.
 */
package io.element.android.features.verifysession.impl.incoming

import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.api.verification.VerificationRequest

data class IncomingVerificationState(
    val step: Step,
    val request: VerificationRequest.Incoming,
    val eventSink: (IncomingVerificationEvents) -> Unit,
) {
    sealed interface Step {
        data class Initial(
            val currentUser: MatrixUser,
            val deviceDisplayName: String?,
            val deviceId: String,
            val formattedSignInTime: String,
            val isWaiting: Boolean,
        ) : Step
    }
}
