/*
 * Collects static helpers for a chat client: Compose screens and dialogs for the message view,
 * avatar and static-map rendering through coil, small math and text helpers, camera metadata and
 * use-case checks, a SQLite changed-row query, and a worker-factory fallback. TgMessagesView
 * creates the media panel controller and overlay heights, publishes the heights as composition
 * locals, and hands everything to TgMessagesScaffold; MessagesViewContent reads the top overlay
 * height from those locals. ImageAvatar and ThumbnailOrInitialLetterAvatar both pass their model
 * through softwareCompatibleAvatarModel, and StaticMapView hands its constraint scope to
 * LoadableMapContent. simulateAddUseCases needs cameraUseCaseAdapterProvider to be assigned first,
 * and createWorkerWithDefaultFallback wraps the subclass's createWorker with a reflective
 * fallback.
 */
package coil3.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioDeviceInfo
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.biometric.ErrorUtils
import androidx.camera.camera2.adapter.CameraCoordinatorAdapter
import androidx.camera.camera2.pipe.CameraMetadata
import androidx.camera.camera2.pipe.compat.Camera2CameraMetadata
import androidx.camera.core.CompositionSettings
import androidx.camera.core.LegacySessionConfig
import androidx.camera.core.Logger
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.AdapterCameraInfo
import androidx.camera.core.impl.CameraConfigs
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.StreamSpecsCalculator
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.internal.CameraUseCaseAdapter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.font.AndroidFontLoader
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31
import androidx.compose.ui.text.intersect
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.core.net.LiveLocationSharingBanner
import androidx.core.os.HandlerCompat
import androidx.room.util.ComposerAlertMolecule
import androidx.room.util.VoiceMessageSendingFailedDialog
import androidx.sqlite.SQLiteConnection
import androidx.work.ListenableWorker
import androidx.work.TAG
import androidx.work.WorkerParameters
import coil3.BitmapImage
import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.decode.DataSource
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.NullRequestDataException
import coil3.request.SuccessResult
import coil3.request.allowHardware
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.transitionhandler.BackStackSlider
import com.google.android.material.shape.ShapePath
import com.google.common.base.Ascii
import com.google.crypto.tink.subtle.Hex
import com.jsyn.util.JavaTools
import dev.chrisbanes.haze.rememberHazeState
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.call.api.audio.CallAudioDeviceType
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.circles.impl.CircleRecorderView
import io.element.android.features.gifs.impl.GifPickerView
import io.element.android.features.location.api.Location
import io.element.android.features.messages.impl.MessagesEvents
import io.element.android.features.messages.impl.MessagesState
import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.actionlist.LocalMessageActionsAnchor
import io.element.android.features.messages.impl.actionlist.MessageActionsAnchor
import io.element.android.features.messages.impl.messagecomposer.DisabledComposerView
import io.element.android.features.messages.impl.messagecomposer.MessageComposerView
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanel
import io.element.android.features.messages.impl.messagecomposer.TgMediaPanelController
import io.element.android.features.messages.impl.messagecomposer.lastKeyboardHeightPx
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerState
import io.element.android.features.messages.impl.pinned.banner.PinnedMessagesBannerView
import io.element.android.features.messages.impl.pinned.banner.TgExitOnScrollBehavior
import io.element.android.features.messages.impl.timeline.components.event.LocalChatMusic
import io.element.android.features.messages.impl.timeline.components.event.LocalCircleMediaLoader
import io.element.android.features.messages.impl.timeline.components.event.LocalOpenStickerPack
import io.element.android.features.messages.impl.timeline.components.event.StickerPackSheet
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryView
import io.element.android.features.messages.impl.timeline.components.receipt.bottomsheet.ReadReceiptBottomSheet
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingState
import io.element.android.features.preferences.impl.notifications.edit.EditDefaultNotificationSettingViewContent
import io.element.android.features.stickers.impl.ImportState
import io.element.android.features.stickers.impl.StickerImportDialog
import io.element.android.features.stickers.impl.StickerSendErrorDialog
import io.element.android.features.stickers.impl.TgStickerPanel
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.atomic.atoms.RoundedIconAtomSize
import io.element.android.libraries.designsystem.components.LocationPin
import io.element.android.libraries.designsystem.components.PinVariant
import io.element.android.libraries.designsystem.components.ProgressDialog
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.LocalAvatarHardwareBitmaps
import io.element.android.libraries.designsystem.components.glass.LocalChatBottomOverlayHeight
import io.element.android.libraries.designsystem.components.glass.LocalChatGlassState
import io.element.android.libraries.designsystem.components.glass.LocalChatTopOverlayHeight
import io.element.android.libraries.designsystem.components.preferences.PreferencePage
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.snackbar.rememberSnackbarHostState
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.encryption.identity.IdentityState
import io.element.android.libraries.matrix.api.room.tombstone.SuccessorRoom
import io.element.android.libraries.matrix.api.timeline.Timeline
import io.element.android.libraries.matrix.ui.media.contentvalidation.LocalEventContentValidationState
import io.element.android.libraries.matrix.ui.presence.UserPresence
import io.element.android.libraries.textcomposer.CircleRecordGestures
import io.element.android.libraries.textcomposer.model.MarkdownTextEditorState
import io.element.android.libraries.textcomposer.model.TextEditorState
import kotlinx.coroutines.guava.HideKeyboardWhenDisposed
import kotlinx.coroutines.tasks.KeepScreenOn
import ru.mangokokos.larpgram.R
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.enums.RetryDialog
import kotlin.io.OnLifecycleEvent
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.reflect.jvm.ConfirmationDialog
import kotlin.uuid.toAnnotatedString
import androidx.work.Logger as WorkLogger

/**
 * Abstract holder with two roles: the companion carries static Compose screens and helpers, and
 * instances supply createWorker, cancel and getCornerPath. createWorkerWithDefaultFallback builds
 * on createWorker.
 */
