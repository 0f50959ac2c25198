/*
 * Renders a modal bottom-sheet music player that draws everything from a MusicSheetState: a
 * scrollable track list sits above a player panel with cover, titles, seek bar, speed badge,
 * transport controls and a profile button. Every tap, long press or seek is forwarded to a state
 * callback such as onTrackClick, onSeek or onPlayPauseClick, and the view redraws from fields like
 * current, isPlaying, positionMs, order and repeatMode. Only short-lived UI state is kept locally:
 * the seek-bar drag fraction, each row's long-press menu flag and the cover viewer flag. Two
 * effects hand the results of the profile and save actions back to the state whenever those async
 * values change. formatTime turns milliseconds into the m:ss or h:mm:ss text used by the rows and
 * the seek row.
 */
package io.element.android.libraries.musicplayer.impl.ui

import android.os.Build
import android.text.format.Formatter
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import coil3.compose.AsyncImage
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.ModalBottomSheet
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.musicplayer.api.MusicOrder
import io.element.android.libraries.musicplayer.api.MusicRepeatMode
import io.element.android.libraries.musicplayer.api.MusicSeekBar
import io.element.android.libraries.ui.strings.CommonStrings
import ru.mangokokos.larpgram.R
import java.io.File
import java.util.Locale

/**
 * Circular tappable icon used for every transport control. The same desc string serves as both the
 * click label and the content description, so accessibility services announce the same text for
 * the icon and its action. The default sizes are 26 dp for the icon and 48 dp for the button, and
 * callers pass larger values for the skip and play/pause buttons.
 */
@Composable
private fun ControlButton(
    icon: ImageVector,
    desc: String,
    tint: Color,
    onClick: () -> Unit,
    iconSize: Dp = 26.dp,
    buttonSize: Dp = 48.dp,
) {
    // Clipping comes before clickable so the press ripple is drawn inside the circle rather than
    // in the square bounds.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(buttonSize)
            .clip(CircleShape)
            .clickable(onClickLabel = desc, onClick = onClick),
    ) {
        Icon(icon, contentDescription = desc, tint = tint, modifier = Modifier.size(iconSize))
    }
}

/**
 * Bottom sheet со списком треков и панелью плеера.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicSheet(state: MusicSheetState, onDismiss: () -> Unit) {
    // Skipping the partially expanded state makes the sheet open straight to full height and close
    // from there, never stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The container is white in the light theme and a fixed dark color otherwise, so it does not
    // follow the theme's surface token.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = if (ElementTheme.isLightTheme) Color.White else Color(0xFF1C1C1D),
    ) {
        MusicSheetContent(state = state)
    }
}

/**
 * Declared on ColumnScope so the track list can take a weight inside the sheet's column.
 */
@Composable
private fun ColumnScope.MusicSheetContent(state: MusicSheetState) {
    // These two calls draw nothing; they only host effects that react when profileAction or
    // saveAction changes, so they can sit anywhere in the content.
    ProfileActionFeedback(state = state)
    SaveActionFeedback(state = state)

    // Заголовок показывается, только если он задан.
    state.title?.let { title ->
        Text(
            text = title,
            color = ElementTheme.colors.textPrimary,
            style = ElementTheme.typography.fontBodyLgMedium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 56.dp, vertical = 8.dp),
        )
    }

    // weight(1f, fill = false) lets the list shrink to leave room for the player panel without
    // stretching when it holds few rows. Together with the 360 dp cap in TrackList, this keeps the
    // panel visible below a long list.
    TrackList(state = state, modifier = Modifier.weight(1f, fill = false))
    PlayerPanel(state = state)
}

@Composable
private fun PlayerPanel(state: MusicSheetState) {
    // With no current track the whole panel is skipped, including the seek bar, the controls and
    // the profile button, so only the list remains.
    val current = state.current ?: return

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = 8.dp, bottom = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(end = 4.dp, start = 16.dp)) {
            Cover(artworkPath = current.artworkPath)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    text = current.title,
                    color = ElementTheme.colors.textPrimary,
                    style = ElementTheme.typography.fontBodyLgMedium.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = current.artist ?: stringResource(R.string.larpgram_music_unknown_artist),
                    color = ElementTheme.colors.textSecondary,
                    style = ElementTheme.typography.fontBodyMdRegular,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The save and share buttons appear only when canShare is true, and the same flag also
            // gates the row menus and the Add profile button.
            if (state.canShare) {
                SaveToMusicButton(state = state)
                IconButton(onClick = state::onShareClick) {
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_compound_share_android),
                        contentDescription = null,
                    )
                }
            }
        }

        SeekRow(state = state)
        ControlsRow(state = state)

        ProfileButtonView(state = state)
    }
}

