/*
 * Lists the state's joined members, each with a checkbox that is ticked when the member is in
 * `state.selected`. Tapping an unlocked row sends `ToggleMember` for that user, and the presenter
 * flips the selection. Save sends `Save` and is enabled only with changes and no save loading. A
 * `Failure` shows an error line above the list, and a `Success` leaves through `onBack`.
 */
package io.element.android.features.rolesandpermissions.impl.roles

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.rolesandpermissions.impl.title
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The admins or moderators to pick among the room's members; Save (once something changed) writes them and goes [onBack]. */
@Composable
fun ChangeRolesView(state: ChangeRolesState, onBack: () -> Unit, modifier: Modifier) {
    // Runs again on each new `saveAction`. It leaves only once the save succeeded, using the same
    // `onBack` as the top bar.
    LaunchedEffect(state.saveAction) {
        if (state.saveAction is AsyncAction.Success) onBack()
    }
    TopBarPage(stringResource(state.role.title()), onBack, modifier, actions = {
        TextButton(onClick = { state.eventSink(ChangeRolesEvent.Save) }, enabled = state.hasChanges && state.saveAction != AsyncAction.Loading) {
            Text(stringResource(R.string.action_save))
        }
    }) {
        if (state.saveAction is AsyncAction.Failure) {
            Text(stringResource(R.string.screen_room_roles_and_permissions_error), color = ElementTheme.colors.textCriticalPrimary, modifier = Modifier.padding(16.dp))
        }
        for (member in state.members) {
            // Locked members, including our own user, keep a visible checkbox but cannot be
            // toggled.
            val enabled = member.userId !in state.locked
            val toggle = { state.eventSink(ChangeRolesEvent.ToggleMember(member.userId)) }
            // Without a display name, the user id becomes the headline and no supporting line is
            // shown. With a name, the id appears under it. The checkbox's `onCheckedChange` is
            // null, so only the row's click toggles. For locked members that click is null as
            // well.
            ListItem(
                headlineContent = { Text(member.displayName ?: member.userId.value) },
                supportingContent = member.displayName?.let { { Text(member.userId.value) } },
                trailingContent = ListItemContent.Custom { Checkbox(checked = member.userId in state.selected, onCheckedChange = null, enabled = enabled) },
                onClick = toggle.takeIf { enabled },
            )
        }
    }
}
