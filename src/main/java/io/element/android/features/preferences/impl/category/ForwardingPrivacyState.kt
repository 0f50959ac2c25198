/*
 * Snapshot for the forwarding privacy setting: a nullable allowed flag, a busy flag, and callbacks
 * that change the setting or retry.
 */
package io.element.android.features.preferences.impl.category

data class ForwardingPrivacyState(
    val allowed: Boolean?,
    val isBusy: Boolean,
    val change: (Boolean) -> Unit,
    val retry: () -> Unit,
)
