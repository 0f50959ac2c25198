package io.element.android.libraries.matrix.ui.components.accountinfo

/**
 * The mode in which the account info card is displayed.
 */
sealed interface AccountInfoCardMode {
    /**
     * Card is used for device verification.
     */
    data class DeviceVerification(
        val deviceName: String?,
        val deviceId: String,
        val signInFormattedTimestamp: String,
    ) : AccountInfoCardMode
}
