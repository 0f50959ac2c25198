/*
 * Builds the message composer row in two forms: a disabled look-alike that reacts to nothing, and
 * a live composer. The live composer turns presenter state into callbacks for TgTextComposer. Each
 * user action in the live form becomes a MessageComposerEvents or VoiceMessageComposerEvents value
 * sent through the matching state's eventSink, so the presenters own every state change and this
 * code only forwards. Slash command results are shown by an AsyncActionView emitted after the
 * composer. A helper at the end builds the MessagesPresenter factory by passing its arguments
 * straight through in the same order.
 */
package io.element.android.features.messages.impl.messagecomposer

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Backspace
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerEvents
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.designsystem.components.async.AsyncActionView
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.IconColorButton
import io.element.android.libraries.designsystem.theme.components.IconColorButtonStyle
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.keyescrow.impl.RecoveryKeyLock
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.musicplayer.impl.MusicTrackResolver
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.textcomposer.CircleRecordGestures
import io.element.android.libraries.textcomposer.TgTextComposer
import io.element.android.libraries.textcomposer.model.Suggestion
import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent
import kotlinx.coroutines.launch
import ru.mangokokos.larpgram.R

/**
 * Draws the same shape as the live composer (attach button, text pill, mic) in disabled colours.
 * Nothing here reads or sends state, so it needs no presenter.
 */
