/*
 * Draws the history protection screen from TgHistoryProtectionState. Until a status is loaded it
 * shows only the header, any error, and either a spinner or a retry button. With a status it adds
 * the lock state, a password field with a lock or unlock button, the server recovery row and the
 * key toggle. Edits and the recovery toggle go to state.eventSink as events, while the retry,
 * submit and key buttons call TgHistoryProtectionAction with the state and a number.
 */
package io.element.android.features.preferences.impl.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.BackLinkHeader
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * The history protection screen (TgHistoryProtectionNode and the restart lambda
 * LinkViewKt$$ExternalSyntheticLambda2 id 20 call it): the password lock of the recovery key, server
 * recovery on and off, and the recovery key shown or hidden. The buttons run [TgHistoryProtectionAction]
 * (0 retry, 1 and 2 submit the password, 3 show or hide the key).
 */
@Composable
fun TgHistoryProtectionView(
    state: TgHistoryProtectionState,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once into a local, so the null check below smart-casts it for the rest of the column.
    val status = state.status
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgCanvasDefault)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        BackLinkHeader(stringResource(R.string.larpgram_history_protection_title), onBackClick)
        // The error shows before everything else, also while no status is loaded, so a failed load
        // shows its reason above the retry button.
        state.error?.let { error ->
            Text(
                text = stringResource(
                    when (error) {
                        TgHistoryProtectionState.Error.WrongPassword -> R.string.larpgram_history_protection_error_wrong_password
                        TgHistoryProtectionState.Error.Network -> R.string.larpgram_history_protection_error_network
                        TgHistoryProtectionState.Error.NoKeyOnDevice -> R.string.larpgram_history_protection_error_no_key
                    }
                ),
                color = ElementTheme.colors.textCriticalPrimary,
            )
        }
        if (status == null) {
            // isLoading chooses between a spinner and a retry button; nothing else is drawn until
            // a status arrives.
            if (state.isLoading) {
                CircularProgressIndicator()
            } else {
                TextButton(onClick = { TgHistoryProtectionAction(state, 0).invoke() }) {
                    Text(text = stringResource(R.string.larpgram_history_protection_retry))
                }
            }
            // Returning from the Column's content skips the rest of the screen while there is no
            // status.
            return@Column
        }
        Text(
            text = stringResource(
                if (status.lockedWithPassword) R.string.larpgram_history_protection_locked else R.string.larpgram_history_protection_not_locked
            ),
        )
        // The password is masked on screen and the field is locked while a request runs.
        OutlinedTextField(
            value = state.password,
            onValueChange = { state.eventSink(`TgHistoryProtectionEvent$SetPassword`(it)) },
            label = { Text(text = stringResource(R.string.larpgram_history_protection_password)) },
            singleLine = true,
            enabled = !state.isBusy,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { TgHistoryProtectionAction(state, 2)() }),
            modifier = Modifier.fillMaxWidth(),
        )
        // The button needs a non-empty password and no request in progress. Its label offers
        // unlocking when the key is already locked with a password, and locking otherwise.
        Button(onClick = { TgHistoryProtectionAction(state, 1).invoke() }, enabled = !state.isBusy && state.password.isNotEmpty()) {
            Text(
                text = stringResource(
                    if (status.lockedWithPassword) R.string.larpgram_history_protection_unlock else R.string.larpgram_history_protection_lock
                ),
            )
        }
        // The row toggles server recovery (TgMessagesViewKtExternalSyntheticLambda25's last case).
        val onToggleServerRecovery = { state.eventSink(`TgHistoryProtectionEvent$SetServerRecovery`(!status.serverRecovery)) }
        // The row and the switch send the same event, built from the loaded status; for example,
        // with serverRecovery true it asks for false. The switch does not flip on its own and
        // follows status.serverRecovery when a new state arrives.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = !state.isBusy, onClick = onToggleServerRecovery),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = stringResource(R.string.larpgram_history_protection_server_recovery), style = ElementTheme.typography.fontBodyLgMedium)
                Text(
                    text = stringResource(
                        if (status.serverRecovery) R.string.larpgram_history_protection_server_recovery_on else R.string.larpgram_history_protection_server_recovery_off
                    ),
                    color = ElementTheme.colors.textSecondary,
                    style = ElementTheme.typography.fontBodySmRegular,
                )
            }
            // The switch ignores the value onCheckedChange gives it and uses the row's toggle, and
            // like the row it is disabled while busy.
            Switch(
                checked = status.serverRecovery,
                enabled = !state.isBusy,
                onCheckedChange = { onToggleServerRecovery() },
            )
        }
        // The key toggle stays enabled while busy, and its label follows whether the state holds a
        // key.
        TextButton(onClick = { TgHistoryProtectionAction(state, 3).invoke() }) {
            Text(
                text = stringResource(
                    if (state.recoveryKey == null) R.string.larpgram_history_protection_show_key else R.string.larpgram_history_protection_hide_key
                ),
            )
        }
        // The key is drawn only while the state holds it, so setting it to null hides it.
        state.recoveryKey?.let { key ->
            Text(text = key, style = ElementTheme.typography.fontBodyLgMedium)
        }
    }
}
