/*
 * Draws the devices screen from a TgDevicesState: a header with Back, an optional error line, then
 * a spinner while the list is null or a list split into this device and the others. Only rows for
 * other devices get an End session button, which sends EndSession with that row's id to the
 * state's event sink.
 */
package io.element.android.features.preferences.impl.devices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.BackLinkHeader
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * The devices screen (the restart lambda LinkViewKt$$ExternalSyntheticLambda2 id 28 calls it): Back, this
 * device, and the account's other devices, each with End session.
 */
@Composable
fun TgDevicesView(
    state: TgDevicesState,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    val devices = state.devices
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgCanvasDefault)
            .statusBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        BackLinkHeader(stringResource(R.string.larpgram_settings_devices), onBackClick)
        // Shown above the list or spinner, so after a failed call any list already loaded stays
        // visible beneath it.
        if (state.hasError) {
            Text(text = stringResource(R.string.larpgram_devices_error), color = ElementTheme.colors.textCriticalPrimary)
        }
        if (devices == null) {
            CircularProgressIndicator()
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Splits on the current id: with devices A, B and C and currentDeviceId B, current
                // is [B] and others is [A, C]. If currentDeviceId is null or not in the list,
                // current is empty and every device lands under others, so this device itself
                // would get End session.
                val (current, others) = devices.partition { it.deviceId == state.currentDeviceId }
                item { SectionTitle(stringResource(R.string.larpgram_devices_this)) }
                // A null onEndClick hides the button, so this device cannot be ended from here.
                items(current) { device -> DeviceRow(device, onEndClick = null) }
                item { SectionTitle(stringResource(R.string.larpgram_devices_other)) }
                items(others) { device -> DeviceRow(device, onEndClick = { state.eventSink(TgDevicesEvent.EndSession(device.deviceId)) }) }
            }
        }
    }
}

/** A section's heading in the devices list (also called from SnackbarKtExternalSyntheticLambda11 id 19). */
@Composable
fun SectionTitle(text: String) {
    // The 16dp top padding adds to the list's 8dp item spacing to set sections apart.
    Text(
        text = text,
        color = ElementTheme.colors.textSecondary,
        style = ElementTheme.typography.fontBodySmMedium,
        modifier = Modifier.padding(top = 16.dp),
    )
}

@Composable
private fun DeviceRow(device: TgDevice, onEndClick: (() -> Unit)?) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            // Falls back to the device id when the server gives no name; the id is also shown on
            // the line below in either case.
            Text(text = device.name ?: device.deviceId, style = ElementTheme.typography.fontBodyLgMedium)
            Text(text = device.deviceId, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodySmRegular)
        }
        if (onEndClick != null) {
            TextButton(onClick = onEndClick) {
                Text(text = stringResource(R.string.larpgram_devices_end_session), color = ElementTheme.colors.textCriticalPrimary)
            }
        }
    }
}