@Composable
fun DisabledComposerView(modifier: Modifier) {
    Row(
        modifier = modifier
            .padding(3.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click handler is an empty lambda and the style is Disabled, so a tap only shows the
        // button, not an action.
        IconColorButton(
            onClick = {},
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_plus),
            contentDescription = null,
            style = IconColorButtonStyle.Disabled,
        )
        val bgCanvasDisabled = ElementTheme.colors.bgCanvasDisabled
        val borderDisabled = ElementTheme.colors.borderDisabled
        // A 42dp tall pill with a 21dp corner radius gets fully round ends, since 21 is half of
        // 42. weight(1f) lets it take the width left after the plus button, the 8dp spacer and the
        // 48dp mic button.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(21.dp))
                .border(0.5.dp, borderDisabled, RoundedCornerShape(21.dp))
                .background(bgCanvasDisabled)
                .size(42.dp)
                .requiredHeightIn(min = 42.dp)
                .weight(1f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // enabled = false, together with the iconDisabled tint, keeps the mic visibly inert even
        // though onClick is empty.
        IconButton(
            onClick = {},
            modifier = Modifier
                .padding(start = 2.dp)
                .size(48.dp),
            enabled = false,
        ) {
            Icon(
                imageVector = CompoundIcons.MicOn(),
                contentDescription = null,
                tint = ElementTheme.colors.iconDisabled,
            )
        }
    }
}

/**
 * Adapts MessageComposerState and VoiceMessageComposerState to TgTextComposer's callback
 * parameters. Every callback wraps a user action in an event and hands it to the matching
 * eventSink. Visibility of the media panel and the circle-record gestures come from the caller and
 * are passed through untouched.
 */
@Composable
fun MessageComposerView(
    state: MessageComposerState,
    voiceMessageState: VoiceMessageComposerState,
    modifier: Modifier,
    onMediaPanelToggle: () -> Unit,
    isMediaPanelVisible: Boolean,
    circleRecordGestures: CircleRecordGestures,
) {
    val view = LocalView.current
    val coroutineScope = rememberCoroutineScope()

    // The voice callbacks go to voiceMessageState's sink, not the composer's. Recorder and player
    // events are wrapped in RecorderEvent and PlayerEvent without change.
    val onVoiceRecorderEvent = { event: VoiceMessageRecorderEvent ->
        voiceMessageState.eventSink(VoiceMessageComposerEvents.RecorderEvent(event))
    }
    // Sending a voice message sends two events in order: the voice sink first, then
    // CloseSpecialMode on the composer sink. Any special composer mode is therefore left once the
    // recording is handed off.
    val onSendVoiceMessage = {
        voiceMessageState.eventSink(VoiceMessageComposerEvents.SendVoiceMessage)
        state.eventSink(MessageComposerEvents.CloseSpecialMode)
    }
    val onDeleteVoiceMessage = {
        voiceMessageState.eventSink(VoiceMessageComposerEvents.DeleteVoiceMessage)
    }
    val onVoicePlayerEvent = { event: VoiceMessagePlayerEvent ->
        voiceMessageState.eventSink(VoiceMessageComposerEvents.PlayerEvent(event))
    }

    // rememberCoroutineScope ties this coroutine to the composable, so a pending focus request is
    // cancelled if the composer leaves composition.
    fun onRequestFocus() {
        coroutineScope.launch {
            state.textEditorState.requestFocus()
        }
    }

    fun sendMessage() {
        state.eventSink(MessageComposerEvents.SendMessage)
    }

    fun onCloseSpecialMode() {
        state.eventSink(MessageComposerEvents.CloseSpecialMode)
    }

    fun onAddAttachment() {
        state.eventSink(MessageComposerEvents.AddAttachment)
    }

    // Focus is cleared on the hosting view before formatting is switched off. The view state
    // changes first, and the presenter is told afterwards with enabled = false.
    fun onDismissTextFormatting() {
        view.clearFocus()
        state.eventSink(MessageComposerEvents.ToggleTextFormatting(enabled = false))
    }

    // A null suggestion is forwarded as is inside SuggestionReceived; any meaning of null is
    // decided by the presenter.
    fun onSuggestionReceived(suggestion: Suggestion?) {
        state.eventSink(MessageComposerEvents.SuggestionReceived(suggestion))
    }

    // Failures from the composer are not thrown or logged here; they are passed to the presenter
    // as an Error event.
    fun onError(failure: Throwable) {
        state.eventSink(MessageComposerEvents.Error(failure))
    }

    fun onTyping(typing: Boolean) {
        state.eventSink(MessageComposerEvents.TypingNotice(typing))
    }

    fun sendUri(uri: Uri) {
        state.eventSink(MessageComposerEvents.SendUri(uri))
    }

    // All arguments are positional. Several callbacks share the type () -> Unit, so swapping two
    // of them still compiles but wires the wrong action. Any change to TgTextComposer's parameter
    // order must be mirrored here.
    TgTextComposer(
        state.textEditorState,
        voiceMessageState.voiceMessageState,
        state.mode,
        ::onRequestFocus,
        ::sendMessage,
        ::onCloseSpecialMode,
        ::onAddAttachment,
        ::onDismissTextFormatting,
        onVoiceRecorderEvent,
        onVoicePlayerEvent,
        onSendVoiceMessage,
        onDeleteVoiceMessage,
        ::onSuggestionReceived,
        ::onError,
        ::onTyping,
        ::sendUri,
        state.resolveMentionDisplay,
        state.resolveAtRoomMentionDisplay,
        modifier,
        state.showTextFormatting,
        state.isInThreadTimeline,
        onMediaPanelToggle,
        circleRecordGestures,
        isMediaPanelVisible,
    )

    // Shows the progress or failure of state.slashCommandAction. Success does nothing here.
    // Dismissing an error sends DismissSlashCommandError so the presenter can clear the action.
    AsyncActionView(
        async = state.slashCommandAction,
        onSuccess = {},
        onErrorDismiss = { state.eventSink(MessageComposerEvents.DismissSlashCommandError) },
    )
}

/**
 * Takes one argument per MessagesPresenter.MetroFactory constructor parameter and returns that
 * factory without changing any argument.
 */
fun create(
    audioFocusFactory: DefaultAudioFocus.MetroFactory,
    instanceFactory: InstanceFactory<*>,
    audioFocusFactory2: DefaultAudioFocus.MetroFactory,
    commandParserFactory: CommandParser.MetroFactory,
    sessionCacheFactory: MatrixSessionCache.MetroFactory,
    sessionCacheFactory2: MatrixSessionCache.MetroFactory,
    provider1: Provider<*>,
    provider2: Provider<*>,
    provider3: Provider<*>,
    provider4: Provider<*>,
    logoutEntryPointFactory: DefaultLogoutEntryPoint.MetroFactory,
    locationServiceFactory: DefaultLocationService.MetroFactory,
    mxcToolsFactory: DefaultMxcTools.MetroFactory,
    mxcToolsFactory2: DefaultMxcTools.MetroFactory,
    instanceFactory2: InstanceFactory<*>,
    retrofitFactory: RetrofitFactory.MetroFactory,
    musicTrackResolverFactory: MusicTrackResolver.MetroFactory,
    mediaPlayerFactory: DefaultMediaPlayer.MetroFactory,
    commandParserFactory2: CommandParser.MetroFactory,
    locationServiceFactory2: DefaultLocationService.MetroFactory,
    recoveryKeyLockFactory: RecoveryKeyLock.MetroFactory,
    provider5: Provider<*>,
    musicTrackResolverFactory2: MusicTrackResolver.MetroFactory,
    provider6: Provider<*>,
    provider7: Provider<*>,
    provider8: Provider<*>,
    provider9: Provider<*>,
): MessagesPresenter.MetroFactory {
    // Arguments are forwarded purely by position. Many share a type, such as the pairs of audio
    // focus, session cache and mxc tools factories and the nine Provider<*> values, so a reorder
    // would compile yet inject the wrong dependency.
    return MessagesPresenter.MetroFactory(
        audioFocusFactory,
        instanceFactory,
        audioFocusFactory2,
        commandParserFactory,
        sessionCacheFactory,
        sessionCacheFactory2,
        provider1,
        provider2,
        provider3,
        provider4,
        logoutEntryPointFactory,
        locationServiceFactory,
        mxcToolsFactory,
        mxcToolsFactory2,
        instanceFactory2,
        retrofitFactory,
        musicTrackResolverFactory,
        mediaPlayerFactory,
        commandParserFactory2,
        locationServiceFactory2,
        recoveryKeyLockFactory,
        provider5,
        musicTrackResolverFactory2,
        provider6,
        provider7,
        provider8,
        provider9,
    )
}
