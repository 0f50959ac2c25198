/*
 * Renders the profile-editing screen. It keeps no profile data of its own: it reads displayName,
 * bio, isSaving, avatarAction and cameraPermissionState from the state. Every user action becomes
 * an EditUserProfileEvent passed to state.eventSink, so anything shown changes only after the
 * state that owns it is updated. The system back gesture and the top-bar back button share one
 * local handler, which clears focus before sending Exit. Save clears focus in the same way. The
 * avatar bottom sheet appears only while avatarAction is non-null, and the permissions view is
 * composed after the scaffold so it can sit above the screen.
 */
package io.element.android.features.preferences.impl.user.editprofile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.modifiers.clearFocusOnTap
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.designsystem.theme.components.TopAppBar
import io.element.android.libraries.permissions.api.PermissionsView
import io.element.android.libraries.ui.strings.CommonStrings

import ru.mangokokos.larpgram.R

@Composable
fun EditUserProfileView(
    state: EditUserProfileState,
    onBackClick: () -> Unit,
    modifier: Modifier
) {
    // Gets the focus manager from the current composition once, and shares it across every place
    // that hides the keyboard: back, Save, tap-outside and the keyboard Done action on both
    // fields.
    val focusManager = LocalFocusManager.current
    // Remembered across recompositions and updated by the display-name field's onFocusEvent. It is
    // true while that field or one of its children has focus.
    var isDisplayNameFocused by remember { mutableStateOf(false) }

    // Drops the keyboard focus before leaving the screen
    fun onBack() {
        // Clearing focus first closes the keyboard and ends any active text input before the Exit
        // event is handled.
        focusManager.clearFocus()
        state.eventSink(EditUserProfileEvent.Exit)
    }
    
    // BackHandler is always enabled, so the system back gesture never takes the default navigation
    // path. It always goes through onBack and therefore always sends Exit.
    BackHandler(enabled = true, onBack = ::onBack)
    
    // With clearFocusOnTap, a tap on an empty area of the screen clears focus and hides the
    // keyboard.
    Scaffold(
        modifier = modifier.clearFocusOnTap(focusManager),
        topBar = {
            TopAppBar(
                stringResource(R.string.screen_edit_profile_title),
                navigationIcon = { BackButton(onClick = ::onBack) },
                actions = {
                    TextButton(onClick = {
                        focusManager.clearFocus()
                        state.eventSink(EditUserProfileEvent.Save)
                    }) {
                        Text(
                            text = stringResource(CommonStrings.action_save),
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Column already has the Scaffold padding plus 16dp of its own, so the avatar
            // starts 32dp below the top bar.
            Spacer(modifier = Modifier.height(16.dp))
            
            // Avatar
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Используем простой аватар
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.secondaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    // The avatar here is only a generic user icon on the secondary container
                    // colour. Its content description is the change-avatar string, so
                    // accessibility services read the avatar as that action.
                    Icon(
                        imageVector = CompoundIcons.User(),
                        contentDescription = stringResource(R.string.screen_edit_profile_change_avatar),
                        modifier = Modifier.size(48.dp),
                        tint = MaterialTheme.colorScheme.onSecondaryContainer
                    )
                }
            }
            
            TextButton(
                onClick = { state.eventSink(EditUserProfileEvent.CloseDialog) }
            ) {
                Text(
                    text = stringResource(R.string.screen_edit_profile_change_avatar),
                    color = MaterialTheme.colorScheme.primary
                )
            }
            
            // The display-name field below is controlled: its text is state.displayName, and each
            // edit is only sent as UpdateDisplayName. Typed characters show up only once the state
            // comes back with the new value. The field is disabled while isSaving is true.
            Spacer(modifier = Modifier.height(32.dp))
            
            // Display Name
            OutlinedTextField(
                value = state.displayName,
                onValueChange = { state.eventSink(EditUserProfileEvent.UpdateDisplayName(it)) },
                label = { Text(stringResource(R.string.screen_edit_profile_display_name)) },
                placeholder = { Text(stringResource(R.string.screen_edit_profile_display_name_placeholder)) },
                singleLine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusEvent { isDisplayNameFocused = it.hasFocus },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                enabled = !state.isSaving
            )
            
            // This 8dp gap ties the helper text below to the display-name field rather than to the
            // bio section, which starts after a 32dp gap.
            Spacer(modifier = Modifier.height(8.dp))
            
            Text(
                text = stringResource(R.string.screen_edit_profile_display_name_description),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth()
            )
            
            // The bio field below follows the same controlled pattern through UpdateBio. It allows
            // several lines but shows at most three. Its Done action clears focus like the name
            // field, and it is also disabled while saving.
            Spacer(modifier = Modifier.height(32.dp))
            
            // Bio
            OutlinedTextField(
                value = state.bio,
                onValueChange = { state.eventSink(EditUserProfileEvent.UpdateBio(it)) },
                label = { Text("О себе") },
                placeholder = { Text("Расскажите о себе (необязательно)") },
                singleLine = false,
                maxLines = 3,
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                enabled = !state.isSaving
            )
            
            // The helper text below belongs to the bio field and sits full width, so it lines up
            // with the field's start edge.
            Spacer(modifier = Modifier.height(8.dp))
            
            Text(
                text = "Это значение будет видно всем пользователям",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Avatar Picker Dialog
        if (state.avatarAction != null) {
            // The sheet stays on screen as long as state.avatarAction is non-null. A chosen option
            // is forwarded as HandleAvatarAction, and a dismissal sends CloseDialog. Closing the
            // sheet therefore depends on the state clearing avatarAction.
            AvatarActionBottomSheet(
                avatarAction = state.avatarAction,
                onSelectAction = { action ->
                    state.eventSink(EditUserProfileEvent.HandleAvatarAction(action))
                },
                onDismiss = { state.eventSink(EditUserProfileEvent.CloseDialog) }
            )
        }
    }
    
    // Permissions
    PermissionsView(state.cameraPermissionState)
}
