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

    /**
     * This device's recovery key. Without one, recovery is set up when the account has none; when
     * another device set it up, the key is null until this session recovers ([storeRecoveredKey]).
     */
    suspend fun currentKey(): Result<String?> = runCatching {
        localRecoveryKeyStore.get(client.sessionId.value)
            ?: if (encryptionService.isRecoveryEnabled()) {
                null
            } else {
                encryptionService.enableRecovery().getOrThrow().also { localRecoveryKeyStore.set(client.sessionId.value, it) }
            }
    }

    /** Recovers this session with [recoveryKey] (it is verified then) and keeps the key on the device. */
    suspend fun storeRecoveredKey(recoveryKey: String): Result<Unit> =
        encryptionService.recover(recoveryKey).onSuccess { localRecoveryKeyStore.set(client.sessionId.value, recoveryKey) }

    /**
     * Turns server recovery on (the current key goes to the escrow server) or off. False when the
     * server call fails, or when there is no key to hand over.
     */
    suspend fun setServerRecovery(enable: Boolean): Boolean = mutex.withLock {
        if (enable) {
            val key = currentKey().getOrNull() ?: return@withLock false
            keyEscrowService.enableServerKey(key)
        } else {
            keyEscrowService.disableServerKey()
        }
    }
}
