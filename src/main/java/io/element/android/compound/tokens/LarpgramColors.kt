/*
 * Holds the Larpgram color tokens for Compose. It builds three LarpgramColors sets (light, dark
 * and pure black) and two SemanticColors sets that start from the compound light and dark colors
 * and replace their accent, canvas, icon and text tokens. A composable extension property on
 * SemanticColors chooses one LarpgramColors set from the current theme and the black-theme flag.
 * withLarpgramAccent builds every accent-related token from one color by blending it toward black,
 * white or transparency, so one accent can stand in for the palette's fixed one.
 */
package io.element.android.compound.tokens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.theme.LocalBlackTheme
import io.element.android.compound.tokens.generated.SemanticColors
import io.element.android.compound.tokens.generated.compoundColorsDark
import io.element.android.compound.tokens.generated.compoundColorsLight

/**
 * Extra tokens for the light theme. with(LarpgramPalette) brings accentLight, accentTextLight and
 * the bubble colors into scope. Unnamed arguments bind to LarpgramColors' constructor parameters
 * by position alone, and most of them are Color, so they must stay in the constructor's order.
 * Reordering would compile and silently swap tokens. The list of Float-to-Color pairs runs in
 * ascending stop order from 0f to 1f. Where the dark set passes two colors, this set passes an
 * empty list.
 */
internal val larpgramExtraColorsLight = with(LarpgramPalette) {
    LarpgramColors(
        isLight = true,
        Color(0xFFFBFAFE),
        listOf(Color(0x387C5CE6), Color(0x1FC2477A), Color(0x1F3CAAC8)),
        accent = accentLight,
        accentText = accentTextLight,
        accentSoft = Color(0x1A6D4BD8),
        badgeMuted = Color(0xFFB3ACC4),
        draft = Color(0xFFD93A45),
        danger = Color(0xFFD12C3A),
        warning = Color(0xFF9A6200),
        online = Color(0xFF2FAE5E),
        folderChipSelected = Color(0xFFFFFFFF),
        tabSelected = Color(0x1F6D4BD8),
        dim = Color(0x381E143C),
        listOf(
            0f to Color(0xFFEFE9FB),
            0.45f to Color(0xFFD9CCF4),
            0.75f to Color(0xFFE9DDF6),
            1f to Color(0xFFCFC0F0),
        ),
        emptyList(),
        Color(0x1A5B3CC4),
        bubbleIncoming = bubbleFromOtherLight,
        bubbleOutgoing = bubbleFromMeLight,
        bubbleOutgoingText = Color(0xFF15121D),
        bubbleOutgoingMeta = Color(0xFF6D4BD8),
        bubbleIncomingMeta = Color(0xFF8E88A0),
        quoteBackground = Color(0x126D4BD8),
        reaction = Color(0x1A6D4BD8),
        reactionMine = accentLight,
        dateChip = Color(0x523C2878),
        waveformPlayed = Color(0xFF6D4BD8),
        waveformUnplayed = Color(0xFFCFC6E4),
        senderNames = listOf(
            Color(0xFFC2336E),
            Color(0xFFA35C00),
            Color(0xFF3D7FD6),
            Color(0xFF2E8C80),
            Color(0xFF7C5CE6),
        ),
        Color(0x75FFFFFF),
        Color(0x85FFFFFF),
        Color(0x80FFFFFF),
        Color(0x94FFFFFF),
        glassBorder = Color(0xF2FFFFFF),
        glassTopHighlight = Color(0xE6FFFFFF),
        glassShadow = Color(0x243C2878),
        searchButton = Color(0xCC6D4BD8),
        searchButtonBorder = Color(0x80FFFFFF),
        Color(0xD9FBFAFE),
        Color(0x4DFBFAFE),
        Color(0xFFF3F0FA),
    )
}

/**
 * Extra tokens for the dark theme. This declaration must stay above larpgramExtraColorsBlack.
 * Top-level properties in one file are initialized in textual order, and the black set reads many
 * fields from this one. Moving it below would make those reads see values that are not yet
 * initialized.
 */
