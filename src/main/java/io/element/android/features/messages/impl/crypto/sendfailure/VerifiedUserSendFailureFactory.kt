package io.element.android.features.messages.impl.crypto.sendfailure

import io.element.android.libraries.matrix.api.room.BaseRoom

/**
 * Makes the send failures of messages to verified users.
 */
class VerifiedUserSendFailureFactory(
    private val room: BaseRoom,
)
