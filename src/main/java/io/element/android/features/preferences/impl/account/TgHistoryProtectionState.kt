/*
 * Immutable state for a history protection page: a nullable Status, loading and busy flags,
 * password input, an optional recovery key, an Error, and eventSink for events.
 */
package io.element.android.features.preferences.impl.account

data class TgHistoryProtectionState(
    val status: Status?,
    val isLoading: Boolean,
    val password: String,
    val isBusy: Boolean,
    @JvmField val recoveryKey: String?,
    val error: Error?,
    @JvmField val eventSink: (TgHistoryProtectionEvent) -> Unit,
) {
    data class Status(
        val lockedWithPassword: Boolean,
        val serverRecovery: Boolean,
    )

    enum class Error {
        WrongPassword,
        Network,
        NoKeyOnDevice,
    }
}