@Composable
private fun TrackList(state: MusicSheetState, modifier: Modifier = Modifier) {
    // Прокрутка к текущему треку, когда он появляется в списке.
    val listState = rememberLazyListState()
    // indexOfFirst yields -1 when no track is marked current.
    val currentIndex = state.tracks.indexOfFirst { it.isCurrent }
    // The key is the boolean, not the index, so the effect reruns only when a current track
    // appears or disappears. For example, a move from index 3 to index 5 keeps the key true and
    // does not scroll again, while going from -1 to 4 scrolls to row 4.
    LaunchedEffect(currentIndex >= 0) {
        if (currentIndex >= 0) listState.scrollToItem(currentIndex)
    }
    LazyColumn(
        modifier = modifier.heightIn(max = 360.dp),
        state = listState,
    ) {
        items(state.tracks) { track ->
            TrackRow(
                track = track,
                isPlaying = state.isPlaying,
                showMenu = state.canShare,
                onClick = { state.onTrackClick(track) },
                onRemoveClick = { state.onTrackRemove(track) },
            )
        }
    }
}

@Composable
private fun TrackRow(
    track: MusicSheetTrack,
    isPlaying: Boolean,
    showMenu: Boolean,
    onClick: () -> Unit,
    onRemoveClick: () -> Unit,
) {
    // Локальное меню строки открывается долгим тапом, если оно разрешено.
    val (menuOpen, setMenuOpen) = remember { mutableStateOf(false) }
    // The Box holds both the row and the DropdownMenu so the menu anchors to this row's position.
    Box {
        // onLongClick is null when showMenu is false, so a long press then does nothing and only
        // the normal click reaches onTrackClick.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(onClick = onClick, onLongClick = if (showMenu) { { setMenuOpen(true) } } else null)
                .padding(horizontal = 16.dp, vertical = 6.dp),
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(ElementTheme.colors.bgAccentRest),
            ) {
                // When artwork exists, it is cropped into the circle and a 35% black layer goes
                // over it so the white play/pause glyph stays readable. Without artwork the accent
                // background alone shows behind the glyph.
                if (track.artworkPath != null) {
                    AsyncImage(
                        model = File(track.artworkPath),
                        contentDescription = null,
                        modifier = Modifier.size(44.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // затемнение обложки под наложением play/pause
                    Box(modifier = Modifier.size(44.dp).background(Color.Black.copy(alpha = 0.35f)))
                }
                // Only the current track shows pause, and only while playing; every other row, and
                // the current row when paused, shows play.
                Icon(
                    imageVector = if (track.isCurrent && isPlaying) {
                        ImageVector.vectorResource(R.drawable.ic_compound_pause_solid)
                    } else {
                        ImageVector.vectorResource(R.drawable.ic_compound_play_solid)
                    },
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(22.dp),
                )
            }
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                Text(
                    text = track.title,
                    color = if (track.isCurrent) ElementTheme.colors.textActionAccent else ElementTheme.colors.textPrimary,
                    style = ElementTheme.typography.fontBodyLgMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The context is needed only for the file-size fallback, which formats bytes using
                // the device locale.
                val context = LocalContext.current
                // The metadata line joins the duration, kept only when it is above zero, and the
                // artist with " • ". If both are missing, it falls back to the file size, and if
                // that is null too, no second line is drawn. Example: durationMs 185000 with an
                // artist gives "3:05 • artist", while durationMs 0 with no artist and fileSize
                // 2048 gives the formatted size.
                val meta = listOfNotNull(
                    track.durationMs?.takeIf { it > 0L }?.let { formatTime(it) },
                    track.artist,
                ).joinToString(" • ").ifEmpty {
                    track.fileSize?.let { Formatter.formatShortFileSize(context, it) }
                }
                if (meta != null) {
                    Text(
                        text = meta,
                        color = ElementTheme.colors.textSecondary,
                        style = ElementTheme.typography.fontBodyMdRegular,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        // This menu can only open through the long press above, so it never shows when showMenu is
        // false.
        DropdownMenu(
            expanded = menuOpen,
            onDismissRequest = { setMenuOpen(false) },
            shape = RoundedCornerShape(12.dp),
            containerColor = ElementTheme.colors.bgCanvasDefault,
        ) {
            // The menu is closed before onRemoveClick runs, so the row's local flag is cleared
            // even if removing the track changes the list.
            DropdownMenuItem(
                text = { Text(stringResource(CommonStrings.action_remove)) },
                onClick = {
                    setMenuOpen(false)
                    onRemoveClick()
                },
            )
        }
    }
}

@Composable
private fun SeekRow(state: MusicSheetState) {
    // Duration and position are read from the state on each recomposition, so the bar follows
    // player progress as long as the state publishes new values.
    val duration = state.durationMs
    val position = state.positionMs
    // Во время перетаскивания ползунок показывает новое положение, а seek (onSeek)
    // вызывается один раз при отпускании. Вне перетаскивания ползунок следует за временем из плеера.
    var drag by remember { mutableFloatStateOf(-1f) }
    // frac is the playback fraction clamped to 0..1 and is 0 while the duration is unknown or
    // zero. Example: position 90000 ms of 180000 ms gives 0.5.
    val frac = if (duration > 0L) (position.toFloat() / duration.toFloat()).coerceIn(0f, 1f) else 0f

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.padding(horizontal = 16.dp)) {
        // A drag value of -1 is the sentinel for "not dragging"; any value of 0 or more wins over
        // the player position.
        val shown = if (drag >= 0f) drag else frac
        val active = ElementTheme.colors.textActionAccent
        val inactive = ElementTheme.colors.textSecondary.copy(alpha = 0.3f)
        // The bar is disabled while the duration is 0, so a fraction can never be turned into a
        // time against a zero length. On release, the last dragged fraction goes to onSeek and
        // then drag is reset to -1, so the bar snaps back to following the player.
        MusicSeekBar(
            fraction = shown,
            activeColor = active,
            inactiveColor = inactive,
            onValueChange = { drag = it },
            onValueChangeFinished = {
                state.onSeek(drag)
                drag = -1f
            },
            enabled = duration > 0L,
            modifier = Modifier.padding(vertical = 6.dp),
            height = 7.dp,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While dragging, the left label previews the target time as drag × duration. Example:
            // 0.25 of 200000 ms is 50000 ms, shown as "0:50".
            val shownMs = if (drag >= 0f) (drag * duration).toLong() else position
            Text(
                text = formatTime(shownMs),
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodySmRegular,
                modifier = Modifier.weight(1f),
            )
            SpeedButton(
                speed = state.speed,
                onClick = state::onSpeedClick,
            )
            Spacer(Modifier.width(12.dp))
            // The total time shows "0:00" while the duration is 0.
            Text(
                text = formatTime(duration),
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodySmRegular,
            )
        }
    }
}

@Composable
fun SpeedButton(speed: Float, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Any speed between 0.95 and 1.05 counts as normal and gets the muted color; everything else
    // is highlighted with the accent color.
    val synced = speed in 0.95f..1.05f

    // Обычная скорость — приглушённый цвет, изменённая — акцентный.
    val color = if (synced) ElementTheme.colors.iconSecondary else ElementTheme.colors.textActionAccent

    val desc = stringResource(R.string.larpgram_music_speed)
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClickLabel = desc, onClick = onClick)
            .padding(4.dp),
    ) {
        // The font size is derived from 12 dp through the density, so the badge text keeps the
        // same physical size whatever the user's font-scale setting.
        val density = LocalDensity.current
        // Whole-number speeds drop the decimals and others keep one, formatted with Locale.ROOT so
        // the separator is always a dot. Example: 2.0 gives "2X" and 1.5 gives "1.5X".
        val txt = (if (speed % 1f == 0f) speed.toInt().toString() else "%.1f".format(Locale.ROOT, speed)) + "X"

        Text(
            text = txt,
            color = color,
            style = ElementTheme.typography.fontBodySmMedium.copy(fontSize = with(density) { 12.dp.toSp() }),
            modifier = Modifier
                .border(1.5.dp, color, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp),
        )
    }
}

@Composable
private fun ControlsRow(state: MusicSheetState) {
    // Порядок кнопок: перемешать, назад, плей/пауза, вперёд, повторять.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
        // The state is read once at the top so all five buttons draw from one consistent set of
        // values.
        val order = state.order
        val repeat = state.repeatMode
        val playing = state.isPlaying

        // Default and Reversed share the SwapVert icon, so Reversed is told apart only by its
        // accent tint and its description string.
        val shuffle = if (order == MusicOrder.Shuffle) Icons.Filled.Shuffle else Icons.Filled.SwapVert
        val orderDesc = when (order) {
            MusicOrder.Default -> stringResource(R.string.larpgram_music_order_default)
            MusicOrder.Reversed -> stringResource(R.string.larpgram_music_order_reversed)
            MusicOrder.Shuffle -> stringResource(R.string.larpgram_music_shuffle)
        }
        // The tint is muted only for Default; both Reversed and Shuffle are highlighted.
        val shuffleTint = if (order == MusicOrder.Default) ElementTheme.colors.iconSecondary else ElementTheme.colors.textActionAccent
        ControlButton(shuffle, orderDesc, shuffleTint, state::onOrderClick)

        ControlButton(Icons.Filled.FastRewind, stringResource(R.string.larpgram_music_previous), ElementTheme.colors.iconPrimary, state::onPreviousClick, iconSize = 36.dp)

        val playPause = if (playing) ImageVector.vectorResource(R.drawable.ic_compound_pause_solid) else ImageVector.vectorResource(R.drawable.ic_compound_play_solid)
        // Play/pause is the largest control, with a 44 dp icon in a 64 dp target, and its label
        // switches between the pause and play strings along with the icon.
        ControlButton(playPause, stringResource(if (playing) R.string.larpgram_music_pause else R.string.larpgram_music_play), ElementTheme.colors.iconPrimary, state::onPlayPauseClick, iconSize = 44.dp, buttonSize = 64.dp)

        // Кнопка «вперёд» видна всегда; неактивна, когда следующего трека нет (не скрываем её).
        val nextTint = if (state.hasNext) ElementTheme.colors.iconPrimary else ElementTheme.colors.iconDisabled
        // Only the tint reflects hasNext; the click still goes to onNextClick, so the state
        // decides what happens when there is no next track.
        ControlButton(Icons.Filled.FastForward, stringResource(R.string.larpgram_music_next), nextTint, state::onNextClick, iconSize = 36.dp)

        // The RepeatOne icon appears only for the One mode; the tint is muted only for Off, so
        // every other mode uses the plain Repeat icon in the accent color.
        val repeatIcon = if (repeat == MusicRepeatMode.One) Icons.Filled.RepeatOne else Icons.Filled.Repeat
        val repeatTint = if (repeat == MusicRepeatMode.Off) ElementTheme.colors.iconSecondary else ElementTheme.colors.textActionAccent
        ControlButton(repeatIcon, stringResource(R.string.larpgram_music_repeat), repeatTint, state::onRepeatClick)
    }
}

