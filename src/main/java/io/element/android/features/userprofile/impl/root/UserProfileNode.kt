/*
 * Appyx node for a user's profile screen. It reads its Inputs and Callback from the plugin list
 * and builds one presenter per node. Each composition renders the presenter's state through
 * TgUserProfileView. Presence is fetched once, a successful start-DM leads to the room, and a
 * failed one raises a retry dialog. The profile card gets extra content: the presence line, the
 * profile music row, the identity-change banner and, for another user only, the chat, call and
 * block actions. Edit, avatar, presence and more clicks are wired to empty handlers here.
 */
package io.element.android.features.userprofile.impl.root

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import io.element.android.libraries.musicplayer.impl.ui.DefaultMusicPlayerUi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.userprofile.api.UserProfileEvent
import io.element.android.features.userprofile.api.UserProfileState
import io.element.android.features.userprofile.shared.BlockUserDialogs
import io.element.android.features.userprofile.shared.TgUserProfileView
import io.element.android.features.userprofile.shared.TgUserProfileViewKtExternalSyntheticLambda1
import io.element.android.features.userprofile.shared.TgUserProfileViewKtExternalSyntheticLambda2
import io.element.android.features.userprofile.shared.VerificationViolation
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.libraries.matrix.api.notification.CallIntent
import io.element.android.features.userprofile.shared.tg.TgProfileAction
import io.element.android.features.userprofile.shared.tg.TgProfileActions
import io.element.android.features.userprofile.shared.tg.TgProfileCard
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.NodeInputs
import io.element.android.libraries.designsystem.components.dialogs.RetryDialog
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.api.core.RoomId
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.ui.presence.UserPresence
import io.element.android.libraries.matrix.ui.presence.UserPresenceFetcher
import io.element.android.services.analytics.api.AnalyticsService
import ru.mangokokos.larpgram.R

/**
 * A user's profile screen. [musicPlayerUi] shows the user's profile music row (a tap plays it).
 */
class UserProfileNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val analyticsService: AnalyticsService,
    private val permalinkBuilder: DefaultPermalinkBuilder,
    private val presenterFactory: UserProfilePresenter.Factory.Impl,
    private val userPresenceFetcher: UserPresenceFetcher,
    private val musicPlayerUi: DefaultMusicPlayerUi,
) : Node(buildContext, plugins = plugins) {
    /** The user whose profile this is. */
    data class Inputs(val userId: UserId) : NodeInputs

    /**
     * Whoever builds the node must include an implementation of this among its plugins.
     */
    interface Callback : Plugin {
        /** Opens the DM with the user once it is found or created. */
        fun navigateToRoom(roomId: RoomId)

        /** Starts a voice or video call ([callIntent]) in [dmRoomId], the DM with the user. */
        fun startCall(dmRoomId: RoomId, callIntent: CallIntent)
    }

    /**
     * first() throws NoSuchElementException when the plugin list has no Inputs; the same holds for
     * Callback below.
     */
    private val inputs = plugins.filterIsInstance<Inputs>().first()
    private val callback = plugins.filterIsInstance<Callback>().first()
    /**
     * The presenter is created once with the node. Its screen state lives in Compose state inside
     * present(), not in the presenter object.
     */
    private val presenter = presenterFactory.create(inputs.userId)

    @Composable
    override fun View(modifier: Modifier) {
        // Each recomposition reads the presenter's current state; events go back through
        // state.eventSink.
        val state = presenter.present()
        // Until the fetch returns, presence counts as offline and unknown.
        var presence by remember { mutableStateOf(UserPresence(isOnline = false, isKnown = false)) }
        // Keyed on Unit, so presence is fetched once when the view enters composition and is not
        // refreshed afterwards.
        LaunchedEffect(Unit) { presence = userPresenceFetcher.fetch(inputs.userId) }
        val startDm = state.startDmActionState
        // Keyed on the action state, so the effect reruns each time the start-DM state changes.
        LaunchedEffect(startDm) {
            if (startDm is AsyncAction.Success) {
                // The state is cleared before navigating. Uninitialized then restarts this effect,
                // which does nothing, so one Success opens the room only once.
                state.eventSink(UserProfileEvent.ClearStartDMState)
                callback.navigateToRoom(startDm.data)
            }
        }
        // The DM could be neither found nor made: Retry sends StartDM again (variant 4), Cancel clears the state (variant 3).
        if (startDm is AsyncAction.Failure) {
            RetryDialog(
                content = stringResource(R.string.larpgram_profile_start_dm_failed),
                onDismiss = TgUserProfileViewKtExternalSyntheticLambda1(state, 3),
                onRetry = TgUserProfileViewKtExternalSyntheticLambda1(state, 4),
            )
        }
        // Back is the node's own navigateUp. The other handlers are empty, so those taps have no
        // effect on this screen.
        TgUserProfileView(
            state = state,
            onBackClick = ::navigateUp,
            onEditClick = {},
            onSnackbarShown = { _, _ -> },
            onAvatarClick = {},
            onPresenceClick = { _, _ -> },
            onMoreClick = {},
            modifier = modifier,
            presence = presence,
            content = { presenceText ->
                presenceText?.let {
                    // Online presence uses the primary text colour; otherwise the secondary one.
                    Text(
                        it.text,
                        color = if (it.isOnline) ElementTheme.colors.textPrimary else ElementTheme.colors.textSecondary,
                        modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                    )
                }
                // The profile's music, in the card TgUserProfileViewKtExternalSyntheticLambda20 gives its extra content.
                musicPlayerUi.ProfileMusicRow(
                    inputs.userId.value,
                    state.dmRoomId?.let(::RoomId),
                    Modifier.padding(horizontal = 14.dp).padding(bottom = 12.dp).clip(RoundedCornerShape(16.dp)).background(ElementTheme.colors.bgSubtleSecondary),
                )
                // As TgUserProfileViewKtExternalSyntheticLambda20 does: the banner when their identity changed since we verified it.
                if (state.verificationState == UserProfileVerificationState.VERIFICATION_VIOLATION) {
                    // Shown only in the VERIFICATION_VIOLATION state, not for unverified or
                    // unknown identities.
                    VerificationViolation(state)
                }
                if (!state.isCurrentUser) {
                    // Your own profile gets no chat, call or block actions. Calls go to the node's
                    // Callback.startCall.
                    OtherUserActions(state, callback::startCall)
                }
            },
        )
    }
}

/** Another user's chat action, call and video when [UserProfileState.canCall], and their block or unblock row, with its dialog. */
@Composable
private fun OtherUserActions(state: UserProfileState, onStartCall: (RoomId, CallIntent) -> Unit) {
    // listOfNotNull drops the call and video actions when canCall is false, leaving only chat. The
    // number and variant passed to each lambda pick which action it runs.
    TgProfileActions(
        listOfNotNull(
            TgProfileAction(
                stringResource(R.string.larpgram_profile_action_chat),
                ImageVector.vectorResource(R.drawable.ic_compound_chat_solid),
                TgUserProfileViewKtExternalSyntheticLambda1(state, 0),
            ),
            TgProfileAction(
                stringResource(R.string.larpgram_profile_action_call),
                ImageVector.vectorResource(R.drawable.ic_compound_voice_call_solid),
                TgUserProfileViewKtExternalSyntheticLambda2(state, onStartCall, 0),
            ).takeIf { state.canCall },
            TgProfileAction(
                stringResource(R.string.common_video),
                ImageVector.vectorResource(R.drawable.ic_compound_video_call_solid),
                TgUserProfileViewKtExternalSyntheticLambda2(state, onStartCall, 1),
            ).takeIf { state.canCall },
        ),
    )
    // While isBlocked holds no value, for example before the first load or on your own profile,
    // the block row is left out.
    val isBlocked = state.isBlocked.dataOrNull()
    if (isBlocked != null) {
        TgProfileCard {
            Text(
                stringResource(if (isBlocked) R.string.larpgram_profile_unblock_user else R.string.larpgram_profile_block_user),
                color = ElementTheme.colors.textCriticalPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { state.eventSink(if (isBlocked) UserProfileEvent.UnblockUser(true) else UserProfileEvent.BlockUser(true)) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
    // Called on every composition with the whole state, whose displayConfirmationDialog the block
    // row's tap sets.
    BlockUserDialogs(state)
}