internal val larpgramExtraColorsDark = with(LarpgramPalette) {
    // The two gradient stops at 0f and 1f share one color, so the gradient draws as a flat fill.
    // The three translucent colors given positionally near the top have stronger alpha than their
    // light counterparts.
    LarpgramColors(
        isLight = false,
        Color(0xFF15131B),
        listOf(Color(0x577C5CE6), Color(0x29C2477A), Color(0x243CAAC8)),
        accent = accentDark,
        accentText = accentTextDark,
        accentSoft = Color(0x2E8C6CF0),
        badgeMuted = Color(0xFF4A4460),
        draft = Color(0xFFF07178),
        danger = Color(0xFFFF7A85),
        warning = Color(0xFFF2C46D),
        online = Color(0xFF4FCE7D),
        folderChipSelected = Color(0x21FFFFFF),
        tabSelected = Color(0x388C6CF0),
        dim = Color(0x7308060E),
        listOf(0f to Color(0xFF100E16), 1f to Color(0xFF100E16)),
        listOf(Color(0x387C5CE6), Color(0x2E5A3CC8)),
        Color(0x14B9A0FF),
        bubbleIncoming = bubbleFromOtherDark,
        bubbleOutgoing = bubbleFromMeDark,
        bubbleOutgoingText = Color(0xFFFFFFFF),
        bubbleOutgoingMeta = Color(0xFFD7CAFF),
        bubbleIncomingMeta = Color(0xFF8A83A0),
        quoteBackground = Color(0x0FFFFFFF),
        reaction = Color(0x338C6CF0),
        reactionMine = accentDark,
        dateChip = Color(0x52000000),
        waveformPlayed = Color(0xFFB9A0FF),
        waveformUnplayed = Color(0xFF4A4460),
        senderNames = listOf(
            Color(0xFFFF9DBB),
            Color(0xFFFFC46B),
            Color(0xFF8FD3FF),
            Color(0xFF6FE0CC),
            Color(0xFFB9A0FF),
        ),
        Color(0x662C2640),
        Color(0x7A2C2640),
        Color(0x6B2C2640),
        Color(0x8C2C2640),
        glassBorder = Color(0x1AFFFFFF),
        glassTopHighlight = Color(0x24FFFFFF),
        glassShadow = Color(0x59000000),
        searchButton = Color(0x9E7C5CE6),
        searchButtonBorder = Color(0x38FFFFFF),
        Color(0xCC15131B),
        Color(0x4015131B),
        Color(0xFF24202F),
    )
}

// Pure black variant of the dark palette: backgrounds and gradients go black or transparent
internal val larpgramExtraColorsBlack = LarpgramColors(
    isLight = larpgramExtraColorsDark.isLight,
    Color.Black,
    List(3) { Color.Transparent },
    accent = larpgramExtraColorsDark.accent,
    accentText = larpgramExtraColorsDark.accentText,
    accentSoft = larpgramExtraColorsDark.accentSoft,
    badgeMuted = larpgramExtraColorsDark.badgeMuted,
    draft = larpgramExtraColorsDark.draft,
    danger = larpgramExtraColorsDark.danger,
    warning = larpgramExtraColorsDark.warning,
    online = larpgramExtraColorsDark.online,
    folderChipSelected = larpgramExtraColorsDark.folderChipSelected,
    tabSelected = larpgramExtraColorsDark.tabSelected,
    dim = larpgramExtraColorsDark.dim,
    listOf(0f to Color.Black, 1f to Color.Black),
    List(2) { Color.Transparent },
    Color.Transparent,
    bubbleIncoming = larpgramExtraColorsDark.bubbleIncoming,
    bubbleOutgoing = larpgramExtraColorsDark.bubbleOutgoing,
    bubbleOutgoingText = larpgramExtraColorsDark.bubbleOutgoingText,
    bubbleOutgoingMeta = larpgramExtraColorsDark.bubbleOutgoingMeta,
    bubbleIncomingMeta = larpgramExtraColorsDark.bubbleIncomingMeta,
    quoteBackground = larpgramExtraColorsDark.quoteBackground,
    reaction = larpgramExtraColorsDark.reaction,
    reactionMine = larpgramExtraColorsDark.reactionMine,
    dateChip = larpgramExtraColorsDark.dateChip,
    waveformPlayed = larpgramExtraColorsDark.waveformPlayed,
    waveformUnplayed = larpgramExtraColorsDark.waveformUnplayed,
    senderNames = larpgramExtraColorsDark.senderNames,
    Color(0xCC101010),
    Color(0xE6101010),
    Color(0xCC101010),
    Color(0xF21A1A1A),
    glassBorder = larpgramExtraColorsDark.glassBorder,
    glassTopHighlight = larpgramExtraColorsDark.glassTopHighlight,
    glassShadow = larpgramExtraColorsDark.glassShadow,
    searchButton = larpgramExtraColorsDark.searchButton,
    searchButtonBorder = larpgramExtraColorsDark.searchButtonBorder,
    Color.Black,
    Color.Black,
    Color(0xFF101010),
)