/** Обратная связь по результату действия с профилем. */
@Composable
private fun ProfileActionFeedback(state: MusicSheetState) {
    val context = LocalContext.current
    // The effect is keyed on profileAction, so it runs once on entering composition and again each
    // time the action value changes. Each run passes the context, the value and true to the state.
    LaunchedEffect(state.profileAction) { state.onProfileActionFeedback(context, state.profileAction, true) }
}

/** Обратная связь по результату сохранения. */
@Composable
private fun SaveActionFeedback(state: MusicSheetState) {
    val context = LocalContext.current
    // This mirrors the profile effect for saveAction but passes false as the last argument.
    LaunchedEffect(state.saveAction) { state.onSaveActionFeedback(context, state.saveAction, false) }
}

@Composable
private fun SaveToMusicButton(state: MusicSheetState) {
    // Системный диалог подтверждения записи запускается через IntentSender.
    val context = LocalContext.current
    // The launcher is built from StartIntentSenderForResult and handed to onSaveClick, which can
    // start the system confirmation. The activity result then comes back to onSaveResult along
    // with the context.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { state.onSaveResult(context, it) }

    // The button is disabled while a save is Loading, so repeated taps cannot start a second save
    // before the first finishes.
    val saving = state.saveAction is AsyncAction.Loading
    IconButton(onClick = { state.onSaveClick(context, launcher) }, enabled = !saving) {
        Icon(ImageVector.vectorResource(R.drawable.ic_compound_download_android), contentDescription = null)
    }
}