abstract class UtilsKt {
    companion object {
        @JvmField
        var _emojiFlags: ImageVector? = null

        /**
         * Must be assigned before simulateAddUseCases runs, which throws IllegalStateException
         * while it is null. That method casts this builder's application, defaults, extras and
         * componentRegistry to camera types, so a builder holding values of other types fails
         * there with ClassCastException.
         */
        @JvmField
        var cameraUseCaseAdapterProvider: ImageLoader.Builder? = null

        /**
         * Maps each AsyncAction state to at most one dialog: nothing for Uninitialized and
         * Success, the confirmation dialog for Confirming, a please-wait progress dialog for
         * Loading, and a retryable error dialog for Failure. It keeps no state of its own, so a
         * dialog closes only when the caller moves the action to another state.
         */
        @JvmStatic
        @Composable
        fun AccountDeactivationActionDialog(
            action: AsyncAction<*>,
            onConfirmClick: () -> Unit,
            onRetryClick: () -> Unit,
            onDismissDialog: () -> Unit,
        ) {
            when (action) {
                AsyncAction.Uninitialized -> Unit
                is AsyncAction.Confirming -> HandlerCompat.AccountDeactivationConfirmationDialog(
                    onConfirmClick,
                    onDismissDialog,
                )
                is AsyncAction.Loading -> ProgressDialog(text = stringResource(R.string.common_please_wait))
                is AsyncAction.Failure -> {
                    // The body is always the generic unknown-error text; the error carried by the
                    // Failure is not shown to the user.
                    val title = stringResource(R.string.dialog_title_error)
                    RetryDialog(
                        content = stringResource(R.string.error_unknown),
                        onRetry = onRetryClick,
                        onDismiss = onDismissDialog,
                        title = title,
                    )
                }
                is AsyncAction.Success<*> -> Unit
            }
        }

        /**
         * Full-width, centered, italic notice in the secondary text color. The caller's modifier
         * is applied first, so any padding it carries sits outside the subtle background and the
         * 16dp inner padding.
         */
        @JvmStatic
        @Composable
        fun CantSendMessageBanner(modifier: Modifier) {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .background(ElementTheme.colors.bgSubtleSecondary)
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.screen_room_timeline_no_permission_to_post),
                    color = ElementTheme.colors.textSecondary,
                    fontStyle = FontStyle.Italic,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        /**
         * Picks the page title from state.isOneToOne, using the direct-chats or group-chats text.
         * It delegates the body to EditDefaultNotificationSettingViewContent, forwarding
         * onSelectMode unchanged, while PreferencePage receives onBackClick.
         */
        @JvmStatic
        @Composable
        fun EditDefaultNotificationSettingView(
            state: EditDefaultNotificationSettingState,
            onSelectMode: (Any?) -> Unit,
            onBackClick: () -> Unit,
            modifier: Modifier,
        ) {
            val title = if (state.isOneToOne) {
                stringResource(R.string.screen_notification_settings_direct_chats)
            } else {
                stringResource(R.string.screen_notification_settings_group_chats)
            }

            PreferencePage(title, onBackClick, modifier) {
                EditDefaultNotificationSettingViewContent(state, onSelectMode)
            }
        }

        /**
         * Chooses the image for a failed request from a priority chain of factories. Each factory
         * is called with the request and may return null, in which case the next one is tried; if
         * all return null, the image is null. Example: the data was null, there is no request
         * fallback, but the defaults have one, so the defaults fallback image is used even though
         * an error factory exists.
         */
        @JvmStatic
        fun ErrorResult(
            request: ImageRequest,
            e: Throwable,
        ): ErrorResult {
            // A NullRequestDataException means there was no data to load, so fallback images are
            // preferred over error images. Any other failure skips the fallback factories
            // entirely.
            val image = if (e is NullRequestDataException) {
                request.fallbackFactory(request)
                    ?: request.defaults.fallbackFactory(request)
                    ?: request.errorFactory(request)
                    ?: request.defaults.errorFactory(request)
            } else {
                request.errorFactory(request)
                    ?: request.defaults.errorFactory(request)
            }
            // Three arguments resolve to coil's ErrorResult constructor, not to this two-parameter
            // function, so this is not a recursive call.
            return ErrorResult(image, request, e)
        }

        /**
         * Loads the avatar through coil, sized and clipped to the shape, and supplies
         * ThumbnailOrInitialLetterAvatar as the image's content slot. That slot uses the Base64
         * thumbnail embedded in the AvatarData when it decodes. The size is the explicit size or,
         * when that is null, data.size in dp.
         */
        @OptIn(ExperimentalEncodingApi::class)
        @JvmStatic
        @Composable
        fun ImageAvatar(
            data: AvatarData,
            shape: Shape,
            size: Dp?,
            modifier: Modifier,
            contentDescription: String?,
        ) {
            val thumbnail = data.thumbnail
            // Decoding is keyed on the thumbnail string, so it runs again only when the string
            // changes, not on every recomposition. A null thumbnail yields null bytes.
            val decodedThumbnailBytes = remember(thumbnail) {
                thumbnail?.let {
                    try {
                        Base64.decode(it)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        null
                    }
                }
            }

            // The model comes from softwareCompatibleAvatarModel. When hardware bitmaps are off
            // for avatars, the AvatarData is wrapped in a request with allowHardware(false).
            SubcomposeAsyncImage(
                softwareCompatibleAvatarModel(data),
                contentDescription,
                modifier
                    .size(size ?: data.size.dp)
                    .clip(shape),
            ) {
                ThumbnailOrInitialLetterAvatar(data, decodedThumbnailBytes, shape, size, contentDescription)
            }
        }

        /**
         * Draws a map image, sized to the caller's BoxWithConstraints max width and height, with a
         * pin on top; until the painter reaches Success it shows a blurred placeholder instead.
         * The destructured triple yields the painter, its current state and the content scale,
         * chosen by whether Compose is in inspection mode.
         */
        @JvmStatic
        @Composable
        fun LoadableMapContent(
            boxScope: BoxWithConstraintsScope,
            location: Location,
            pinVariant: PinVariant,
            contentDescription: String?,
            darkMode: Boolean,
        ) {
            val context = LocalContext.current
            // Kept across recompositions by remember; the placeholder's retry callback increments
            // it.
            val retryCount = remember { mutableIntStateOf(0) }

            // Inspection mode cannot run coil, so a synthetic Success state is built around a
            // bundled sample image. Crop is used there, and Fit for real loads.
            val (painter, painterState, contentScale) = if (LocalInspectionMode.current) {
                val painter = painterResource(R.drawable.sample_map)
                // A 1x1 ALPHA_8 bitmap is enough to satisfy SuccessResult. Drawing uses the sample
                // painter, which the Success state carries alongside this result.
                val image = BitmapImage(Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8))
                val request = ImageRequest.Builder(context).build()
                val result = SuccessResult(image, request, DataSource.MEMORY, null, null, false, false)
                val state = AsyncImagePainter.State.Success(painter, result)
                Triple(painter, state, ContentScale.Crop)
            } else {
                // The painter is created with a null model, and its state flow is collected as
                // Compose state. Each state change therefore recomposes this function and can
                // switch between the map and the placeholder.
                val painter = rememberAsyncImagePainter(null)
                val state = painter.state.collectAsState()
                Triple(painter, state.value, ContentScale.Fit)
            }

            // Only Success shows the map. Any other painter state, whether empty, loading or
            // error, falls through to the placeholder.
            if (painterState is AsyncImagePainter.State.Success) {
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(boxScope.maxWidth, boxScope.maxHeight),
                    contentScale = contentScale,
                )
                // The pin is placed from the same box scope, so it follows the constraints the
                // image was sized to.
                LocationPin(pinVariant, HandlerCompat.centerBottomEdge(boxScope))
            } else {
                // The placeholder gets the same max width and height the loaded image would use,
                // so both branches occupy the same area.
                val placeholderPainter = painterResource(R.drawable.blurred_map)

                Ascii.StaticMapPlaceholder(
                    placeholderPainter,
                    contentDescription,
                    boxScope.maxWidth,
                    boxScope.maxHeight,
                    { retryCount.intValue++ },
                )
            }
        }

        /**
         * Builds the bottom area of the chat. It first composes dialogs tied to the sticker picker
         * and the circle recorder. Then the when picks exactly one bar, in this priority order:
         * successor-room banner, blocked-user bar, composer with media panel, channel subscriber
         * bar, or the no-permission banner.
         */
        @JvmStatic
        @Composable
        fun MessagesViewComposerBottomSheetContents(
            state: MessagesState,
            onRoomSuccessorClick: (SuccessorRoom) -> Unit,
            onIdentityLinkClick: (Any?, Any?) -> Unit,
            panelController: TgMediaPanelController,
            emojiPanelContent: @Composable (MarkdownTextEditorState?, TgMediaPanelController, Modifier) -> Unit,
        ) {
            val identityChangeState = state.identityChangeState
            val successorRoom = state.successorRoom
            // Only the horizontal sides of the safe-drawing insets become padding, so no top or
            // bottom inset is added here.
            val insetsPadding = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal).asPaddingValues()
            val tg = state.tg
            val messageComposerState = state.composerState
            val stickerPickerState = tg.stickerPickerState
            val gifPickerState = tg.gifPickerState

            val view = LocalView.current
            val scope = rememberCoroutineScope()
            // Keyed on both visibility and tab, so the effect restarts and onGifPicker runs again
            // whenever the panel opens, closes or switches tab.
            LaunchedEffect(panelController.isVisible, panelController.tab) {
                panelController.onGifPicker(gifPickerState)
            }
            // Null unless the composer is in Markdown mode; in that case both the focus request
            // and the emoji panel receive null.
            val markdownTextEditorState = (messageComposerState.textEditorState as? TextEditorState.Markdown)?.state
            // The sticker dialogs are composed whenever the picker state exists, regardless of
            // which bar the when below picks.
            if (stickerPickerState != null) {
                StickerSendErrorDialog(stickerPickerState)
                StickerImportDialog(stickerPickerState)
                // Any import state other than Hidden counts as open. The effect is keyed on this
                // boolean, so it pushes the value to the controller once per change, not on every
                // recomposition.
                val importOpen = stickerPickerState.importState !is ImportState.Hidden
                LaunchedEffect(importOpen) {
                    panelController.setImportOpen(importOpen)
                }
            }
            val circleRecorderState = tg.circleRecorderState
            // The recorder view is composed whenever its state exists, independent of the bar
            // selection.
            if (circleRecorderState != null) {
                CircleRecorderView(circleRecorderState)
            }

            when {
                // The when stops at the first true branch, so a successor room outranks the
                // blocked state and send permissions.
                successorRoom != null -> SuccessorRoomBanner(
                    successorRoom,
                    onRoomSuccessorClick,
                    Modifier
                        .fillMaxWidth()
                        .padding(insetsPadding),
                )
                // Unblocking is requested through the event sink. The bar remains until the state
                // reports that the user is no longer blocked.
                tg.isUserBlocked -> BlockedUserBar(
                    { state.eventSink(MessagesEvents.UnblockUser) },
                    Modifier.padding(insetsPadding),
                )
                // Permission is checked only after the successor and blocked cases, so a blocked
                // user never sees the composer, even with permission to send.
                state.userEventPermissions.canSendMessage -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(insetsPadding),
                    ) {
                        // The identity-change notice appears only when the suggestion list is
                        // empty and the editor is Markdown, so it is hidden while suggestions are
                        // listed.
                        if (
                            messageComposerState.suggestions.isEmpty() &&
                            messageComposerState.textEditorState is TextEditorState.Markdown
                        ) {
                            ErrorUtils.IdentityChangeStateView(identityChangeState, onIdentityLinkClick)
                        }

                        // A single member in VerificationViolation is enough to replace the
                        // composer with the disabled view. Other identity changes only affect the
                        // notice above.
                        val violation = identityChangeState
                            .roomMemberIdentityStateChanges
                            .find { it.identityState == IdentityState.VerificationViolation }
                        if (violation != null) {
                            DisabledComposerView(Modifier.fillMaxWidth())
                        } else {
                            // Gestures exist only when a circle recorder state exists. The four
                            // callbacks are passed positionally as start, lock, cancel and stop on
                            // that recorder.
                            val recorder = tg.circleRecorderState
                            val gestures = recorder?.let {
                                CircleRecordGestures(
                                    { it.start() },
                                    { it.lock() },
                                    { it.cancel() },
                                    { it.stop() },
                                )
                            }
                            // weight with fill = false caps the composer at the column's remaining
                            // space without forcing it to fill that space. The toggle callback
                            // hands the coroutine scope, view and state to the panel controller.
                            MessageComposerView(
                                state.composerState,
                                state.voiceMessageComposerState,
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f, fill = false),
                                { panelController.toggle(scope, view, state) },
                                panelController.isVisible,
                                gestures,
                            )
                        }

                        // The gif and sticker tabs get null content when their picker states are
                        // absent; TgMediaPanel receives the null as is.
                        val gifContent: (@Composable () -> Unit)? = if (gifPickerState != null) {
                            { GifPickerView(gifPickerState, panelController) }
                        } else {
                            null
                        }
                        val stickerContent: (@Composable () -> Unit)? = if (stickerPickerState != null) {
                            { TgStickerPanel(stickerPickerState) }
                        } else {
                            null
                        }
                        TgMediaPanel(
                            panelController,
                            { markdownTextEditorState?.requestFocus() },
                            { emojiPanelContent(markdownTextEditorState, panelController, Modifier) },
                            gifContent,
                            stickerContent,
                        )
                    }
                }
                // A channel where the user cannot send shows the subscriber bar with a mute
                // toggle. Every remaining case falls through to the no-permission banner.
                tg.isChannel -> ChannelSubscriberBar(
                    modifier = Modifier.padding(insetsPadding),
                    onToggleMute = { state.eventSink(MessagesEvents.ToggleChannelMute) },
                    isMuted = tg.isMuted,
                )
                else -> CantSendMessageBanner(Modifier.padding(insetsPadding))
            }
        }

        /**
         * Lays out the screen body in this order: voice dialogs, the timeline with its composition
         * locals, an optional sticker-pack sheet, a header column with the pinned and
         * live-location banners (skipped in thread mode), and the caller's overlay. The outer Box
         * applies imePadding, so its content shrinks above the keyboard.
         */
        @JvmStatic
        @Composable
        fun MessagesViewContent(
            state: MessagesState,
            onUserDataClick: (Any?) -> Unit,
            onLinkClick: (Any?) -> Unit,
            onContentClick: (Any?, Any?) -> Unit,
            onMessageLongClick: (Any?, Any?) -> Unit,
            onReactionClick: (Any?, Any?) -> Unit,
            onReactionLongClick: (Any?) -> Unit,
            onMoreReactionsClick: (Any?) -> Unit,
            onReadReceiptClick: (Any?) -> Unit,
            onSwipeToReply: (Any?, Any?) -> Unit,
            onViewAllPinnedMessagesClick: () -> Unit,
            onJoinCallClick: (Any?) -> Unit,
            onSendLocationClick: (Any?) -> Unit,
            modifier: Modifier,
            overlayContent: @Composable () -> Unit,
        ) {
            val pinnedMessagesBannerState = state.pinnedMessagesBannerState
            val voiceMessageComposerState = state.voiceMessageComposerState
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .imePadding(),
            ) {
                val tg = state.tg
                // Both voice dialogs are driven only by flags on the voice composer state. Their
                // callbacks send events, and a dialog closes only when the state clears its flag.
                if (voiceMessageComposerState.showPermissionRationaleDialog) {
                    Hex.VoiceMessagePermissionRationaleDialog(
                        appName = state.appName,
                        onContinue = { state.eventSink(MessagesEvents.VoicePermissionContinue) },
                        onDismiss = { state.eventSink(MessagesEvents.VoicePermissionDismiss) },
                    )
                }

                if (voiceMessageComposerState.showSendFailureDialog) {
                    VoiceMessageSendingFailedDialog(
                        { state.eventSink(MessagesEvents.VoiceSendFailureDismissed) },
                    )
                }

                Box(modifier = Modifier) {
                    val visibleBanner = pinnedMessagesBannerState as? PinnedMessagesBannerState.Visible
                    // The key is the pin count, or 0 when the banner is not Visible, so a new
                    // behavior with fresh scroll state is created whenever that number changes.
                    val exitOnScrollBehavior = remember(visibleBanner?.pinnedMessagesCount() ?: 0) {
                        TgExitOnScrollBehavior()
                    }
                    val density = LocalDensity.current
                    // Holds the measured header height, which is passed to the timeline. It starts
                    // at 0dp and keeps its last value while the header is not composed, as in
                    // thread mode.
                    val headerHeight = remember { mutableStateOf(0.dp) }
                    // Holds the pack id and name of the sheet to show. LocalOpenStickerPack sets
                    // it from inside the timeline, and dismissing the sheet sets it back to null.
                    val openedStickerPack = remember { mutableStateOf<Pair<String, String>?>(null) }

                    // These providers scope only MessagesViewTimeline. The circle loader, chat
                    // music and sticker-pack opener are visible there but not to the header or the
                    // overlay.
                    CompositionLocalProvider(
                        LocalCircleMediaLoader provides tg.circleMediaLoader,
                        LocalChatMusic provides tg.chatMusic,
                        LocalOpenStickerPack provides { packId: String, packName: String ->
                            openedStickerPack.value = packId to packName
                        },
                    ) {
                        MessagesViewTimeline(
                            state,
                            exitOnScrollBehavior,
                            onLinkClick,
                            onContentClick,
                            onUserDataClick,
                            onSwipeToReply,
                            onReadReceiptClick,
                            onSendLocationClick,
                            onMessageLongClick,
                            onReactionClick,
                            onReactionLongClick,
                            onMoreReactionsClick,
                            onJoinCallClick,
                            headerHeight,
                        )
                    }

                    // Read once into a local, so first and second come from the same Pair.
                    val stickerPack = openedStickerPack.value
                    if (stickerPack != null) {
                        StickerPackSheet(
                            stickerPack.first,
                            stickerPack.second,
                            tg.imagePackSource,
                            { openedStickerPack.value = null },
                        )
                    }

                    // Thread timelines skip the header entirely, so neither the pinned banner nor
                    // the live-location banner appears there.
                    if (state.timelineState.timelineMode !is Timeline.Mode.Thread) {
                        // onSizeChanged comes before the top padding in the chain, so the measured
                        // height includes the top overlay offset. Density converts the pixel
                        // height to dp.
                        Column(
                            modifier = Modifier
                                .onSizeChanged { headerHeight.value = with(density) { it.height.toDp() } }
                                .padding(top = LocalChatTopOverlayHeight.current),
                        ) {
                            // The banner is shown only when pins are Visible and the scroll
                            // behavior has not hidden it. It expands vertically on enter and
                            // shrinks vertically on exit.
                            AnimatedVisibility(
                                visible = pinnedMessagesBannerState is PinnedMessagesBannerState.Visible &&
                                    exitOnScrollBehavior.isVisible,
                                enter = expandVertically(),
                                exit = shrinkVertically(),
                            ) {
                                PinnedMessagesBannerView(state.pinnedMessagesBannerState, onViewAllPinnedMessagesClick)
                            }

                            if (state.showLiveLocationShareBanner) {
                                LiveLocationSharingBanner(
                                    { state.eventSink(MessagesEvents.StopLiveLocationShare) },
                                    { state.eventSink(MessagesEvents.OpenLiveLocation) },
                                )
                            }
                        }
                    }

                    // As the last child of the box, the overlay draws above the timeline and the
                    // header, offset by the same top overlay height.
                    Box(modifier = Modifier.padding(top = LocalChatTopOverlayHeight.current)) {
                        overlayContent()
                    }
                }
            }
        }

        /**
         * Builds a Rect from two corners without reordering them, so a bottomRight above or left
         * of topLeft yields a negative height or width.
         */
        @JvmStatic
        fun Rect(
            topLeft: Offset,
            bottomRight: Offset,
        ): Rect {
            return Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
        }

        /**
         * Example: offset (10, 20) with size (30, 40) gives left 10, top 20, right 40, bottom 60.
         */
        @JvmStatic
        fun Rect(
            offset: Offset,
            size: Size,
        ): Rect {
            return Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
        }

        /**
         * Shows the re-invite confirmation only while state.showReinvitePrompt is true. Confirm
         * and dismiss each send their event, and the prompt hides only when the state clears the
         * flag.
         */
        @JvmStatic
        @Composable
        fun ReinviteDialog(
            state: MessagesState,
        ) {
            if (state.showReinvitePrompt) {
                val title = stringResource(R.string.screen_room_invite_again_alert_title)
                val description = stringResource(R.string.screen_room_invite_again_alert_message)
                val cancel = stringResource(R.string.action_cancel)
                val confirm = stringResource(R.string.action_invite)

                ConfirmationDialog(
                    content = description,
                    onSubmitClick = { state.eventSink(MessagesEvents.ReinviteConfirmed) },
                    onDismiss = { state.eventSink(MessagesEvents.ReinviteDismissed) },
                    title = title,
                    submitText = confirm,
                    cancelText = cancel,
                )
            }
        }

        /**
         * Draws an icon centered in a square with 8dp rounded corners. Small is a 30dp box with a
         * 16dp icon; Large is a 36dp box with a 24dp icon. The default background switches on the
         * theme's isLight flag, and both resourceId and imageVector are passed to Icon unchanged.
         */
        @JvmStatic
        @Composable
        fun RoundedIconAtom(
            modifier: Modifier = Modifier,
            size: RoundedIconAtomSize,
            resourceId: Int? = null,
            imageVector: ImageVector? = null,
            tint: Color = ElementTheme.colors.iconSecondary,
            backgroundTint: Color = if (ElementTheme.colors.isLight) Color(0xFFE4E8F0) else Color(0xFF3A4048),
        ) {
            val boxSize: Dp = when (size) {
                RoundedIconAtomSize.Small -> 30.dp
                RoundedIconAtomSize.Large -> 36.dp
            }
            val iconSize: Dp = when (size) {
                RoundedIconAtomSize.Small -> 16.dp
                RoundedIconAtomSize.Large -> 24.dp
            }
            Box(
                modifier = modifier
                    .size(boxSize)
                    .background(color = backgroundTint, shape = RoundedCornerShape(8.dp)),
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decorative.
                Icon(
                    imageVector = imageVector,
                    resourceId = resourceId,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(iconSize),
                    tint = tint,
                )
            }
        }

        /**
         * Draws the bundled stale-map image, stretched with FillBounds to exactly width by height
         * regardless of its aspect ratio. The pin is placed from the caller's box scope.
         */
        @JvmStatic
        @Composable
        fun StaleMapContent(
            boxScope: BoxWithConstraintsScope,
            pinVariant: PinVariant,
            contentDescription: String?,
            width: Dp,
            height: Dp,
        ) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                val painter = painterResource(R.drawable.stale_map)
                Image(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = Modifier.size(width, height),
                    contentScale = ContentScale.FillBounds,
                )
                LocationPin(pinVariant, HandlerCompat.centerBottomEdge(boxScope))
            }
        }

        /**
         * BoxWithConstraints exposes the incoming max width and height, which LoadableMapContent
         * uses to size both the image and the placeholder. darkMode defaults to the inverse of the
         * theme's light flag.
         */
        @JvmStatic
        @Composable
        fun StaticMapView(
            location: Location,
            pinVariant: PinVariant,
            contentDescription: String?,
            modifier: Modifier,
            darkMode: Boolean = !ElementTheme.isLightTheme,
        ) {
            BoxWithConstraints(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                LoadableMapContent(this, location, pinVariant, contentDescription, darkMode)
            }
        }

        /**
         * Shows the tombstoned-room message as an alert with an action button. Tapping the button
         * passes this same successorRoom back to the caller.
         */
        @JvmStatic
        @Composable
        fun SuccessorRoomBanner(
            successorRoom: SuccessorRoom,
            onRoomSuccessorClick: (SuccessorRoom) -> Unit,
            modifier: Modifier,
        ) {
            // The resolved string is converted to an AnnotatedString because the alert's body
            // parameter takes annotated text.
            val body = stringResource(R.string.screen_room_timeline_tombstoned_room_message).toAnnotatedString()

            ComposerAlertMolecule(
                null,
                body,
                { onRoomSuccessorClick(successorRoom) },
                modifier,
                null,
                stringResource(R.string.screen_room_timeline_tombstoned_room_action),
            )
        }

        /**
         * Top-level chat screen. It wires the lifecycle, keep-screen-on and keyboard-hiding
         * effects, and creates the media panel controller and the overlay heights. It provides
         * these through composition locals to TgMessagesScaffold, then composes the dialogs and
         * sheets above it: poll end, redaction, action list, reactions, read receipts, re-invite,
         * link and send failure.
         */
        @OptIn(ExperimentalLayoutApi::class)
        @JvmStatic
        @Composable
        fun TgMessagesView(
            state: MessagesState,
            onBackClick: () -> Unit,
            onRoomDetailsClick: () -> Unit,
            onEventContentClick: (Any?, Any?) -> Unit,
            onUserDataClick: (Any?, Any?, Any?) -> Unit,
            onReadReceiptUserClick: (Any?) -> Unit,
            onLinkClick: (Any?, Any?) -> Unit,
            onSendLocationClick: () -> Unit,
            onCreatePollClick: () -> Unit,
            onJoinCallClick: (Any?) -> Unit,
            onViewAllPinnedMessagesClick: () -> Unit,
            onRoomSuccessorClick: () -> Unit,
            knockRequestsBannerView: @Composable () -> Unit,
            modifier: Modifier,
            forwardingActionsView: @Composable () -> Unit,
            emojiPickerRenderer: DefaultEmojiPickerRenderer,
            topBarActions: ((Any?, Any?, Any?, Any?, Any?) -> Unit)? = null,
            userPresence: UserPresence? = null,
            onTitleClick: () -> Unit = {},
            titleContent: ((Any?, Any?, Any?) -> Unit)? = null,
        ) {
            val timelineState = state.timelineState
            val validationCache = LocalEventContentValidationState.current
            // Every lifecycle event is forwarded to the state holder as a LifecycleChanged event.
            OnLifecycleEvent { _, event -> state.eventSink(MessagesEvents.LifecycleChanged(event)) }
            KeepScreenOn(state.voiceMessageComposerState.keepScreenOn)
            HideKeyboardWhenDisposed()
            val snackbarHostState = rememberSnackbarHostState(state.snackbarMessage)
            // Passed to the scaffold; it holds 120 until something writes a new value into it.
            val composerHeight = remember { mutableIntStateOf(120) }
            val hazeState = rememberHazeState()
            val density = LocalDensity.current
            val navigationBarsBottom = WindowInsets.navigationBars.getBottom(density)
            // The panel opens at the last known keyboard height when that is positive; otherwise
            // it uses 290dp plus the navigation-bar inset. Example: at density 2.0 with a 48px
            // navigation bar, that is 580 + 48 = 628px.
            val initialPanelHeight = lastKeyboardHeightPx.takeIf { it > 0 }
                ?: (density.roundToPx(290.dp) + navigationBarsBottom)
            // remember without keys creates the controller once, so later changes to
            // initialPanelHeight never reach it.
            val panelController = remember { TgMediaPanelController(initialPanelHeight) }
            val imeTargetBottom = WindowInsets.imeAnimationTarget.getBottom(density)
            // Restarts whenever the IME's animation target bottom changes, so the controller
            // learns where the keyboard is heading before the animation finishes.
            LaunchedEffect(imeTargetBottom) {
                panelController.onImeTargetChanged(imeTargetBottom, navigationBarsBottom, density)
            }
            val ime = WindowInsets.ime
            // Keyed on visibility, so the controller resyncs with the IME each time the panel
            // opens or closes.
            LaunchedEffect(panelController.isVisible) {
                panelController.syncWithIme(ime, density)
            }
            // Enabled only while the panel is visible, so a back press first hides the panel and
            // later presses reach other handlers.
            BackHandler(enabled = panelController.isVisible) {
                panelController.hide()
            }
            val bottomOverlayHeight = remember { mutableStateOf(0.dp) }
            val isThread = timelineState.timelineMode is Timeline.Mode.Thread
            val topOverlayHeight = remember { mutableStateOf(0.dp) }
            val composerState = state.composerState
            // The bottom overlay height is published only when both formatting tools and
            // suggestions are hidden; otherwise the local carries 0dp.
            val showComposerOverlay = !composerState.showTextFormatting && composerState.suggestions.isEmpty()
            val view = LocalView.current
            val actionsAnchor = remember { MessageActionsAnchor() }
            val pollToEnd = remember { mutableStateOf<TimelineItem.Event?>(null) }
            // Routes action-list selections to handleAction together with pollToEnd, which is the
            // state that drives the end-poll confirmation below.
            val onActionSelected: (Any?, Any?) -> Unit = { action, event ->
                state.handleAction(action, event, pollToEnd)
            }

            // Thread mode publishes 0dp as the top overlay height, which matches
            // MessagesViewContent dropping its header there.
            CompositionLocalProvider(
                LocalMessageActionsAnchor provides actionsAnchor,
                LocalChatGlassState provides hazeState,
                LocalChatBottomOverlayHeight provides (if (showComposerOverlay) bottomOverlayHeight.value else 0.dp),
                LocalChatTopOverlayHeight provides (if (isThread) 0.dp else topOverlayHeight.value),
            ) {
                TgMessagesScaffold(
                    modifier,
                    isThread,
                    state,
                    showComposerOverlay,
                    view,
                    panelController,
                    onSendLocationClick,
                    onCreatePollClick,
                    actionsAnchor,
                    onActionSelected,
                    emojiPickerRenderer,
                    composerHeight,
                    bottomOverlayHeight,
                    onLinkClick,
                    topBarActions,
                    onBackClick,
                    snackbarHostState,
                    validationCache,
                    onEventContentClick,
                    onUserDataClick,
                    onViewAllPinnedMessagesClick,
                    onJoinCallClick,
                    knockRequestsBannerView,
                    topOverlayHeight,
                    userPresence,
                    onRoomDetailsClick,
                    onRoomSuccessorClick,
                    onTitleClick,
                    titleContent,
                )
            }

            // Confirming sends EndPoll for the stored event and then clears it; dismissing clears
            // it without sending an event.
            if (pollToEnd.value != null) {
                ConfirmationDialog(
                    content = stringResource(R.string.common_poll_end_confirmation),
                    onSubmitClick = {
                        pollToEnd.value?.let { state.eventSink(MessagesEvents.EndPoll(it)) }
                        pollToEnd.value = null
                    },
                    onDismiss = { pollToEnd.value = null },
                )
            }

            // Shown only while the redaction action is in the ConfirmingRedaction state; both
            // buttons send events back to the state holder.
            if (state.redactEventAction is MessagesState.ConfirmingRedaction) {
                ConfirmationDialog(
                    content = stringResource(R.string.larpgram_delete_message_content),
                    onSubmitClick = { state.eventSink(MessagesEvents.RedactConfirmed) },
                    onDismiss = { state.eventSink(MessagesEvents.RedactDismissed) },
                    title = stringResource(R.string.larpgram_delete_message_title),
                    submitText = stringResource(R.string.action_delete),
                    isDestructive = true,
                )
            }

            val target = state.actionListState.target as? ActionListState.Target.Success
            val bubbleBounds = actionsAnchor.bubbleBounds
            // With a measured bubble the anchored menu is drawn by the scaffold; otherwise fall back to the sheet.
            val showsAnchoredMenu = target != null && bubbleBounds != null
            if (!showsAnchoredMenu) {
                // The backdrop is requested whenever a target exists, and it is drawn as a
                // full-screen popup only once it is non-null.
                val backdrop = rememberBlurredBackdrop(target != null)
                if (target != null && backdrop != null) {
                    Popup {
                        Image(backdrop, contentDescription = null, modifier = Modifier.fillMaxSize())
                    }
                }
                // Composed whenever the anchored menu is not shown, with or without a target.
                // Selections go through onActionSelected, while the other callbacks send events
                // directly.
                Ascii.ActionListView(
                    state.actionListState,
                    onActionSelected,
                    { action: Any?, event: Any? -> state.eventSink(MessagesEvents.HandleAction(action, event)) },
                    { emoji: Any? -> state.eventSink(MessagesEvents.ToggleReaction(emoji)) },
                    { event: Any? -> state.eventSink(MessagesEvents.OpenCustomReaction(event)) },
                )
            }

            // The forwarding actions view follows the same rule as the action list: it is not
            // composed while the anchored menu is shown.
            if (!showsAnchoredMenu) {
                forwardingActionsView()
            }

            // These sheets and dialogs are composed on every pass, whatever the state of the
            // action menu.
            ReactionSummaryView(state.reactionSummaryState)
            ReadReceiptBottomSheet(state.readReceiptBottomSheetState, onReadReceiptUserClick)
            ReinviteDialog(state)
            // Clicks in the link view call onLinkClick with false as the second argument.
            JavaTools.LinkView(state.linkState, { link: Any? -> onLinkClick(link, false) })

            // Dismiss, resend and remove each map to their own event for the failed send.
            HandlerCompat.SendFailureDialogView(
                timelineState.sendFailureDialogState,
                { state.eventSink(MessagesEvents.SendFailureDismissed) },
                { event: Any? -> state.eventSink(MessagesEvents.ResendFailed(event)) },
                { event: Any? -> state.eventSink(MessagesEvents.RemoveFailed(event)) },
            )
        }

        /**
         * Without thumbnail bytes, it draws the initial-letter avatar directly. With bytes, it
         * loads them as an image with the same size rule and clip as ImageAvatar, and supplies the
         * initial-letter avatar as that image's content slot.
         */
        @JvmStatic
        @Composable
        fun ThumbnailOrInitialLetterAvatar(
            data: AvatarData,
            thumbnailBytes: ByteArray?,
            shape: Shape,
            size: Dp?,
            contentDescription: String?,
        ) {
            if (thumbnailBytes == null) {
                HandlerCompat.InitialLetterAvatar(data, shape, size, contentDescription)
            } else {
                SubcomposeAsyncImage(
                    softwareCompatibleAvatarModel(thumbnailBytes),
                    contentDescription,
                    Modifier
                        .size(size ?: data.size.dp)
                        .clip(shape),
                ) {
                    HandlerCompat.InitialLetterAvatar(data, shape, size, contentDescription)
                }
            }
        }

        /**
         * Returns the accessibility label for toggling a reaction, formatted with the emoji: the
         * remove text when the reaction is already selected, the react text otherwise.
         */
        @JvmStatic
        @Composable
        fun a11yReactionAction(
            emoji: String,
            isSelected: Boolean,
        ): String {
            return if (isSelected) stringResource(R.string.a11y_remove_reaction_with, emoji)
            else stringResource(R.string.a11y_react_with, emoji)
        }

        /**
         * Builds the spoken summary of a reaction. An image reaction is first replaced by a
         * generic description, then the count and whether the user reacted choose the wording.
         */
        @JvmStatic
        @Composable
        fun a11yReactionDetails(
            count: Int,
            emoji: String,
            userAlreadyReacted: Boolean,
        ): String {
            var reactionText = emoji
            if (reactionText.startsWith("mxc://")) {
                reactionText = stringResource(R.string.common_an_image)
            }
            return if (userAlreadyReacted) {
                // When the user reacted, the count includes them. A count of 1 means only the
                // user; larger counts use the plural with count - 1 others. Example: a count of 3
                // gives 2 others.
                if (count == 1) {
                    stringResource(R.string.screen_room_timeline_reaction_you_a11y, reactionText)
                } else {
                    pluralStringResource(
                        R.plurals.screen_room_timeline_reaction_including_you_a11y,
                        count - 1,
                        count - 1,
                        reactionText
                    )
                }
            } else {
                // When the user has not reacted, the full count drives both the plural choice and
                // the number shown.
                pluralStringResource(R.plurals.screen_room_timeline_reaction_a11y, count, count, reactionText)
            }
        }

        /**
         * The aspect ratio is clamped to 0.5..3.0 only when images are hidden; null passes through
         * in both cases. Example: 5.0 becomes 3.0, 0.2 becomes 0.5, and 1.5 stays unchanged.
         */
        @JvmStatic
        fun coerceRatioWhenHidingContent(
            ratio: Float?,
            hideImages: Boolean,
        ): Float? {
            return if (hideImages && ratio != null) {
                ratio.coerceIn(minimumValue = 0.5f, maximumValue = 3.0f)
            } else ratio
        }

        /**
         * Tracks focus from interaction events: each Focus is added to a list, each Unfocus
         * removes the Focus it refers to, and the state is true while any remain. The state is
         * remembered outside the effect, so a new interactionSource restarts collection with an
         * empty list but keeps the previous value until the next interaction arrives.
         */
        @JvmStatic
        @Composable
        fun collectIsFocusedAsState(interactionSource: InteractionSource): MutableState<Boolean> {
            val isFocusedState = remember { mutableStateOf(value = false) }
            LaunchedEffect(interactionSource) {
                val focusInteractions = mutableListOf<FocusInteraction.Focus>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is FocusInteraction.Focus -> focusInteractions.add(interaction)
                        is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                    }
                    // Runs after every interaction, including ones that are neither Focus nor
                    // Unfocus. An Unfocus whose Focus is not in the list removes nothing.
                    isFocusedState.value = focusInteractions.isNotEmpty()
                }
            }
            return isFocusedState
        }

        /**
         * Builds a resolver that loads Android fonts and applies the system font-weight
         * adjustment, which is read only on API 31 (S) and later; earlier versions pass 0.
         */
        @JvmStatic
        fun createFontFamilyResolver(context: Context): FontFamilyResolverImpl {
            val fontFamilyResolver = FontFamilyResolverImpl(
                AndroidFontLoader(context),
                AndroidFontResolveInterceptor(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        FontWeightAdjustmentHelperApi31.fontWeightAdjustment(context)
                    } else {
                        0
                    }
                )
            )
            return fontFamilyResolver
        }

        /**
         * Approximates the cube root of arg using only bit manipulation and arithmetic, so its
         * accuracy depends on the starting estimate and the two refinement steps.
         */
        @JvmStatic
        fun fastCbrt(arg: Float): Float {
            // Bit-level initial estimate, refined by two Newton iterations.
            var x: Float = Float.fromBits(((arg.toRawBits().toLong() and 0x1ffffffffL) / 3L).toInt() + 709952852)
            // Each step computes x - (x - arg / x^2) / 3, which equals x - (x^3 - arg) / (3x^2),
            // the Newton step for x^3 = arg. Example: with arg 8 and x = 2, the correction is (2 -
            // 8/4) / 3 = 0, so x stays 2.
            x -= (x - arg / (x * x)) * 0.33333334f
            x -= (x - arg / (x * x)) * 0.33333334f
            return x
        }

        /**
         * Reads the AE modes the camera reports; when the key is absent, the list is [0]. The cast
         * means any CameraMetadata that is not a Camera2CameraMetadata throws ClassCastException.
         */
        @JvmStatic
        fun getAvailableAeModes(metadata: CameraMetadata): List<Int> {
            return ((metadata as Camera2CameraMetadata)
                .get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES) ?: intArrayOf(0))
                .asList()
        }

        /**
         * Same lookup, fallback and cast as the AE version, but for the autofocus modes key.
         */
        @JvmStatic
        fun getAvailableAfModes(metadata: CameraMetadata): List<Int> {
            return ((metadata as Camera2CameraMetadata)
                .get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES) ?: intArrayOf(0))
                .asList()
        }

        /**
         * Same lookup, fallback and cast as the AE version, but for the white-balance modes key.
         */
        @JvmStatic
        fun getAvailableAwbModes(metadata: CameraMetadata): List<Int> {
            return ((metadata as Camera2CameraMetadata)
                .get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES) ?: intArrayOf(0))
                .asList()
        }

        /**
         * Delegates to the shared instance returned by ResourceManagerInternal.get(); the result
         * may be null.
         */
        @JvmStatic
        fun getDrawable(
            context: Context,
            drawableResId: Int,
        ): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, drawableResId)
        }

        /**
         * Returns the desired AE mode when the camera supports it, else mode 1 when that is
         * supported, else 0. Example: with available modes [0, 1, 3], desired 2 gives 1. With the
         * key missing, the list is [0], so every desired mode gives 0. The available list is read
         * twice when the first check fails.
         */
        @JvmStatic
        fun getSupportedAeMode(
            metadata: CameraMetadata,
            desiredAeMode: Int,
        ): Int {
            // 1 = CONTROL_AE_MODE_ON, 0 = CONTROL_AE_MODE_OFF
            return if (desiredAeMode in getAvailableAeModes(metadata)) {
                desiredAeMode
            } else if (1 in getAvailableAeModes(metadata)) {
                1
            } else {
                0
            }
        }

        /**
         * Runs SQLite's changes() on this connection, which reports the rows modified by the most
         * recent INSERT, UPDATE or DELETE on it. use closes the statement even if reading throws,
         * and toInt narrows the Long result.
         */
        @JvmStatic
        fun getTotalChangedRows(connection: SQLiteConnection): Int {
            connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                return statement.getLong(0).toInt()
            }
        }

        /**
         * Returns true as soon as one annotation is a LinkAnnotation whose range intersects 0
         * until the text length. Null annotations return false without any scan.
         */
        @JvmStatic
        fun AnnotatedString.hasLinks(): Boolean {
            val textLength: Int = text.length
            val ranges = annotations ?: return false
            for (i in ranges.indices) {
                val range = ranges[i]
                if (range.item is LinkAnnotation && intersect(0, textLength, range.start, range.end)) {
                    return true
                }
            }
            return false
        }

        /**
         * As signed bytes, 0x80..0xBF are -128..-65, the UTF-8 continuation range 10xxxxxx. Any
         * byte above -65, meaning ASCII 0x00..0x7F or 0xC0..0xFF, returns true.
         */
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean {
            return b > -0x41.toByte() // -0x41 = 0b10111111
        }

        /**
         * Same comparison as isNotTrailingByte, exposed as a separate static function under its
         * escaped name.
         */
        @JvmStatic
        fun `isNotTrailingByte$1`(b: Byte): Boolean {
            return b > -0x41.toByte() // -0x41 = 0b10111111
        }

        /**
         * Here fraction comes first, while the Float overload takes it last. The difference is
         * scaled as a Double, rounded with Math.round (half up) and added to start, and toInt
         * narrows the Long. Example: fraction 0.5 from 0 to 5 gives round(2.5) = 3.
         */
        @JvmStatic
        fun lerp(
            fraction: Float,
            start: Int,
            stop: Int,
        ): Int = start + Math.round((stop - start).toDouble() * fraction).toInt()

        /**
         * A weighted sum of the two ends, so fraction 0 yields start, fraction 1 yields stop, and
         * values outside 0..1 extrapolate. Example: 10 to 20 at 0.25 gives 0.25 * 20 + 0.75 * 10 =
         * 12.5.
         */
        @JvmStatic
        fun lerp(
            start: Float,
            stop: Float,
            fraction: Float,
        ): Float {
            return fraction * stop + (1.0f - fraction) * start
        }

        /**
         * Takes the union of both maps' room ids, each mapped to the larger value; a key missing
         * on one side counts as Long.MIN_VALUE there, so the other side wins. Example: {A: 5, B:
         * 2} merged with {B: 7, C: 1} gives {A: 5, B: 7, C: 1}, and two empty maps give an empty
         * map.
         */
        @JvmStatic
        fun Map<RoomId, Long>.mergeMax(other: Map<RoomId, Long>): Map<RoomId, Long> {
            val allRoomIds = keys + other.keys
            return allRoomIds.associateWith { roomId ->
                maxOf(
                    this[roomId] ?: Long.MIN_VALUE,
                    other[roomId] ?: Long.MIN_VALUE,
                )
            }
        }

        /**
         * Creates the slider once per call site. remember has no keys, so a different
         * transitionSpec passed on a later recomposition is ignored.
         */
        @JvmStatic
        @Composable
        fun <NavTarget : Any> rememberBackstackSlider(
            transitionSpec: @Composable Transition.Segment<BackStack.State>.() -> FiniteAnimationSpec<Offset>,
        ): BackStackSlider<NavTarget> {
            return remember {
                BackStackSlider(transitionSpec)
            }
        }

        /**
         * Builds a fresh CameraUseCaseAdapter for the camera with the given id and copies the
         * session config's viewport, effects and frame-rate range into it. It then calculates and
         * validates the adapter's app use cases plus the config's use cases, with the feature
         * group applied for the check and restored afterwards. An IllegalArgumentException from
         * validation is rethrown as CameraException.
         */
        @JvmStatic
        @Throws(CameraUseCaseAdapter.CameraException::class)
        fun simulateAddUseCases(
            cameraInfo: CameraInfoInternal,
            sessionConfig: LegacySessionConfig,
            featureGroup: ResolvedFeatureGroup?,
        ) {
            val provider = cameraUseCaseAdapterProvider
                ?: throw IllegalStateException("mCameraUseCaseAdapterProvider must be initialized first!")
            // The provider's fields are reused as camera collaborators through casts, and the
            // camera is looked up in the repository by the given camera info's id.
            val camera = (provider.application as CameraRepository).getCamera(cameraInfo.cameraId)
            val adapter = CameraUseCaseAdapter(
                camera,
                null,
                AdapterCameraInfo(camera.cameraInfoInternal, CameraConfigs.DEFAULT_CAMERA_CONFIG),
                null,
                CompositionSettings.DEFAULT,
                CompositionSettings.DEFAULT,
                provider.defaults as CameraCoordinatorAdapter,
                provider.extras as StreamSpecsCalculator,
                provider.componentRegistry as UseCaseConfigFactory,
            )

            // Each field is written while holding the adapter's lock, the same lock held during
            // validation below.
            synchronized(adapter.mLock) {
                adapter.mViewPort = sessionConfig.viewPort
            }
            synchronized(adapter.mLock) {
                adapter.mEffects = sessionConfig.effects
            }
            synchronized(adapter.mLock) {}
            synchronized(adapter.mLock) {
                adapter.mFrameRate = sessionConfig.frameRateRange
            }

            val useCases = sessionConfig.useCases
            Logger.d(
                "CameraUseCaseAdapter",
                "simulateAddUseCases: appUseCasesToAdd = $useCases, featureGroup = $featureGroup"
            )
            // The extended config is applied to the camera from the repository, and validation
            // runs, all while holding the adapter's lock.
            synchronized(adapter.mLock) {
                val cameraConfig = adapter.mCameraConfig
                adapter.mCameraInternal.setExtendedConfig(cameraConfig)
                // The secondary camera may be null, in which case the safe call skips it; whether
                // it is present is also passed to validation as the boolean argument.
                adapter.mSecondaryCameraInternal?.setExtendedConfig(cameraConfig)
                // Copying into a LinkedHashSet leaves the adapter's own set untouched, keeps
                // insertion order, and drops duplicates when the new use cases are added.
                val appUseCases = LinkedHashSet(adapter.mAppUseCases)
                appUseCases.addAll(useCases)
                // The groups returned here are handed to restoreFeatureGroup in finally, so the
                // use cases get them back whether validation passes or throws.
                val originalFeatureGroups = CameraUseCaseAdapter.applyFeatureGroup(appUseCases, featureGroup)
                try {
                    adapter.calculateAndValidateUseCases(appUseCases, adapter.mSecondaryCameraInternal != null)
                } catch (e: IllegalArgumentException) {
                    // Only IllegalArgumentException is wrapped into the declared CameraException;
                    // other exceptions propagate unchanged.
                    throw CameraUseCaseAdapter.CameraException(e)
                } finally {
                    CameraUseCaseAdapter.restoreFeatureGroup(originalFeatureGroups)
                }
            }
        }

        /**
         * Returns data unchanged when avatars may use hardware bitmaps; otherwise it returns a
         * coil request for the same data with allowHardware(false). Keyed on the data, the flag
         * and the context, so the request is rebuilt only when one of them changes. Callers pass
         * both AvatarData and raw thumbnail bytes.
         */
        @JvmStatic
        @Composable
        fun softwareCompatibleAvatarModel(data: Any?): Any? {
            val hardwareBitmaps: Boolean = LocalAvatarHardwareBitmaps.current
            val context = LocalContext.current
            return remember(data, hardwareBitmaps, context) {
                if (hardwareBitmaps) {
                    data
                } else {
                    ImageRequest
                        .Builder(context)
                        .data(data)
                        .allowHardware(false)
                        .build()
                }
            }
        }

        /**
         * Maps the eight listed platform device types to call device types. Any other type, such
         * as a Bluetooth A2DP device, returns null. The product name becomes null when it is
         * missing or blank.
         */
        @JvmStatic
        fun AudioDeviceInfo.toCallAudioDevice(): CallAudioDevice? {
            val deviceType = when (type) {
                AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> CallAudioDeviceType.EARPIECE
                AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> CallAudioDeviceType.SPEAKER
                AudioDeviceInfo.TYPE_WIRED_HEADSET -> CallAudioDeviceType.WIRED_HEADSET
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> CallAudioDeviceType.WIRED_HEADPHONES
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> CallAudioDeviceType.BLUETOOTH
                AudioDeviceInfo.TYPE_USB_HEADSET -> CallAudioDeviceType.USB_HEADSET
                AudioDeviceInfo.TYPE_USB_DEVICE -> CallAudioDeviceType.USB_DEVICE
                AudioDeviceInfo.TYPE_USB_ACCESSORY -> CallAudioDeviceType.USB_ACCESSORY
                else -> null
            } ?: return null

            return CallAudioDevice(
                id,
                deviceType,
                productName?.toString()?.takeUnless(String::isBlank),
            )
        }
    }

    /**
     * Asks the subclass's createWorker first. A null result falls back to reflection: the class is
     * loaded by name and its (Context, WorkerParameters) constructor is called. A failure in
     * either reflective step is logged with the class name and rethrown, and the final check
     * rejects a worker that is already marked as used.
     */
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
    )
    fun createWorkerWithDefaultFallback(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        val worker = createWorker(appContext, workerClassName, workerParameters)
            ?: run {
                val workerClass =
                    try {
                        // asSubclass throws ClassCastException when the named class is not a
                        // ListenableWorker; that case is logged as an invalid class, just like a
                        // missing one.
                        Class.forName(workerClassName).asSubclass(ListenableWorker::class.java)
                    } catch (e: Throwable) {
                        WorkLogger.get().error(TAG, "Invalid class: $workerClassName", e)
                        throw e
                    }

                try {
                    val constructor =
                        workerClass.getDeclaredConstructor(
                            Context::class.java,
                            WorkerParameters::class.java,
                        )
                    // getDeclaredConstructor finds only a constructor declared with exactly these
                    // two parameter types, and newInstance wraps anything the constructor throws
                    // in InvocationTargetException.
                    constructor.newInstance(appContext, workerParameters)
                } catch (e: Throwable) {
                    WorkLogger.get().error(TAG, "Could not instantiate $workerClassName", e)
                    throw e
                }
            }

        // check throws IllegalStateException with this message. this@UtilsKt::class resolves to
        // the runtime subclass, so the message names the actual factory.
        check(!worker.isUsed) {
            buildString {
                append("WorkerFactory (${this@UtilsKt::class.java.name}) returned an ")
                append("instance of a ListenableWorker ($workerClassName) which has already ")
                append("been invoked. createWorker() must always return a new instance of a ")
                append("ListenableWorker.")
            }
        }

        return worker
    }

    abstract fun cancel()

    /**
     * Returning null hands creation to the reflective fallback in createWorkerWithDefaultFallback.
     * A returned worker must be a fresh instance, because one already marked as used fails the
     * check there.
     */
    @Throws(ClassNotFoundException::class)
    abstract fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker?

    abstract fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float)
}
