/*
 * Draws two settings screens from state objects. The advanced settings page reads
 * AdvancedSettingsState, and its rows act through handlers built from the state and a numeric id.
 * The chat appearance page sends ChatAppearanceEvents through its state's sink. Some sections
 * drive the Compose runtime by hand: they open a restart group on the passed Composer, draw their
 * rows and register an updateScope lambda, so the runtime can redraw that section alone with the
 * same arguments. The colour picker keeps hue, saturation and value as remembered float states and
 * hands them to the lambda that draws the dialog.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.features.preferences.impl.advanced

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Dialog
import io.element.android.libraries.designsystem.theme.ChatWallpaperOption
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.preferences.impl.root.TgSettingsGroup
import io.element.android.features.preferences.impl.root.TgSettingsPage
import io.element.android.features.preferences.impl.root.ThemeOption
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.call
import io.element.android.libraries.matrix.api.media.MediaPreviewValue
import ru.mangokokos.larpgram.R

/**
 * The advanced settings screen: developer mode, presence sharing, the timeline's media previews, hidden
 * invite avatars, the theme and a link to the system's settings page of the app.
 */
@Composable
fun TgAdvancedSettingsView(
    state: AdvancedSettingsState,
    onBackClick: () -> Unit,
    onOpenSystemSettings: () -> Unit,
    modifier: Modifier,
) {
    // The page has four groups: the switches, the media previews, the theme, and the link to the
    // system settings.
    TgSettingsPage(title = stringResource(R.string.common_advanced_settings), onBackClick = onBackClick, modifier = modifier) {
        TgSettingsGroup {
            // The developer mode row's click handler is the action built from the state with id 0,
            // used directly as a no-argument callback through a cast.
            SwitchItem(
                title = stringResource(R.string.screen_advanced_settings_developer_mode),
                checked = state.isDeveloperModeEnabled,
                onClick = TgAdvancedSettingsAction(state, 0) as () -> Unit,
            )
            // The presence switch comes from a hand-written restartable function, so the page's
            // column scope, the current composer and a changed mask of 0 are passed to it
            // explicitly.
            SharePresenceItem(this as ColumnScopeInstance, state, currentComposer, 0)
            // The row passes the negated current value to the value action built with id 2. If
            // avatars are shown now (false), it sends true.
            SwitchItem(
                title = stringResource(R.string.screen_advanced_settings_hide_invite_avatars),
                checked = state.hideInviteAvatars,
                onClick = { (TgAdvancedSettingsValueAction(state, 2) as (Boolean) -> Unit)(!state.hideInviteAvatars) },
            )
        }
        TgSettingsGroup {
            Text(
                text = stringResource(R.string.screen_advanced_settings_media_previews),
                style = ElementTheme.typography.fontBodyMdMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // The three media preview rows act as one radio group: a row is selected when the
            // state's value matches its option, and the rows click through the actions built with
            // ids 2, 3 and 4 in turn.
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_off), state.timelineMediaPreviewValue == MediaPreviewValue.Off, TgAdvancedSettingsAction(state, 2) as () -> Unit)
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_private), state.timelineMediaPreviewValue == MediaPreviewValue.Private, TgAdvancedSettingsAction(state, 3) as () -> Unit)
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_on), state.timelineMediaPreviewValue == MediaPreviewValue.On, TgAdvancedSettingsAction(state, 4) as () -> Unit)
        }
        TgSettingsGroup {
            // The theme rows come from AppearanceThemeItem, which is also a hand-written restart
            // group.
            AppearanceThemeItem(this as ColumnScopeInstance, state, currentComposer, 0)
        }
        TgSettingsGroup {
            // This row only calls the caller's callback; the state plays no part in it.
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_advanced_settings_system_settings)) },
                onClick = onOpenSystemSettings,
            )
        }
    }
}

/** The presence sharing switch; [AdvancedSettingsSectionItemAction] id 0 restarts it. */
internal fun SharePresenceItem(scope: ColumnScopeInstance, state: AdvancedSettingsState, composer: Composer, changed: Int) {
    // The group key is fixed so the runtime can match this group from one recomposition to the
    // next. It must not collide with the other groups' keys.
    composer.startRestartGroup(1_466_105_362)
    composer.call {
        // The switch reads isSharePresenceEnabled, and its click runs the action built with id 1.
        SwitchItem(
            title = stringResource(R.string.screen_advanced_settings_share_presence),
            checked = state.isSharePresenceEnabled,
            onClick = TgAdvancedSettingsAction(state, 1) as () -> Unit,
        )
    }
    // endRestartGroup returns null when nothing in the group can invalidate it. Otherwise the
    // lambda built with section id 0 redraws the item with the same scope, state and changed mask.
    composer.endRestartGroup()?.updateScope(AdvancedSettingsSectionItemAction(scope, state, changed, 0) as (Composer, Int) -> Unit)
}

