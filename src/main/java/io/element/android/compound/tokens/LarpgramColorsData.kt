package io.element.android.compound.tokens

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's own colours beyond the semantic set (written here in Kotlin from the first commit's
 * LarpgramColors.java, whose Kotlin callers pass Color values by name). Value equality over every
 * field; lists compare by content and order. Wallpaper stops run from 0f to 1f.
 */
@Immutable
data class LarpgramColors(
    val isLight: Boolean,
    val background: Color,
    val backgroundGlow: List<Color>,
    val accent: Color,
    val accentText: Color,
    val accentSoft: Color,
    val badgeMuted: Color,
    val draft: Color,
    val danger: Color,
    val warning: Color,
    val online: Color,
    val folderChipSelected: Color,
    val tabSelected: Color,
    val dim: Color,
    val wallpaperStops: List<Pair<Float, Color>>,
    val wallpaperGlow: List<Color>,
    val wallpaperDots: Color,
    val bubbleIncoming: Color,
    val bubbleOutgoing: Color,
    val bubbleOutgoingText: Color,
    val bubbleOutgoingMeta: Color,
    val bubbleIncomingMeta: Color,
    val quoteBackground: Color,
    val reaction: Color,
    val reactionMine: Color,
    val dateChip: Color,
    val waveformPlayed: Color,
    val waveformUnplayed: Color,
    val senderNames: List<Color>,
    val glassSurface: Color,
    val glassSurfaceStrong: Color,
    val glassCard: Color,
    val glassMenu: Color,
    val glassBorder: Color,
    val glassTopHighlight: Color,
    val glassShadow: Color,
    val searchButton: Color,
    val searchButtonBorder: Color,
    val headerFadeTop: Color,
    val headerFadeBottom: Color,
    val glassFallback: Color,
)
