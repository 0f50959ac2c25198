/*
 * Wraps UI calls in argument-free composable lambdas: each function takes what the target needs
 * and returns a `@Composable () -> Unit` that makes the call only when invoked inside composition.
 * Most simply forward their arguments in the order they were given. CircleVideoPreviewLambda picks
 * between video, avatar and placeholder and draws a screen-sharing caption on top.
 * RoomMemberListFabLambda cross-fades on whether the selection is empty.
 * ProgressDialogContentLambda builds the indicator slot itself. Plain arguments are captured when
 * the lambda is built, so changed values need a new lambda, while snapshot state objects are read
 * again on each composition.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.id.UserId
import io.element.android.call.ui.PictureInPictureCandidate
import io.element.android.call.ui.theme.ElementCallAvatar
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallIcons
import io.element.android.call.ui.theme.ElementCallTypography
import io.element.android.call.ui.theme.LocalElementCallStyle
import io.element.android.call.ui.video.CallVideoRenderer
import io.element.android.features.messages.api.timeline.voicemessages.composer.VoiceMessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerView
import io.element.android.features.messages.impl.topbars.ThreadTopBar
import io.element.android.features.roomdetails.impl.members.RoomMemberList
import io.element.android.features.roomdetails.impl.members.SelectedSection
import io.element.android.features.space.impl.settings.SpaceInfoSection
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressField
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.atomic.pages.HeaderFooterLayout
import io.element.android.libraries.designsystem.components.ProgressDialogContent
import io.element.android.libraries.designsystem.components.ProgressDialogType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.mediaviewer.impl.gallery.ui.GalleryFileListItemContent
import io.element.android.libraries.textcomposer.CircleRecordGestures
import io.element.android.libraries.textcomposer.components.FormattingOption
import io.element.android.libraries.textcomposer.components.FormattingOptionState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

import org.webrtc.VideoFrame

import ru.mangokokos.larpgram.R

/**
 * Passes all six captured values unchanged to JoinRoomContent, keeping the parameter order.
 */
internal fun JoinRoomContentLambda(
    alias: RoomIdOrAlias,
    state: ContentState,
    roomAlias: String,
    directLogin: Boolean,
    navigateToRoom: (RoomId) -> Unit,
    modifier: Modifier,
): @Composable () -> Unit = {
    JoinRoomContent(alias, state, roomAlias, directLogin, navigateToRoom, modifier)
}

/**
 * Checks three cases in order and uses the first that matches: live video, then the participant's
 * avatar, then a camera icon on black.
 */
internal fun CircleVideoPreviewLambda(
    streamId: String?,
    showVideo: Boolean,
    videoFrames: (String, MatrixRtcStreamKind) -> Flow<VideoFrame>,
    streamKind: MatrixRtcStreamKind,
    candidate: PictureInPictureCandidate?,
    snapshot: ElementCallSnapshot,
): @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Video is shown only when a stream id exists and showVideo is true; a null id with
        // showVideo true falls through to the avatar or placeholder.
        if (streamId != null && showVideo) {
            // videoFrames is called with the id and kind each time this branch recomposes. The
            // mirror flag is true only for a local candidate on the front camera, and candidate
            // must be non-null here because the !! throws a NullPointerException otherwise.
            CallVideoRenderer(
                videoFrames(streamId, streamKind),
                candidate!!.isLocal && snapshot.isFrontCamera,
                Modifier.fillMaxSize(),
            )
        } else if (candidate != null) {
            val userId = candidate.userId
            // The member is looked up by wrapping the candidate's raw id string in UserId, and the
            // avatar is drawn at a fixed 96 dp.
            ElementCallAvatar(userId, snapshot.roomMembers[UserId(userId)], 96.dp)
        } else {
            // No video and no participant: show a camera placeholder on black.
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                // When no ElementCallStyle is provided, the default icon set and the Dark colour
                // palette are used instead.
                val icons = LocalElementCallStyle.current?.icons ?: ElementCallIcons.default()
                val description = stringResource(R.string.element_call_call_in_progress)
                val colors = LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark
                Icon(icons.cameraOn, description, tint = colors.iconSecondary)
            }
        }
        // This sits after the three-way branch inside the same Box, so the caption is drawn above
        // whichever branch ran, aligned at the bottom centre.
        if (snapshot.isScreenSharing) {
            val text = stringResource(R.string.element_call_sharing_your_screen)
            // Typography and colours fall back to the defaults in the same way as the placeholder
            // branch.
            val bodyXsMedium = (LocalElementCallStyle.current?.typography ?: ElementCallTypography.Default).bodyXsMedium
            val onOverlay = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).onOverlay
            Text(
                text = text,
                modifier = Modifier.align(Alignment.BottomCenter),
                color = onOverlay,
                style = bodyXsMedium,
            )
        }
    }
}

/**
 * The animation target is selectedItems.isEmpty(). Because selectedItems is a SnapshotStateList,
 * adding the first item or removing the last one recomposes this and triggers a fade between the
 * two bar contents. Changes that keep the list non-empty do not change the target, so they cause
 * no transition.
 */