@Composable
private fun ProfileButtonView(state: MusicSheetState) {
    val profile = state.profileButton
    // Hidden draws nothing, and Add also requires canShare. Any other value, such as the remove
    // variant, is shown regardless of canShare.
    if (profile == ProfileButton.Hidden) return
    if (profile == ProfileButton.Add && !state.canShare) {
        return
    }

    // While the profile action is Loading, the row ignores taps and a spinner replaces the icon
    // and label.
    val inProgress = state.profileAction is AsyncAction.Loading
    val isAdd = profile == ProfileButton.Add
    // Add gets a filled accent pill with white content; the other variant uses a subtle background
    // with primary text.
    val containerColor = if (isAdd) ElementTheme.colors.bgAccentRest else ElementTheme.colors.bgSubtleSecondary
    val contentColor = if (isAdd) Color.White else ElementTheme.colors.textPrimary

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(containerColor)
            .clickable(enabled = !inProgress, onClick = state::onProfileClick),
    ) {
        if (inProgress) {
            CircularProgressIndicator(
                color = contentColor,
                strokeWidth = 2.dp,
                modifier = Modifier.size(20.dp),
            )
        } else {
            val icon = if (isAdd) {
                ImageVector.vectorResource(R.drawable.ic_compound_user_profile_solid)
            } else {
                ImageVector.vectorResource(R.drawable.ic_compound_delete)
            }
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = contentColor,
                modifier = Modifier.size(20.dp),
            )
            Spacer(Modifier.width(8.dp))
            val label = stringResource(if (isAdd) R.string.larpgram_music_add_to_profile else R.string.larpgram_music_remove_from_profile)
            Text(
                text = label,
                color = contentColor,
                style = ElementTheme.typography.fontBodyLgMedium,
            )
        }
    }
}

