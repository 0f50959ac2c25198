/*
 * Draws the auth screen from a TgAuthState snapshot. TgAuthView sets up the top bar and back
 * handling, TgAuthStepContent picks the body for the current step, and the step functions here
 * other than WelcomeStep lay out through StepPage's shared scrolling title column. Input is handed
 * on through state.eventSink or through helper objects such as TgAuthEventLambda and
 * TgAuthFieldLambda, and the screen is redrawn from whatever new state comes back. Error kinds
 * become text through text(), which StepError shows below a form. ScanQrStep is the only
 * composable here that keeps state of its own: whether the camera view is showing.
 */
package io.element.android.features.login.impl.screens.tg

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.LarpgramType
import io.element.android.compound.tokens.larpgramColors
import io.element.android.libraries.designsystem.components.button.BackButton
import io.element.android.libraries.designsystem.components.tg.TgFormPasswordField
import io.element.android.libraries.designsystem.components.tg.TgFormPrimaryButton
import io.element.android.libraries.designsystem.components.tg.TgFormTextField
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.qrcode.QrCodeCameraView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.mangokokos.larpgram.R

/**
 * The auth screen: a top bar with Back and (on Welcome) the developer settings button, and the
 * current step below it. Back on the first step closes the screen; it is shown there only while
 * adding an account.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TgAuthView(
    state: TgAuthState,
    onCloseClick: () -> Unit,
    onDeveloperSettingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The focus manager is handed to the back action, so leaving a step can act on whichever field
    // holds focus.
    val focusManager = LocalFocusManager.current
    val isFirstStep = state.step == TgAuthStep.Welcome
    // state is one of the keys. Because TgAuthState is a data class, any field change, even a
    // single keystroke, yields a new key and a new back action. Without that key the action would
    // keep reading the snapshot from its first composition.
    val onBack = remember(focusManager, isFirstStep, onCloseClick, state) {
        TgAuthViewBackAction(focusManager, isFirstStep, onCloseClick, state)
    }
    // System back does what the top bar's Back does, on the steps that show it.
    BackHandler(enabled = !isFirstStep || state.isAddingAccount, onBack = onBack)
    Scaffold(
        modifier = modifier,
        containerColor = ElementTheme.colors.larpgramColors.background,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    if (!isFirstStep || state.isAddingAccount) {
                        // The button and the BackHandler above share the same condition and the
                        // same onBack. Change both together, or system back and the on-screen Back
                        // will disagree on the Welcome step.
                        BackButton(onClick = onBack)
                    }
                },
                actions = { TgAuthViewActionsLambda(state, onDeveloperSettingsClick)(this) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
        content = { padding -> TgAuthViewContentLambda(state, onDeveloperSettingsClick)(padding) },
    )
}

/** Steps fade into each other. */
internal val tgAuthStepTransition: AnimatedContentTransitionScope<TgAuthStep>.() -> ContentTransform = {
    fadeIn() togetherWith fadeOut()
}

/** Icon of the developer settings button in the top bar. */
internal val developerSettingsIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_settings),
        contentDescription = stringResource(R.string.larpgram_auth_developer_settings),
    )
}

/** The body of [step]; [onDeveloperSettingsClick] is offered on Welcome while unlocked. */
@Composable
internal fun TgAuthStepContent(state: TgAuthState, onDeveloperSettingsClick: () -> Unit, step: TgAuthStep) {
    // The when is exhaustive over TgAuthStep, so a new step value will not compile until it gets a
    // branch here.
    when (step) {
        TgAuthStep.Welcome -> WelcomeStep(state, onDeveloperSettingsClick)
        TgAuthStep.Code -> CodeStep(state)
        // These five steps draw through TgAuthViewStepLambda, each with its own index from 0 to 4.
        // Reordering these branches must keep every step paired with its index.
        TgAuthStep.ScanQr -> TgAuthViewStepLambda(state, 0)()
        TgAuthStep.NewPassword -> TgAuthViewStepLambda(state, 1)()
        TgAuthStep.Forgot -> TgAuthViewStepLambda(state, 2)()
        TgAuthStep.Login -> TgAuthViewStepLambda(state, 3)()
        TgAuthStep.Register -> TgAuthViewStepLambda(state, 4)()
    }
}