/** The theme choice (system, dark, light); [AdvancedSettingsSectionItemAction] id 1 restarts it. */
internal fun AppearanceThemeItem(scope: ColumnScopeInstance, state: AdvancedSettingsState, composer: Composer, changed: Int) {
    // Follows the same pattern as SharePresenceItem, under its own fixed group key.
    composer.startRestartGroup(-1_205_838_254)
    composer.call {
        // The value action built with id 1 is cast to take a ThemeOption, so each row below passes
        // its own option.
        val onThemeChange = TgAdvancedSettingsValueAction(state, 1) as (ThemeOption) -> Unit
        Text(
            text = stringResource(R.string.screen_advanced_settings_theme),
            style = ElementTheme.typography.fontBodyMdMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        // Clicking a row that is already selected still calls onThemeChange with the same option.
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_system), state.theme == ThemeOption.System) { onThemeChange(ThemeOption.System) }
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_dark), state.theme == ThemeOption.Dark) { onThemeChange(ThemeOption.Dark) }
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_light), state.theme == ThemeOption.Light) { onThemeChange(ThemeOption.Light) }
    }
    // Registers the redraw lambda with section id 1, so a recomposition of this group redraws only
    // the theme rows.
    composer.endRestartGroup()?.updateScope(AdvancedSettingsSectionItemAction(scope, state, changed, 1) as (Composer, Int) -> Unit)
}

@Composable
private fun SwitchItem(title: String, checked: Boolean, onClick: () -> Unit) {
    // Both the row and the Switch call onClick, and the Switch's new value is ignored. The caller
    // must therefore compute the toggled value itself, as the hidden avatars row does with
    // !state.hideInviteAvatars.
    ListItem(
        headlineContent = { Text(title) },
        trailingContent = ListItemContent.Custom { Switch(checked = checked, onCheckedChange = { onClick() }) },
        onClick = onClick,
    )
}

@Composable
private fun OptionItem(title: String, selected: Boolean, onClick: () -> Unit) {
    // The radio button and the row share one onClick, so tapping either one picks the option.
    ListItem(
        headlineContent = { Text(title) },
        leadingContent = ListItemContent.Custom { RadioButton(selected = selected, onClick = onClick) },
        onClick = onClick,
    )
}

// --- the chat appearance screen

/**
 * The chat appearance screen ([ChatThemeSettingsNode]): the chat's wallpaper, a preset ([ChatWallpaperOption]) or a
 * custom colour chosen in [ChatWallpaperColorPickerDialog]; the chats show it behind their messages.
 */
@Composable
fun ChatThemeSettingsView(
    state: ChatAppearanceState,
    onBackClick: () -> Unit,
    modifier: Modifier,
) {
    // Whether the colour picker is open. It is remembered, so it survives recomposition but starts
    // closed again whenever the screen re-enters composition.
    var showColorPicker by remember { mutableStateOf(false) }
    // A non-null custom colour wins: it selects the custom row and deselects every preset row.
    val customColor = state.chatWallpaperCustomColor
    TgSettingsPage(title = stringResource(R.string.larpgram_settings_chat), onBackClick = onBackClick, modifier = modifier) {
        TgSettingsGroup {
            Text(
                text = stringResource(R.string.screen_chat_appearance_wallpaper_title),
                style = ElementTheme.typography.fontBodyMdMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // In apply, SetWallpaper also clears the stored custom colour, picture and gradient,
            // which is what lets a preset show as selected again.
            for (option in ChatWallpaperOption.entries) {
                // A preset shows as chosen only while no custom colour is.
                OptionItem(
                    stringResource(R.string.screen_chat_appearance_wallpaper_default),
                    customColor == null && state.chatWallpaperId == option.id,
                ) { state.eventSink(ChatAppearanceEvents.SetWallpaper(option)) }
            }
            // The custom row opens the picker from either the row or its radio button. Nothing is
            // sent until the picker's OK.
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_chat_appearance_custom_color_title)) },
                leadingContent = ListItemContent.Custom { RadioButton(selected = customColor != null, onClick = { showColorPicker = true }) },
                trailingContent = ListItemContent.Custom {
                    // The swatch shows the stored ARGB colour, or the canvas background when none
                    // is set.
                    Box(Modifier.size(24.dp).clip(CircleShape).background(customColor?.let { Color(it) } ?: ElementTheme.colors.bgCanvasDefault))
                },
                onClick = { showColorPicker = true },
            )
        }
    }
    if (showColorPicker) {
        // The picker works on packed Compose colours: Color.value is a ULong, passed as a Long
        // with the same bits. For example, White packs ARGB 0xFFFFFFFF into the top 32 bits, so
        // its Long is negative. White is the start when no custom colour exists. OK converts the
        // packed bits back to ARGB before sending the event, and both buttons close the dialog
        // first.
        ChatWallpaperColorPickerDialog(
            initialColor = (customColor?.let { Color(it) } ?: Color.White).value.toLong(),
            onOk = { color ->
                showColorPicker = false
                state.eventSink(ChatAppearanceEvents.SetWallpaperCustomColor(Color(color.toULong()).toArgb()))
            },
            onCancel = { showColorPicker = false },
        )
    }
}