/**
 * Light SemanticColors. Only the tokens named here change, and every other token keeps its
 * compoundColorsLight value. The five subtle gradient stops fade the accent's alpha from 0.16 down
 * to 0.02. iconQuaternary and iconQuaternaryAlpha get the same opaque color.
 */
internal val larpgramColorsLight = with(LarpgramPalette) {
    compoundColorsLight.copy(
        bgAccentHovered = accentLightHovered,
        bgAccentPressed = accentLightPressed,
        bgAccentRest = accentLight,
        bgAccentSelected = accentLight.copy(alpha = 0.12f),
        bgActionPrimaryDisabled = accentLightSubtle,
        bgBadgeAccent = accentLight,
        bgCanvasDefault = Color(0xFFFBFAFE),
        bgCanvasDisabled = Color(0xFFF3F0FA),
        bgSubtlePrimary = Color(0xFFE6E2EF),
        bgSubtleSecondary = Color(0xFFF3F0FA),
        borderFocused = accentLight,
        borderInteractiveHovered = accentLight.copy(alpha = 0.4f),
        borderInteractivePrimary = accentLight,
        gradientActionStop1 = Color(0xFFB69DF8),
        gradientActionStop2 = Color(0xFF8E6FE6),
        gradientActionStop3 = accentLight,
        gradientActionStop4 = accentLightPressed,
        gradientSubtleStop1 = accentLight.copy(alpha = 0.16f),
        gradientSubtleStop2 = accentLight.copy(alpha = 0.12f),
        gradientSubtleStop3 = accentLight.copy(alpha = 0.08f),
        gradientSubtleStop4 = accentLight.copy(alpha = 0.05f),
        gradientSubtleStop5 = accentLight.copy(alpha = 0.02f),
        iconAccentPrimary = accentLight,
        iconAccentTertiary = accentLight,
        iconCriticalPrimary = Color(0xFFD12C3A),
        iconPrimary = Color(0xFF15121D),
        iconSecondary = Color(0xFF6E6880),
        iconTertiary = Color(0xFF8E88A0),
        iconQuaternary = Color(0xFFECE9F2),
        iconQuaternaryAlpha = Color(0xFFECE9F2),
        textActionAccent = accentTextLight,
        textOnSolidPrimary = Color(0xFFFFFFFF),
        textCriticalPrimary = Color(0xFFD12C3A),
        textLinkExternal = accentTextLight,
        textPrimary = Color(0xFF15121D),
        textSecondary = Color(0xFF6E6880),
    )
}

/**
 * Dark counterpart of larpgramColorsLight, copied from compoundColorsDark. bgAccentSelected is a
 * fixed translucent color here, whereas the light set derives it from accentLight at alpha 0.12.
 * Unlike the light set, iconQuaternary is a translucent white, so it takes on the tint of whatever
 * lies beneath it.
 */
internal val larpgramColorsDark = with(LarpgramPalette) {
    compoundColorsDark.copy(
        bgAccentHovered = accentDarkHovered,
        bgAccentPressed = accentDarkPressed,
        bgAccentRest = accentDark,
        bgAccentSelected = Color(0x388C6CF0),
        bgActionPrimaryDisabled = accentDarkSubtle,
        bgBadgeAccent = accentDark,
        bgCanvasDefault = Color(0xFF15131B),
        bgCanvasDisabled = Color(0xFF1C1924),
        bgSubtlePrimary = Color(0xFF2E293C),
        bgSubtleSecondary = Color(0xFF24202F),
        borderFocused = accentDark,
        borderInteractiveHovered = accentDark.copy(alpha = 0.4f),
        borderInteractivePrimary = accentDark,
        gradientActionStop1 = Color(0xFFB69DF8),
        gradientActionStop2 = Color(0xFF9A80EC),
        gradientActionStop3 = accentDark,
        gradientActionStop4 = Color(0xFF5B3FC4),
        gradientSubtleStop1 = accentDark.copy(alpha = 0.16f),
        gradientSubtleStop2 = accentDark.copy(alpha = 0.12f),
        gradientSubtleStop3 = accentDark.copy(alpha = 0.08f),
        gradientSubtleStop4 = accentDark.copy(alpha = 0.05f),
        gradientSubtleStop5 = accentDark.copy(alpha = 0.02f),
        iconAccentPrimary = accentDark,
        iconAccentTertiary = accentDark,
        iconCriticalPrimary = Color(0xFFFF7A85),
        iconPrimary = Color(0xFFF4F1FA),
        iconSecondary = Color(0xFF9C95AE),
        iconTertiary = Color(0xFF8A83A0),
        iconQuaternary = Color(0x12FFFFFF),
        iconQuaternaryAlpha = Color(0x12FFFFFF),
        textActionAccent = accentTextDark,
        textOnSolidPrimary = Color(0xFFFFFFFF),
        textCriticalPrimary = Color(0xFFFF7A85),
        textLinkExternal = accentTextDark,
        textPrimary = Color(0xFFF4F1FA),
        textSecondary = Color(0xFF9C95AE),
    )
}

