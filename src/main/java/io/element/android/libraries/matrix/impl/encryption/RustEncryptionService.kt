package io.element.android.libraries.matrix.impl.encryption

import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.VerificationState
import org.gallarel.rustcomponents.sdk.encryption

/**
 * The session's encryption over the SDK [client]: recovery (the recovery key that opens the key
 * backup) and whether this session is verified.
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
