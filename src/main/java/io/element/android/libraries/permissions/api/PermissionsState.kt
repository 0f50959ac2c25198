package io.element.android.libraries.permissions.api

/**
 * Where a runtime permission stands: whether it is granted, and whether the dialog that explains a
 * refused one is showing ([showDialog]); requests go through [eventSink].
 */
data class PermissionsState(
    val permissionGranted: Boolean,
    val showDialog: Boolean,
    val eventSink: (PermissionsEvent) -> Unit,
)

sealed interface PermissionsEvent {
    data object RequestPermissions : PermissionsEvent

    data object CloseDialog : PermissionsEvent
}