/**
 * The colour picker: a saturation/value panel, a hue bar, the colour's preview with a HEX field, Cancel and OK
 * ([ChatWallpaperColorPickerDialogLambda0] draws it). [initialColor] and OK's colour are packed Compose colours.
 */
@Composable
fun ChatWallpaperColorPickerDialog(initialColor: Long, onOk: (Long) -> Unit, onCancel: () -> Unit) {
    // Seeds the three components once from the initial colour: the packed value becomes ARGB, and
    // the platform splits that into HSV, with hue in 0..360 and the other two in 0..1. White gives
    // 0, 0 and 1.
    val hsv = remember { FloatArray(3).also { AndroidColor.colorToHSV(Color(initialColor.toULong()).toArgb(), it) } }
    // Each component is its own float state, so a change to any one recomposes the dialog and
    // recomputes the colour.
    val hue = remember { mutableFloatStateOf(hsv[0]) }
    val saturation = remember { mutableFloatStateOf(hsv[1]) }
    val value = remember { mutableFloatStateOf(hsv[2]) }
    // The HEX text starts as six upper-case digits of the RGB part, with alpha masked off. ARGB
    // 0xFF3366CC gives "3366CC".
    val hexState = remember { mutableStateOf(String.format("%06X", Color(initialColor.toULong()).toArgb() and 0xFFFFFF)) }
    // The current colour is rebuilt from the three floats on each composition and packed into the
    // same Long form that initialColor uses.
    val color = Color.hsv(hue.floatValue, saturation.floatValue, value.floatValue).value.toLong()
    // Dismissing the dialog by tapping outside it or pressing back counts as Cancel.
    Dialog(onDismissRequest = onCancel) {
        (ChatWallpaperColorPickerDialogLambda0(color, hue, saturation, value, hexState, onCancel, onOk, 0) as @Composable () -> Unit)()
    }
}

/** The saturation (left to right) and value (top to bottom) square for [hue]; a tap or a drag reports both. */
fun SaturationValuePanel(hue: Float, saturation: Float, value: Float, color: Long, onChange: (Float, Float) -> Unit, composer: Composer, changed: Int) {
    // A restart group under its own fixed key. It is closed at the end with a redraw lambda that
    // carries the same six values.
    composer.startRestartGroup(-1_337_284_110)
    composer.call {
        // Two pointer inputs are stacked, built from handlers 0 and 1, and both report through
        // onChange. The drawing comes from ChatWallpaperColorDrawLambda with the current hue,
        // saturation, value and colour.
        Box(
            Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(12.dp))
                .pointerInput(Unit, SaturationValuePanelPointerInputHandler(0, onChange))
                .pointerInput(Unit, SaturationValuePanelPointerInputHandler(1, onChange))
                .drawBehind(ChatWallpaperColorDrawLambda(hue, saturation, value, color)),
        )
    }
    composer.endRestartGroup()?.updateScope(ChatWallpaperSaturationValuePanelLambda(hue, saturation, value, color, onChange, changed) as (Composer, Int) -> Unit)
}

/** The hue bar (0 to 360 degrees, left to right); a tap or a drag reports the hue under the finger. */
fun HueBar(hue: Float, onChange: (Float) -> Unit, composer: Composer, changed: Int) {
    // Unlike SaturationValuePanel, this function opens no restart group and registers no redraw
    // lambda.
    composer.call {
        // Stops at 0, 60, up to 300 degrees. The seventh stop would wrap to 0, so it is replaced
        // by 359.9 degrees, which keeps the bar ending in red.
        val hues = remember { (0..6).map { Color.hsv(it * 60f % 360f, 1f, 1f) }.let { it.dropLast(1) + Color.hsv(359.9f, 1f, 1f) } }
        // Maps a touch x to a hue: x is clamped to the bar, divided by the width (at least 1, so a
        // bar not yet laid out gives 0) and scaled to 360. x = 150 on a 600 px bar gives 90, and x
        // = -20 gives 0.
        fun report(x: Float, width: Int) = onChange(x.coerceIn(0f, width.toFloat()) / width.coerceAtLeast(1) * 360f)
        // Tap and drag are separate pointer inputs keyed on Unit, so each gesture loop starts once
        // and keeps running across recompositions.
        Box(
            Modifier
                .fillMaxWidth()
                .height(24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Brush.horizontalGradient(hues))
                .pointerInput(Unit) { detectTapGestures { report(it.x, size.width) } }
                .pointerInput(Unit) { detectDragGestures { change, _ -> report(change.position.x, size.width) } }
                .drawBehind {
                    // The ring's x follows the hue linearly, the inverse of report: hue 90 on a
                    // 600 px bar draws at x = 150, centred vertically.
                    val x = size.width * hue / 360f
                    drawCircle(Color.White, radius = 10.dp.toPx(), center = Offset(x, size.height / 2), style = Stroke(width = 3.dp.toPx()))
                },
        )
    }
}
// --- end of the chat appearance screen
