package io.element.android.libraries.keyescrow.impl

import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The session's recovery key: set up on first need when the account has no recovery yet, kept on
 * the device ([localRecoveryKeyStore]), and handed to the escrow server while server recovery is on.
 */
class DefaultRecoveryKeyAutoProvisioner(
    private val client: MatrixClient,
    private val encryptionService: RustEncryptionService,
    val keyEscrowService: DefaultKeyEscrowService,
    private val localRecoveryKeyStore: DefaultLocalRecoveryKeyStore,
) {
    val mutex = Mutex()

    // The key is kept for this session's device: another sign-in of the account has none until it recovers.
    private val storeKey get() = "${client.sessionId.value}/${encryptionService.deviceId}"

    /**
     * This device's recovery key. Without one, recovery is set up when the account has none; when
     * another device set it up, the key is null until this session recovers ([storeRecoveredKey]).
     */
    suspend fun currentKey(): Result<String?> = runCatching {
        localRecoveryKeyStore.get(storeKey)
            ?: if (encryptionService.isRecoveryEnabled()) {
                null
            } else {
                encryptionService.enableRecovery().getOrThrow().also { localRecoveryKeyStore.set(storeKey, it) }
            }
    }

    /** Recovers this session with [recoveryKey] (it is verified then) and keeps the key on the device. */
    suspend fun storeRecoveredKey(recoveryKey: String): Result<Unit> =
        encryptionService.recover(recoveryKey).onSuccess { localRecoveryKeyStore.set(storeKey, recoveryKey) }

    /**
     * Turns server recovery on (the current key goes to the escrow server) or off. False when the
     * server call fails, or when there is no key to hand over.
     */
    /** Whether this session is verified (it set recovery up, or recovered with the key). */
    fun isSessionVerified(): Boolean = encryptionService.isSessionVerified()

    /** Whether the account has recovery set up (on this device or another). */
    suspend fun isRecoveryEnabled(): Boolean = encryptionService.isRecoveryEnabled()

    suspend fun setServerRecovery(enable: Boolean): Boolean = mutex.withLock {
        if (enable) {
            val key = currentKey().getOrNull() ?: return@withLock false
            keyEscrowService.enableServerKey(key)
        } else {
            keyEscrowService.disableServerKey()
        }
    }
}