/**
 * The receiver is never read. It only scopes the property to SemanticColors values, which is why
 * the unused-receiver warning is suppressed.
 */
@Suppress("UnusedReceiverParameter")
val SemanticColors.larpgramColors: LarpgramColors
    /**
     * The getter is composable because it reads the theme state and LocalBlackTheme, so it can
     * only be called during composition.
     */
    @Composable
    get() {
        // The light check comes first, so the black flag matters only for dark themes. For
        // example, isLightTheme true with LocalBlackTheme true still returns the light set.
        return if (ElementTheme.isLightTheme) larpgramExtraColorsLight
        else if (LocalBlackTheme.current) larpgramExtraColorsBlack
        else larpgramExtraColorsDark
    }

/**
 * Returns the receiver with only its accent-related tokens replaced. Canvas, text and icon tokens
 * that are not listed keep the receiver's values, so larpgramColorsDark.withLarpgramAccent(c,
 * false) keeps the dark canvas. isLight is not taken from the theme, so the caller must pass the
 * value that matches the receiver.
 */
fun SemanticColors.withLarpgramAccent(accent: Color, isLight: Boolean): SemanticColors {
    // Hover and press states darken the accent on light themes and lighten it on dark ones
    val shade = if (isLight) Color.Black else Color.White
    // lerp with fraction 0.12 moves 12% of the way from the accent toward the shade. A fraction of
    // 0 would return the accent unchanged, and 1 would return pure black or white.
    val hovered = lerp(accent, shade, 0.12f)
    // The pressed state moves further than the hovered one (0.26 against 0.12), so pressing reads
    // as the stronger change. The same color also closes the action gradient.
    val pressed = lerp(accent, shade, 0.26f)
    // The disabled primary-action background washes the accent out strongly: 90% toward white on
    // light themes and 80% toward black on dark ones.
    val subtle = if (isLight) lerp(accent, Color.White, 0.9f) else lerp(accent, Color.Black, 0.8f)
    // The action gradient stops lighten toward white for both themes: 34%, then 16%, then the
    // accent itself, then the pressed shade. Selected uses alpha 0.2, while the fixed light
    // palette uses 0.12. textOnSolidPrimary is set to opaque white whatever accent is passed.
    return copy(
        bgAccentHovered = hovered,
        bgAccentPressed = pressed,
        bgAccentRest = accent,
        bgAccentSelected = accent.copy(alpha = 0.2f),
        bgActionPrimaryDisabled = subtle,
        bgBadgeAccent = accent,
        borderFocused = accent,
        borderInteractiveHovered = accent.copy(alpha = 0.4f),
        borderInteractivePrimary = accent,
        gradientActionStop1 = lerp(accent, Color.White, 0.34f),
        gradientActionStop2 = lerp(accent, Color.White, 0.16f),
        gradientActionStop3 = accent,
        gradientActionStop4 = pressed,
        gradientSubtleStop1 = accent.copy(alpha = 0.16f),
        gradientSubtleStop2 = accent.copy(alpha = 0.12f),
        gradientSubtleStop3 = accent.copy(alpha = 0.08f),
        gradientSubtleStop4 = accent.copy(alpha = 0.05f),
        gradientSubtleStop5 = accent.copy(alpha = 0.02f),
        iconAccentPrimary = accent,
        iconAccentTertiary = accent,
        textActionAccent = accent,
        textOnSolidPrimary = Color(0xFFFFFFFF),
        textLinkExternal = accent,
    )
}
