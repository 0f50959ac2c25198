/*
 * Defines the settings root's categories as enum constants. Each constant pairs a string resource,
 * a drawable resource and a packed colour value. title() and icon() resolve the resources during
 * composition, and color() wraps the packed value in a Compose Color. The order of the constants
 * sets their ordinal and the order entries returns them in.
 */
package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import io.element.android.compound.tokens.LarpgramColors
import ru.mangokokos.larpgram.R

/**
 * The settings root's categories, in the order the settings card lists them; each with its [title],
 * its tile's [color] and its [icon].
 */
enum class SettingsCategory(private val titleRes: Int, private val iconRes: Int, private val argb: Long) {
    /**
     * Each argb is read by Color(Long) as 0xAARRGGBB. For example, 0xFF000000 gives opaque black.
     */
    Account(R.string.larpgram_settings_account, R.drawable.ic_compound_settings, TgProfileIconColors.Account),
    ChatSettings(R.string.larpgram_settings_chat, R.drawable.ic_compound_settings, TgProfileIconColors.ChatSettings),
    Privacy(R.string.larpgram_settings_privacy, R.drawable.ic_compound_settings, TgProfileIconColors.Privacy),
    Encryption(R.string.larpgram_settings_encryption, R.drawable.ic_compound_settings, TgProfileIconColors.Encryption),
    Notifications(R.string.larpgram_settings_notifications, R.drawable.ic_compound_notifications, TgProfileIconColors.Notifications),
    Data(R.string.larpgram_settings_data, R.drawable.ic_compound_settings, TgProfileIconColors.Data),
    Devices(R.string.larpgram_settings_devices, R.drawable.ic_compound_settings, TgProfileIconColors.Devices),
    Blocked(R.string.larpgram_settings_blocked, R.drawable.ic_compound_block, TgSettingsColors.Red),
    Language(R.string.larpgram_settings_language, R.drawable.ic_compound_settings, TgSettingsColors.Cyan),
    DeveloperTools(R.string.larpgram_settings_developer_tools, R.drawable.ic_compound_settings, TgSettingsColors.Gray),
    /**
     * The semicolon ends the constant list, which the members below need.
     */
    ;

    /**
     * stringResource needs composition, so this can only be called from a composable.
     */
    @Composable
    fun title(): String = stringResource(titleRes)

    /** The tile's colour; the palette ([colors]) leaves the categories' own colours unchanged. */
    @Suppress("UNUSED_PARAMETER")
    fun color(colors: LarpgramColors): Color = Color(argb)

    /**
     * This is also composable-only, and each iconRes must be a vector drawable for vectorResource
     * to load it.
     */
    @Composable
    fun icon(): ImageVector = ImageVector.vectorResource(iconRes)
}
