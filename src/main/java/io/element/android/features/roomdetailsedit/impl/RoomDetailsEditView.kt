package io.element.android.features.roomdetailsedit.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import ru.mangokokos.larpgram.R

/** The room's name and topic, each editable when we may change it; once saved, goes [onBackClick]. */
@Composable
fun RoomDetailsEditView(state: RoomDetailsEditState, onBackClick: () -> Unit, modifier: Modifier) {
    // Keyed on saveAction, so the effect runs on each change of it. Only Success leaves the
    // screen; Failure stays to show the error, and Loading keeps the spinner.
    LaunchedEffect(state.saveAction) {
        if (state.saveAction is AsyncAction.Success) onBackClick()
    }
    // Draws the name and topic form under a TopBarPage and reacts to the save result. Edits and
    // Save travel as events through state.eventSink, and the view only reads flags the presenter
    // derives.
    TopBarPage(stringResource(R.string.screen_room_details_edit_room_title), onBackClick, modifier) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Disabled while canChangeName is false, which is the presenter's value until the
            // room's permissions arrive.
            TgFormTextField(
                value = state.roomName,
                onValueChange = { state.eventSink(RoomDetailsEditEvent.UpdateRoomName(it)) },
                label = stringResource(R.string.screen_room_details_room_name_label),
                modifier = Modifier.fillMaxWidth(),
                enabled = state.canChangeName,
                // The homeserver may refuse the change (our power level dropped meanwhile).
                error = if (state.saveAction is AsyncAction.Failure) stringResource(R.string.common_error) else null,
            )
            // The topic field has no error line, so a failed save is shown only under the name
            // field, even when the topic change is the one that failed.
            TgFormTextField(
                value = state.roomTopic,
                onValueChange = { state.eventSink(RoomDetailsEditEvent.UpdateRoomTopic(it)) },
                label = stringResource(R.string.screen_room_details_topic_title),
                modifier = Modifier.fillMaxWidth(),
                enabled = state.canChangeTopic,
            )
            // AsyncAction.Loading is a single object, so == finds it. Save stays disabled until
            // the trimmed name or topic differs from what was loaded; for example, adding only a
            // trailing space leaves it off.
            TgFormPrimaryButton(
                text = stringResource(R.string.action_save),
                onClick = { state.eventSink(RoomDetailsEditEvent.Save) },
                enabled = state.saveButtonEnabled,
                loading = state.saveAction == AsyncAction.Loading,
            )
        }
    }
}
