/*
 * Draws the sign-out screen purely from a LogoutState and sends every user choice back through its
 * eventSink as LogoutEvents, holding no state of its own. A column shows the back link, the
 * question, a progress row while logoutAction is Loading, and the Sign out button. After the
 * column, a when over the same logoutAction lays a dialog on top for Confirming or Failure. Which
 * action follows a Logout or CloseDialogs event is left to whatever owns the state, so the view
 * changes as soon as logoutAction does.
 */
package io.element.android.features.logout.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.components.dialogs.ConfirmationDialog
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * The sign-out screen (R8 parks it in slf4j's Util as Util.LogoutView): Back, the question, and Sign out,
 * which asks to confirm; while signing out a progress line shows; a failure offers to sign out anyway.
 * The key backup link ([onChangeRecoveryKeyClick]) is not shown: the backup state is not in the build.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun LogoutView(
    state: LogoutState,
    onChangeRecoveryKeyClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so that the button and both dialogs send to the same sink.
    val eventSink = state.eventSink
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ElementTheme.colors.bgCanvasDefault)
            .statusBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Aligned to Start against the column's centring; clickable comes before padding, so the 8
        // dp of vertical padding is part of the tap area.
        Text(
            text = stringResource(R.string.action_back),
            color = ElementTheme.colors.textActionAccent,
            modifier = Modifier.align(Alignment.Start).clickable(onClick = onBackClick).padding(vertical = 8.dp),
        )
        Text(text = stringResource(R.string.screen_signout_confirmation_dialog_title), style = ElementTheme.typography.fontBodyLgMedium)
        Text(text = stringResource(R.string.screen_signout_confirmation_dialog_content), color = ElementTheme.colors.textSecondary)
        // An equality test against the Loading object: the progress row shows only in that state,
        // and Confirming or Failure leave it hidden.
        if (state.logoutAction == AsyncAction.Loading) {
            CircularProgressIndicator()
            Text(text = stringResource(R.string.screen_signout_in_progress_dialog_content))
        }
        // Disabled while Loading, so a second Logout cannot be sent while one is running.
        Button(
            onClick = { eventSink(LogoutEvents.Logout(ignoreSdkError = false)) },
            enabled = state.logoutAction != AsyncAction.Loading,
            colors = ButtonDefaults.buttonColors(containerColor = ElementTheme.colors.textCriticalPrimary),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.action_signout))
        }
    }
    // Placed outside the Column, so a dialog overlays the whole screen. Failure's text falls back
    // to the error's toString when its message is null, and its submit sends Logout with
    // ignoreSdkError = true. Every other action shows no dialog.
    when (val action = state.logoutAction) {
        AsyncAction.Confirming -> ConfirmationDialog(
            content = stringResource(R.string.screen_signout_confirmation_dialog_content),
            title = stringResource(R.string.screen_signout_confirmation_dialog_title),
            submitText = stringResource(R.string.action_signout),
            destructiveSubmit = true,
            onSubmitClick = { eventSink(LogoutEvents.Logout(ignoreSdkError = false)) },
            onDismiss = { eventSink(LogoutEvents.CloseDialogs) },
        )
        is AsyncAction.Failure -> ConfirmationDialog(
            content = action.error.message ?: action.error.toString(),
            title = stringResource(R.string.screen_signout_confirmation_dialog_title),
            submitText = stringResource(R.string.screen_signout_anyway),
            destructiveSubmit = true,
            onSubmitClick = { eventSink(LogoutEvents.Logout(ignoreSdkError = true)) },
            onDismiss = { eventSink(LogoutEvents.CloseDialogs) },
        )
        else -> Unit
    }
}