/** Scrollable column of a step with its title and optional subtitle. */
@Composable
private fun StepPage(title: String, subtitle: String?, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 24dp and 16dp insets lie inside the scrolled
    // content and scroll with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 16.dp),
    ) {
        Text(text = title, style = LarpgramType.screenTitle)
        // A null subtitle drops both the text and its 8dp spacer. Login and Register pass null, so
        // their forms start 24dp below the title. Steps with a subtitle start 8dp, plus the
        // subtitle, plus 24dp below it.
        if (subtitle != null) {
            Spacer(Modifier.height(8.dp))
            Text(text = subtitle, color = ElementTheme.colors.textSecondary)
        }
        Spacer(Modifier.height(24.dp))
        content()
    }
}

/**
 * Welcome does not use StepPage and does not scroll. It is a centred column whose two weighted
 * spacers share the spare height.
 */
@Composable
private fun WelcomeStep(state: TgAuthState, onDeveloperSettingsClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one before the Start button both have weight 1f, so they split the
        // leftover height evenly. The title block sits midway between the top and the button.
        Spacer(Modifier.weight(1f))
        // Tapping the name counts towards unlocking the developer settings.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.clickable(onClick = TgAuthEventLambda(state, 1)),
            style = LarpgramType.wordmark,
            color = ElementTheme.colors.larpgramColors.accentText,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.larpgram_auth_welcome_title),
            style = LarpgramType.screenTitle,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.larpgram_auth_welcome_subtitle),
            color = ElementTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        TgFormPrimaryButton(
            text = stringResource(R.string.larpgram_auth_start),
            onClick = TgAuthEventLambda(state, 0),
        )
        // The developer settings link appears only once showDeveloperSettings is true. It calls
        // the callback passed in directly, not through eventSink.
        if (state.showDeveloperSettings) {
            Text(
                text = stringResource(R.string.larpgram_auth_developer_settings),
                modifier = Modifier
                    .clickable(onClick = onDeveloperSettingsClick)
                    .padding(12.dp),
                color = ElementTheme.colors.textSecondary,
            )
        }
    }
}

@Composable
internal fun LoginStep(state: TgAuthState) {
    StepPage(stringResource(R.string.larpgram_auth_login_title), null) {
        // Both fields are disabled while isBusy is true, so their values cannot change while a
        // request is in flight.
        TgFormTextField(
            value = state.login,
            onValueChange = TgAuthFieldLambda(state, 8),
            label = stringResource(R.string.larpgram_auth_login_field),
            enabled = !state.isBusy,
            contentType = ContentType.Username,
        )
        Spacer(Modifier.height(10.dp))
        TgFormPasswordField(
            value = state.password,
            onValueChange = TgAuthFieldLambda(state, 9),
            label = stringResource(R.string.larpgram_auth_password_field),
            enabled = !state.isBusy,
            imeAction = ImeAction.Done,
            onImeAction = TgAuthSubmitAction(state, 0),
        )
        // Login makes no field claim on errors. Every kind, including the field kinds in
        // FIELD_ERRORS, shows here below the password field.
        StepError(state.error?.let { text(it) })
        // The forgot link also ignores taps while busy, so the step cannot change under a pending
        // submit.
        Text(
            text = stringResource(R.string.larpgram_auth_forgot_link),
            modifier = Modifier
                .clickable(enabled = !state.isBusy, onClick = TgAuthEventLambda(state, 6))
                .padding(vertical = 10.dp),
            color = ElementTheme.colors.larpgramColors.accentText,
        )
        Spacer(Modifier.height(12.dp))
        // The lambda is called with this ColumnScope, so whatever it adds stacks in the same
        // scrolling column below the link.
        TgAuthColumnLambda(state, 1)(this)
    }
}

@Composable
internal fun ForgotStep(state: TgAuthState) {
    // Forgot and Code differ only in their strings and in the index given to TgAuthColumnLambda.
    // The body is drawn inside StepPage's column.
    StepPage(stringResource(R.string.larpgram_auth_forgot_title), stringResource(R.string.larpgram_auth_forgot_subtitle)) {
        TgAuthColumnLambda(state, 0)(this)
    }
}

@Composable
private fun CodeStep(state: TgAuthState) {
    StepPage(stringResource(R.string.larpgram_auth_code_title), stringResource(R.string.larpgram_auth_code_subtitle)) {
        TgAuthColumnLambda(state, 2)(this)
    }
}

@Composable
internal fun RegisterStep(state: TgAuthState) {
    StepPage(stringResource(R.string.larpgram_auth_register_title), null) {
        // text() is composable, so the message is resolved here inside composition. With no error,
        // orEmpty() hands the form an empty string rather than null. The error object goes along
        // with its text.
        RegisterStepForm(state, state.error, state.error?.let { text(it) }.orEmpty())
    }
}