internal fun <T> RoomMemberListFabLambda(
    firstState: MutableState<Boolean>,
    secondState: MutableState<Boolean>,
    selectedItems: SnapshotStateList<T>,
    onFirstAction: (T) -> Unit,
    onSecondAction: (T) -> Unit,
    enabled: Boolean,
): @Composable () -> Unit = {
    AnimatedContent(
        targetState = selectedItems.isEmpty(),
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "attach_bottom_bar",
    ) { isEmpty ->
        AttachBottomBarContent(isEmpty, firstState, secondState, selectedItems, onFirstAction, onSecondAction, enabled)
    }
}

/**
 * Forwards the composer state, voice-message state and record gestures unchanged to
 * MessageComposerView.
 */
internal fun MessageComposerViewLambda(
    state: MessageComposerState,
    voiceMessageState: VoiceMessageComposerState,
    modifier: Modifier,
    onAction: () -> Unit,
    enabled: Boolean,
    gestures: CircleRecordGestures,
): @Composable () -> Unit = {
    MessageComposerView(state, voiceMessageState, modifier, onAction, enabled, gestures)
}

/**
 * Forwards the title, the main avatar, the avatar list and the direct flag to ThreadTopBar.
 */
internal fun ThreadTopBarLambda(
    title: String,
    avatar: AvatarData,
    avatars: ImmutableList<AvatarData>,
    isDirect: Boolean,
    onBackClick: () -> Unit,
    modifier: Modifier,
): @Composable () -> Unit = {
    ThreadTopBar(title, avatar, avatars, isDirect, onBackClick, modifier)
}

/**
 * Forwards the loading-wrapped member list along with the section, search and click callbacks to
 * RoomMemberList.
 */
internal fun RoomMemberListLambda(
    roomMembers: AsyncData<ImmutableList<RoomMember>>,
    selectedSection: SelectedSection,
    isSearchActive: Boolean,
    searchQuery: String,
    onSelectionChange: (SelectedSection) -> Unit,
    onRoomMemberClick: (RoomMember) -> Unit,
): @Composable () -> Unit = {
    RoomMemberList(roomMembers, selectedSection, isSearchActive, searchQuery, onSelectionChange, onRoomMemberClick)
}

/**
 * Forwards the space name, id, topic, alias and public flag to SpaceInfoSection.
 */
internal fun SpaceInfoSectionLambda(
    spaceName: String,
    spaceId: RoomId,
    topic: String,
    alias: String,
    isSpacePublic: Boolean,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    SpaceInfoSection(spaceName, spaceId, topic, alias, isSpacePublic, onClick)
}

/**
 * Forwards the text value, address state and suffix flag to RoomAddressField.
 */
internal fun RoomAddressFieldLambda(
    value: String,
    state: RoomAddressState,
    showSuffix: Boolean,
    onValueChange: (String) -> Unit,
    onEdit: () -> Unit,
    modifier: Modifier,
): @Composable () -> Unit = {
    RoomAddressField(value, state, showSuffix, onValueChange, onEdit, modifier)
}

/**
 * The header, body and footer slots are passed through without being invoked, so
 * HeaderFooterLayout decides when they are composed.
 */
internal fun HeaderFooterLayoutLambda(
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
    showFooter: Boolean,
    contentPadding: PaddingValues,
    modifier: Modifier,
    footer: @Composable () -> Unit,
): @Composable () -> Unit = {
    HeaderFooterLayout(header, body, showFooter, contentPadding, modifier, footer)
}

/**
 * Forwards the file title, size text, icon, selection flag and both click handlers to
 * GalleryFileListItemContent.
 */
internal fun GalleryFileListItemContentLambda(
    title: String,
    fileSize: String,
    icon: ImageVector,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
): @Composable () -> Unit = {
    GalleryFileListItemContent(title, fileSize, icon, isSelected, onClick, onLongClick)
}

/**
 * The indicator slot is built here from type, which only accepts the Indeterminate variant.
 * content is the fifth parameter but is passed as the sixth argument, after the indicator lambda.
 */
internal fun ProgressDialogContentLambda(
    modifier: Modifier,
    text: String,
    showCancelButton: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
    type: ProgressDialogType.Indeterminate,
): @Composable () -> Unit = {
    ProgressDialogContent(
        modifier,
        text,
        showCancelButton,
        onDismissRequest,
        { ProgressDialogIndicator(type) },
        content,
    )
}

/**
 * Forwards the formatting state, enabled flag, click handler, icon and description to
 * FormattingOption.
 */
internal fun FormattingOptionLambda(
    state: FormattingOptionState,
    isEnabled: Boolean,
    onClick: () -> Unit,
    imageVector: ImageVector,
    contentDescription: String,
    modifier: Modifier,
): @Composable () -> Unit = {
    FormattingOption(state, isEnabled, onClick, imageVector, contentDescription, modifier)
}
