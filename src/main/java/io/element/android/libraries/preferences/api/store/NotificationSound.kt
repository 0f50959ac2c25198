package io.element.android.libraries.preferences.api.store

/**
 * Notification sound types; [Custom] refers to a sound by its URI.
 */
sealed interface NotificationSound {
    /**
     * Equality compares the raw URI string, so differently spelled equivalent URIs differ.
     */
    data class Custom(val uri: String) : NotificationSound
}