@Composable
private fun Cover(artworkPath: String?) {
    val coverShape = RoundedCornerShape(8.dp)
    // The flag lives in Cover, so the viewer stays open across recompositions of the panel until
    // it is dismissed.
    val (viewerOpen, setViewerOpen) = remember { mutableStateOf(false) }
    // The cover is clickable only when artwork exists; the placeholder note icon cannot open the
    // viewer.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(48.dp)
            .clip(coverShape)
            .background(ElementTheme.colors.bgSubtleSecondary)
            .then(
                if (artworkPath != null) Modifier.clickable { setViewerOpen(true) } else Modifier,
            ),
    ) {
        if (artworkPath != null) {
            AsyncImage(
                model = File(artworkPath),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp),
            )
        } else {
            Icon(
                imageVector = Icons.Filled.MusicNote,
                contentDescription = null,
                tint = ElementTheme.colors.iconSecondary,
                modifier = Modifier.size(28.dp),
            )
        }
    }
    // Полноэкранный просмотр обложки по тапу.
    if (viewerOpen && artworkPath != null) {
        // The null check is repeated here so the viewer closes along with the artwork if the
        // artwork path turns null while it is open.
        CoverViewer(artworkPath = artworkPath, onDismiss = { setViewerOpen(false) })
    }
}

/**
 * Полноэкранный просмотр обложки (`usePlatformDefaultWidth = false`) с затемнением окна
 * (`dimAmount = 0.5f`) и размытием фона на API 31+. Закрытие — тап по фото или «назад».
 * Обложка вписана (`Fit`), не обрезана.
 */
@Composable
private fun CoverViewer(artworkPath: String, onDismiss: () -> Unit) {
    // Turning off the platform default width lets the image span the full screen width instead of
    // the standard dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        // The dialog's window is reached through the view's parent. If that parent is not a
        // DialogWindowProvider, window is null and the effect below does nothing.
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // SideEffect runs after every successful composition, so the window settings are reapplied
        // whenever the dialog content recomposes.
        SideEffect {
            window?.apply {
                setDimAmount(0.5f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                    // blurBehindRadius is changed on the attributes object and written back with
                    // setAttributes so the window picks it up; the radius is 60 pixels.
                    setAttributes(attributes.apply { blurBehindRadius = 60 })
                }
            }
        }
        // Tapping the image calls onDismiss, the same callback the back action uses through
        // onDismissRequest.
        AsyncImage(
            model = File(artworkPath),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onDismiss),
        )
    }
}

/**
 * Truncates to whole seconds and clamps negative input to 0. Hours appear only when there is at
 * least one; minutes are not zero-padded, while seconds and, in the long form, minutes are.
 * Example: 3725000 ms gives s=3725, h=1, m=2, sec=5, so "1:02:05", and 65000 ms gives "1:05".
 */
private fun formatTime(ms: Long): String {
    val s = (ms / 1000L).coerceAtLeast(0L)
    val h = s / 3600L
    val m = (s % 3600L) / 60L
    val sec = s % 60L
    return if (h > 0L) "%d:%02d:%02d".format(h, m, sec) else "%d:%02d".format(m, sec)
}