@Composable
internal fun NewPasswordStep(state: TgAuthState) {
    StepPage(stringResource(R.string.larpgram_auth_new_password_title), null) {
        NewPasswordStepForm(state, state.error, state.error?.let { text(it) }.orEmpty())
    }
}

/**
 * Camera permission or an image of the code. The code in a picked image is read off the main
 * thread and goes to the presenter as [TgAuthEvent.QrCodeScanned]; a cancelled pick sends nothing.
 * The camera button asks for the camera permission; once granted, the camera's scanner
 * ([QrCodeCameraView]) shows, and the first code it reads goes to the presenter in the same way.
 * Refused, the step stays as it is.
 */
@Composable
internal fun ScanQrStep(state: TgAuthState) {
    // The context is captured so the picked image's content can be opened through its
    // contentResolver.
    val context = LocalContext.current
    // The scope belongs to this composition. If the step leaves the screen while an image is being
    // read, the coroutine is cancelled and no QrCodeScanned event is sent.
    val scope = rememberCoroutineScope()
    var showCamera by remember { mutableStateOf(false) }
    // The flag follows every answer. A later refusal after an earlier grant hides the camera view
    // again.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean -> showCamera = granted }
    val imageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                // Reading runs on the IO dispatcher. The event is then sent from the scope's own
                // dispatcher. A null result is still sent, as QrCodeScanned(null).
                val text = withContext(Dispatchers.IO) { readQrCode(context.contentResolver, uri) }
                state.eventSink(TgAuthEvent.QrCodeScanned(text))
            }
        }
    }
    StepPage(stringResource(R.string.larpgram_auth_qr_title), stringResource(R.string.larpgram_auth_qr_subtitle)) {
        // Both buttons are disabled while busy, so no new permission request or image pick starts
        // during a pending request.
        TgFormPrimaryButton(
            text = stringResource(R.string.larpgram_auth_qr_camera),
            onClick = TgAuthLaunchLambda(cameraLauncher, 0),
            enabled = !state.isBusy,
        )
        Spacer(Modifier.height(12.dp))
        TgFormPrimaryButton(
            text = stringResource(R.string.larpgram_auth_qr_gallery),
            onClick = TgAuthLaunchLambda(imageLauncher, 1),
            enabled = !state.isBusy,
        )
        StepError(state.error?.let { text(it) })
        // The camera view is 240dp square and sits below any error message.
        if (showCamera) {
            Spacer(Modifier.height(12.dp))
            // showCamera is cleared before the event goes out. The next recomposition removes the
            // scanner, so one shown camera view is meant to yield one scan event.
            QrCodeCameraView(
                onScanQrCode = {
                    showCamera = false
                    state.eventSink(TgAuthEvent.QrCodeScanned(it))
                },
                modifier = Modifier.size(240.dp),
            )
        }
    }
}

/** The step's error below the form; nothing when [message] is null or empty. */
@Composable
internal fun StepError(message: String?) {
    // isNullOrEmpty smart-casts message to String below. An empty string, as passed by
    // RegisterStep and NewPasswordStep when there is no error, draws nothing, not even the spacer.
    if (!message.isNullOrEmpty()) {
        Spacer(Modifier.height(8.dp))
        Text(text = message, color = ElementTheme.colors.textCriticalPrimary)
    }
}

/** The user-facing text of [error]. */
@Composable
internal fun text(error: TgAuthError): String = stringResource(
    when (error.kind) {
        // One string per kind, with no else branch. A new TgAuthError.Kind fails to compile until
        // it is mapped here.
        TgAuthError.Kind.InvalidUsername -> R.string.larpgram_auth_error_invalid_username
        TgAuthError.Kind.UsernameTaken -> R.string.larpgram_auth_error_username_taken
        TgAuthError.Kind.InvalidEmail -> R.string.larpgram_auth_error_invalid_email
        TgAuthError.Kind.EmailTaken -> R.string.larpgram_auth_error_email_taken
        TgAuthError.Kind.WeakPassword -> R.string.larpgram_auth_error_weak_password
        TgAuthError.Kind.PasswordsDiffer -> R.string.larpgram_auth_error_passwords_differ
        TgAuthError.Kind.WrongCredentials -> R.string.larpgram_auth_error_wrong_credentials
        TgAuthError.Kind.InvalidCode -> R.string.larpgram_auth_error_invalid_code
        TgAuthError.Kind.InvalidQr -> R.string.larpgram_auth_error_invalid_qr
        TgAuthError.Kind.Network -> R.string.larpgram_auth_error_network
        TgAuthError.Kind.Unknown -> R.string.larpgram_auth_error_unknown
    }
)
