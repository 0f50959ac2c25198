package io.element.android.features.signedout.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import io.element.android.features.preferences.impl.account.TgHistoryProtectionEvent
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$HideKey`
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$Retry`
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$SetPassword`
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$SetServerRecovery`
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$ShowKey`
import io.element.android.features.preferences.impl.account.`TgHistoryProtectionEvent$SubmitPassword`
import io.element.android.features.preferences.impl.account.TgHistoryProtectionState
import io.element.android.libraries.keyescrow.api.`LockedKeyFetch$Found`
import io.element.android.libraries.keyescrow.impl.DefaultRecoveryKeyAutoProvisioner
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import kotlinx.coroutines.launch

/**
 * A class R8 merged several presenters into; [classId] tells which one an instance is, and
 * [first] and [second] hold that presenter's two dependencies.
 */
class SignedOutPresenter(
    val first: Any?,
    val second: Any?,
    val classId: Int,
) {
    /** Creates the signed-out screen's presenter. */
    interface Factory {
        /** The assisted factory the graph hands out, over [delegateFactory]. */
        class Impl(@JvmField val delegateFactory: Provider<*>) : Factory
    }

    /** The history protection screen's presenter, below. */
    @Composable
    fun present_8(): TgHistoryProtectionState = presentHistoryProtection()
}

// --- history protection: the presenter R8 merged in as present_8, over the recovery key
// provisioner ([SignedOutPresenter.first]) and the password lock ([SignedOutPresenter.second]); HomeTabNodes.MetroFactory id 8
/**
 * The history protection screen's state: whether the recovery key is locked with the account
 * password on the escrow server, and whether the server keeps a copy (server recovery).
 */
@Composable
internal fun SignedOutPresenter.presentHistoryProtection(): TgHistoryProtectionState {
    val provisioner = first as DefaultRecoveryKeyAutoProvisioner
    val lock = second as RecoveryKeyLock
    val escrow = provisioner.keyEscrowService
    val scope = rememberCoroutineScope()
    var loads by remember { mutableIntStateOf(0) }
    var status by remember { mutableStateOf<TgHistoryProtectionState.Status?>(null) }
    var isLoading by remember { mutableStateOf(true) }
    var password by remember { mutableStateOf("") }
    var isBusy by remember { mutableStateOf(false) }
    var recoveryKey by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<TgHistoryProtectionState.Error?>(null) }
    LaunchedEffect(loads) {
        isLoading = true
        val remote = escrow.remoteState()
        if (remote == null) {
            error = TgHistoryProtectionState.Error.Network
        } else {
            status = TgHistoryProtectionState.Status(lockedWithPassword = remote.hasLockedKey, serverRecovery = remote.serverKeyOptIn)
            error = null
        }
        isLoading = false
    }

    // Locked already: the password opens the server's locked key (and gives it to a device without
    // one). Not locked yet: the device's key is locked with the account password and sent.
    suspend fun submitPassword(current: TgHistoryProtectionState.Status): TgHistoryProtectionState.Error? {
        if (current.lockedWithPassword) {
            val fetch = escrow.fetchLockedKey() as? `LockedKeyFetch$Found` ?: return TgHistoryProtectionState.Error.Network
            val key = lock.unlock(fetch.locked, password) ?: return TgHistoryProtectionState.Error.WrongPassword
            if (provisioner.currentKey().getOrNull() == null) {
                provisioner.storeRecoveredKey(key).getOrElse { return TgHistoryProtectionState.Error.NoKeyOnDevice }
            }
            return null
        }
        val key = provisioner.currentKey().getOrNull() ?: return TgHistoryProtectionState.Error.NoKeyOnDevice
        when (escrow.checkPassword(password)) {
            null -> return TgHistoryProtectionState.Error.Network
            false -> return TgHistoryProtectionState.Error.WrongPassword
            true -> Unit
        }
        if (!escrow.storeLockedKey(lock.lock(key, password))) return TgHistoryProtectionState.Error.Network
        status = current.copy(lockedWithPassword = true)
        return null
    }

    fun handle(event: TgHistoryProtectionEvent) {
        when (event) {
            is `TgHistoryProtectionEvent$Retry` -> loads++
            is `TgHistoryProtectionEvent$SetPassword` -> password = event.value
            is `TgHistoryProtectionEvent$SubmitPassword` -> {
                val current = status ?: return
                if (isBusy || password.isEmpty()) return
                scope.launch {
                    isBusy = true
                    error = submitPassword(current)
                    if (error == null) password = ""
                    isBusy = false
                }
            }
            is `TgHistoryProtectionEvent$SetServerRecovery` -> {
                val current = status ?: return
                if (isBusy) return
                scope.launch {
                    isBusy = true
                    error = when {
                        event.enabled && provisioner.currentKey().getOrNull() == null -> TgHistoryProtectionState.Error.NoKeyOnDevice
                        !provisioner.setServerRecovery(event.enabled) -> TgHistoryProtectionState.Error.Network
                        else -> {
                            status = current.copy(serverRecovery = event.enabled)
                            null
                        }
                    }
                    isBusy = false
                }
            }
            is `TgHistoryProtectionEvent$ShowKey` -> scope.launch {
                recoveryKey = provisioner.currentKey().getOrNull()
                error = if (recoveryKey == null) TgHistoryProtectionState.Error.NoKeyOnDevice else null
            }
            is `TgHistoryProtectionEvent$HideKey` -> recoveryKey = null
        }
    }

    return TgHistoryProtectionState(
        status = status,
        isLoading = isLoading,
        password = password,
        isBusy = isBusy,
        recoveryKey = recoveryKey,
        error = error,
        eventSink = ::handle,
    )
}
// --- end of history protection
