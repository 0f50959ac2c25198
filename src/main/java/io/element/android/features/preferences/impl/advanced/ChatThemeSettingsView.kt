@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.element.android.features.preferences.impl.advanced

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.preferences.impl.root.RoundGlassButton
import io.element.android.features.preferences.impl.root.TgSettingsGroup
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
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState()),
    ) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            RoundGlassButton(ImageVector.vectorResource(R.drawable.ic_compound_arrow_left), stringResource(R.string.action_back), onClick = onBackClick)
            Text(
                text = stringResource(R.string.common_advanced_settings),
                style = ElementTheme.typography.fontHeadingSmMedium,
                modifier = Modifier.padding(start = 12.dp),
            )
        }
        TgSettingsGroup {
            SwitchItem(
                title = stringResource(R.string.screen_advanced_settings_developer_mode),
                checked = state.isDeveloperModeEnabled,
                onClick = TgAdvancedSettingsAction(state, 0) as () -> Unit,
            )
            SharePresenceItem(this as ColumnScopeInstance, state, currentComposer, 0)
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
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_off), state.timelineMediaPreviewValue == MediaPreviewValue.Off, TgAdvancedSettingsAction(state, 2) as () -> Unit)
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_private), state.timelineMediaPreviewValue == MediaPreviewValue.Private, TgAdvancedSettingsAction(state, 3) as () -> Unit)
            OptionItem(stringResource(R.string.screen_advanced_settings_media_previews_on), state.timelineMediaPreviewValue == MediaPreviewValue.On, TgAdvancedSettingsAction(state, 4) as () -> Unit)
        }
        TgSettingsGroup {
            AppearanceThemeItem(this as ColumnScopeInstance, state, currentComposer, 0)
        }
        TgSettingsGroup {
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_advanced_settings_system_settings)) },
                onClick = onOpenSystemSettings,
            )
        }
        // Room for the home's tab bar, which floats over the Profile tab, as on the settings root.
        Spacer(Modifier.height(96.dp))
        Spacer(Modifier.navigationBarsPadding())
    }
}

/** The presence sharing switch; [AdvancedSettingsSectionItemAction] id 0 restarts it. */
internal fun SharePresenceItem(scope: ColumnScopeInstance, state: AdvancedSettingsState, composer: Composer, changed: Int) {
    composer.startRestartGroup(1_466_105_362)
    composer.call {
        SwitchItem(
            title = stringResource(R.string.screen_advanced_settings_share_presence),
            checked = state.isSharePresenceEnabled,
            onClick = TgAdvancedSettingsAction(state, 1) as () -> Unit,
        )
    }
    composer.endRestartGroup()?.updateScope(AdvancedSettingsSectionItemAction(scope, state, changed, 0) as (Composer, Int) -> Unit)
}

/** The theme choice (system, dark, light); [AdvancedSettingsSectionItemAction] id 1 restarts it. */
internal fun AppearanceThemeItem(scope: ColumnScopeInstance, state: AdvancedSettingsState, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1_205_838_254)
    composer.call {
        val onThemeChange = TgAdvancedSettingsValueAction(state, 1) as (ThemeOption) -> Unit
        Text(
            text = stringResource(R.string.screen_advanced_settings_theme),
            style = ElementTheme.typography.fontBodyMdMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_system), state.theme == ThemeOption.System) { onThemeChange(ThemeOption.System) }
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_dark), state.theme == ThemeOption.Dark) { onThemeChange(ThemeOption.Dark) }
        OptionItem(stringResource(R.string.screen_advanced_settings_theme_light), state.theme == ThemeOption.Light) { onThemeChange(ThemeOption.Light) }
    }
    composer.endRestartGroup()?.updateScope(AdvancedSettingsSectionItemAction(scope, state, changed, 1) as (Composer, Int) -> Unit)
}

@Composable
private fun SwitchItem(title: String, checked: Boolean, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        trailingContent = ListItemContent.Custom { Switch(checked = checked, onCheckedChange = { onClick() }) },
        onClick = onClick,
    )
}

@Composable
private fun OptionItem(title: String, selected: Boolean, onClick: () -> Unit) {
    ListItem(
        headlineContent = { Text(title) },
        leadingContent = ListItemContent.Custom { RadioButton(selected = selected, onClick = onClick) },
        onClick = onClick,
    )
}
