/*
 * Shows the room's roles and permissions as three rows: Admins and Moderators, each with its count
 * from `state`, and Permissions. Each row calls the matching `navigator` method, and the top bar's
 * back calls `onBackClick`. The view keeps no state of its own and sends no events. Any change to
 * the counts comes only through a new `state` from the caller.
 */
package io.element.android.features.rolesandpermissions.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.element.android.libraries.designsystem.components.TopBarPage
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The roles and permissions screen: Admins and Moderators with their counts, and Permissions; each opens through [navigator]. */
@Composable
fun RolesAndPermissionsView(state: RolesAndPermissionsState, navigator: RolesAndPermissionsNavigator, modifier: Modifier) {
    TopBarPage(stringResource(R.string.screen_room_details_roles_and_permissions), navigator::onBackClick, modifier) {
        ListItem(
            headlineContent = { Text(stringResource(R.string.screen_room_roles_and_permissions_admins)) },
            trailingContent = ListItemContent.Custom { Text(state.adminCount.toString()) },
            onClick = navigator::openAdminList,
        )
        ListItem(
            headlineContent = { Text(stringResource(R.string.screen_room_roles_and_permissions_moderators)) },
            trailingContent = ListItemContent.Custom { Text(state.moderatorCount.toString()) },
            onClick = navigator::openModeratorList,
        )
        // Permissions has no trailing count and only opens the permissions screen.
        ListItem(headlineContent = { Text(stringResource(R.string.screen_room_roles_and_permissions_permissions)) }, onClick = navigator::openPermissions)
    }
}
