package io.element.android.call.ui

import androidx.compose.runtime.MutableState
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.audio.CallAudioDeviceType

/**
 * The audio route button's tap (moved here from the merged CallStageActionLambda, branch 7, whose
 * other branches belong to other features).
 */
fun onAudioRouteClick(
    audioDevices: List<CallAudioDevice>,
    selectedAudioDevice: CallAudioDevice?,
    eventSink: (ElementCallScreenEvent) -> Unit,
    showDevicePicker: MutableState<Boolean>,
) {
    // With exactly an earpiece and a speaker, switch to the other one directly.
    val switchableDevices = audioDevices.takeIf { devices ->
        devices.size == 2 &&
            devices.all { it.type == CallAudioDeviceType.EARPIECE || it.type == CallAudioDeviceType.SPEAKER }
    }
    // If the selected device is neither of the two, the first one is picked. Any other
    // list, whether empty, one device or three, opens the picker instead.
    val otherDevice = switchableDevices?.firstOrNull { it != selectedAudioDevice }
    if (otherDevice != null) {
        eventSink(ElementCallScreenEvent.SelectAudioDevice(otherDevice))
    } else {
        showDevicePicker.value = true
    }
}

/**
 * A row of the audio device picker (moved here from the merged CallStageKtLambda19, branch 16).
 */
fun onAudioDevicePicked(
    onDeviceSelected: (CallAudioDevice) -> Unit,
    callAudioDevice: CallAudioDevice,
    onDismiss: () -> Unit,
) {
    // The selection is reported before the dismissal.
    onDeviceSelected.invoke(callAudioDevice)
    onDismiss.invoke()
}
