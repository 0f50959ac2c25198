package io.element.android.libraries.matrix.impl.encryption

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState
import org.gallarel.rustcomponents.sdk.encryption

/**
 * The session's encryption over the SDK [client]: recovery (the recovery key that opens the key
 * backup), whether this session is verified, and other users' identities as we see them.
 */
class RustEncryptionService(private val client: Client) {
    suspend fun isRecoveryEnabled(): Boolean = client.encryption().recoveryState() == RecoveryState.ENABLED

    /** Sets recovery up; the new recovery key. */
    suspend fun enableRecovery(): Result<String> = runCatchingExceptions { client.encryption().enableRecovery(waitForBackupsToUpload = false) }

    /** Recovers this session with [recoveryKey]: the key backup opens and the session is verified. */
    suspend fun recover(recoveryKey: String): Result<Unit> = runCatchingExceptions { client.encryption().recover(recoveryKey) }

    /** This session's device id. */
    val deviceId: String get() = client.deviceId()

    fun isSessionVerified(): Boolean = client.encryption().verificationState() == VerificationState.VERIFIED

    /** [userId]'s identity as we see it; null when the user has none. */
    suspend fun getUserIdentity(userId: UserId): Result<IdentityState?> = runCatchingExceptions {
        client.encryption().userIdentity(userId.value)?.let { identity ->
            when {
                identity.hasVerificationViolation() -> IdentityState.VerificationViolation
                identity.isVerified() -> IdentityState.Verified
                else -> IdentityState.Unverified
            }
        }
    }

    /** Withdraws our verification of [userId]'s identity. */
    suspend fun withdrawVerification(userId: UserId): Result<Unit> = runCatchingExceptions {
        client.encryption().userIdentity(userId.value)?.withdrawVerification()
        Unit
    }

    // Like runCatching, but lets cancellation through.
    private inline fun <T> runCatchingExceptions(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
