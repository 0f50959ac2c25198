/*
 * Draws two Compose rows for music: a 44 dp glass pill mini-player and a clickable profile row
 * that shows a track's title and optional artist. The mini-player keeps no state of its own. It
 * reads play state, title, artist, speed and progress from NowPlayingBarState on each
 * recomposition and turns every tap into a NowPlayingBarAction passed to onEvent. Its progress
 * line is painted after the children, so it sits on top of them. The profile row only forwards its
 * click to the caller.
 */
package io.element.android.libraries.musicplayer.impl.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.components.glass.tgGlass
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.IconButton
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/**
 * Мини-плеер: пилюля с тонкой линией прогресса внутри. Слева —
 * play/pause, по центру название + автор, справа — скорость и ✕.
 */
@Composable
fun NowPlayingBar(state: NowPlayingBarState, onEvent: (NowPlayingBarAction) -> Unit, modifier: Modifier = Modifier) {
    // The colors are read here, during composition, so the draw lambda below can use them as
    // captured values.
    val bgAccentRest = ElementTheme.colors.bgAccentRest
    val borderDisabled = ElementTheme.colors.borderDisabled
    // Horizontal safe-drawing insets are applied before the 8 dp margins, so the pill stays clear
    // of side cutouts and system bars.
    Row(
        modifier = modifier
            .padding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal).asPaddingValues())
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .fillMaxWidth()
            .height(44.dp)
            .tgGlass(
                shape = RoundedCornerShape(26.dp),
            )
            // линия прогресса по низу пилюли: серая — полная дорожка,
            // акцентная — фактическое проигрывание
            .drawWithContent {
                // Drawing the content first places the progress line over the buttons and text
                // rather than under them.
                drawContent()
                // The track is inset 18 dp on each side. On the 44 dp pill, y is 44 - 2 - 1 = 41
                // dp, so the 2 dp track spans 41 to 43 dp and leaves 1 dp below it.
                val inset = 18.dp.toPx()
                val y = size.height - 2.dp.toPx() - 1.dp.toPx()
                val w = size.width - inset * 2
                val r = 1.dp.toPx()
                drawRoundRect(
                    color = borderDisabled,
                    topLeft = Offset(inset, y),
                    size = Size(w, 2.dp.toPx()),
                    cornerRadius = CornerRadius(r, r),
                )
                // The accent bar uses the same origin and takes state.progress as a fraction of
                // the track width. For example, a 300 dp pill gives a 264 dp track, and a progress
                // of 0.25 draws 66 dp.
                drawRoundRect(
                    color = bgAccentRest,
                    topLeft = Offset(inset, y),
                    size = Size(w * state.progress, 2.dp.toPx()),
                    cornerRadius = CornerRadius(r, r),
                )
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same PlayPause action is sent whether the track is playing or paused; only the icon
        // follows state.isPlaying.
        IconButton(
            onClick = { onEvent(NowPlayingBarAction.PlayPause.INSTANCE) },
            content = {
                Icon(
                    imageVector = if (state.isPlaying) CompoundIcons.PauseSolid() else CompoundIcons.PlaySolid(),
                    contentDescription = null,
                )
            },
        )
        // Converting dp to sp through the density makes the text size independent of the user's
        // font scale. The 17 dp and 14 dp line heights, 31 dp together, then always fit the fixed
        // 44 dp height.
        val density = LocalDensity.current
        // weight(1f) gives this column all the width left after the fixed-size buttons, and the
        // whole area opens the player.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clickable(
                    onClickLabel = stringResource(R.string.larpgram_music_open_player),
                ) { onEvent(NowPlayingBarAction.Open.INSTANCE) },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = state.title,
                style = ElementTheme.typography.fontBodyMdMedium.copy(
                    fontWeight = FontWeight.Medium,
                    fontSize = with(density) { 14.dp.toSp() },
                    lineHeight = with(density) { 17.dp.toSp() },
                ),
                color = ElementTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The artist line is skipped only when artist is null; an empty string still takes a
            // line.
            state.artist?.let { artist ->
                Text(
                    text = artist,
                    style = ElementTheme.typography.fontBodySmRegular.copy(
                        fontSize = with(density) { 12.dp.toSp() },
                        lineHeight = with(density) { 14.dp.toSp() },
                    ),
                    color = ElementTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The bar only shows state.speed and sends CycleSpeed; it does not work out the next
        // speed.
        SpeedButton(speed = state.speed, onClick = { onEvent(NowPlayingBarAction.CycleSpeed.INSTANCE) })
        IconButton(
            onClick = { onEvent(NowPlayingBarAction.Close.INSTANCE) },
            content = {
                Icon(
                    imageVector = CompoundIcons.Close(),
                    contentDescription = null,
                )
            },
        )
    }
}

/** Строка профиля с аудио: иконка, «название – автор» и шеврон. */
@Composable
fun ProfileMusicRowView(title: String, artist: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding, so the touch target and ripple include the 16 dp and 12 dp
    // padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_audio),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ElementTheme.colors.iconAccentPrimary,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) lets the text take the space between the icons, so a long title is ellipsized
        // before it reaches the chevron.
        Text(
            text = buildAnnotatedString {
                withStyle(ElementTheme.typography.fontBodyLgMedium.toSpanStyle()) { append(title) }
                // The artist part is added only when the artist is neither null nor blank. For
                // example, "Song" and "Band" give "Song – Band", while "Song" with a null artist
                // gives just "Song".
                if (!artist.isNullOrBlank()) {
                    // This span sets its own color, so the artist part is shown in the secondary
                    // color rather than the Text color.
                    withStyle(ElementTheme.typography.fontBodyLgRegular.toSpanStyle().copy(color = ElementTheme.colors.textSecondary)) {
                        append(" – "); append(artist)
                    }
                }
            },
            modifier = Modifier.weight(1f),
            color = ElementTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.width(8.dp))
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ElementTheme.colors.iconTertiary,
        )
    }
}
