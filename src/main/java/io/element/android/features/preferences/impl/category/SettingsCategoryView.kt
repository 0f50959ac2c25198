/*
 * Draws a settings category page from optional section states. Each non-null state adds its
 * section, so the node decides what appears by which presenters it runs. The media storage section
 * shows the image cache and the music auto-download choices. The forwarding privacy section shows
 * the forwarding switch, or an error row with Retry, and is followed by links to location sharing
 * and the account password.
 */
package io.element.android.features.preferences.impl.category

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.preferences.impl.root.SettingsCategory
import io.element.android.features.preferences.impl.root.TgSettingsGroup
import io.element.android.features.preferences.impl.root.TgSettingsPage
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.musicplayer.api.MusicAutoDownload
import ru.mangokokos.larpgram.R

/** A settings category's screen: its title and the settings of its pages ([SettingsCategoryNode]). */
@Composable
fun SettingsCategoryView(
    category: SettingsCategory,
    mediaStorageState: MediaStorageState?,
    forwardingPrivacyState: ForwardingPrivacyState?,
    onBackClick: () -> Unit,
    onOpenLocationSettings: () -> Unit,
    onOpenAccountPassword: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TgSettingsPage(title = category.title(), onBackClick = onBackClick, modifier = modifier) {
        // If both states are passed, both sections appear on one page; with neither, the page has
        // only its title.
        if (mediaStorageState != null) MediaStorageSection(mediaStorageState)
        if (forwardingPrivacyState != null) {
            ForwardingPrivacySection(forwardingPrivacyState)
            // These two links appear only with the forwarding section, and they only call the
            // caller's callbacks.
            TgSettingsGroup {
                ListItem(headlineContent = { Text(stringResource(R.string.common_location_sharing)) }, onClick = onOpenLocationSettings)
                ListItem(headlineContent = { Text(stringResource(R.string.larpgram_account_password_title)) }, onClick = onOpenAccountPassword)
            }
        }
    }
}

@Composable
private fun ColumnScope.MediaStorageSection(state: MediaStorageState) {
    TgSettingsGroup {
        ListItem(
            headlineContent = { Text(stringResource(R.string.screen_media_storage_image_cache)) },
            supportingContent = { Text(state.imageCache ?: "…") },
            trailingContent = ListItemContent.Custom {
                // Clear is disabled while the first measurement is pending and while a clear is
                // running, so this button cannot start overlapping clears.
                androidx.compose.material3.TextButton(onClick = state.clearMediaCache, enabled = !state.isClearing && !state.isLoading) {
                    Text(stringResource(R.string.action_clear))
                }
            },
        )
    }
    TgSettingsGroup {
        Text(
            text = stringResource(R.string.screen_media_storage_music_auto_download),
            style = ElementTheme.typography.fontBodyMdMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
        // Every Network entry needs a title here, because getValue below throws if an entry is
        // missing from the map.
        val titles = mapOf(
            MusicAutoDownload.Network.Off to R.string.screen_media_storage_music_auto_download_off,
            MusicAutoDownload.Network.WifiOnly to R.string.screen_media_storage_music_auto_download_wifi,
            MusicAutoDownload.Network.WifiAndCellular to R.string.screen_media_storage_music_auto_download_any,
        )
        for (network in MusicAutoDownload.Network.entries) {
            // A choice replaces only the network through copy, keeping the size limit and other
            // settings.
            val onClick = { state.onMusicAutoDownloadChange(state.musicAutoDownload.copy(network = network)) }
            ListItem(
                headlineContent = { Text(stringResource(titles.getValue(network))) },
                leadingContent = ListItemContent.Custom { RadioButton(selected = state.musicAutoDownload.network == network, onClick = onClick) },
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun ColumnScope.ForwardingPrivacySection(state: ForwardingPrivacyState) {
    TgSettingsGroup {
        val allowed = state.allowed
        // The error row appears only once a read has ended with no value. While busy, the switch
        // form is shown instead, disabled.
        if (allowed == null && !state.isBusy) {
            // The preference could not be read.
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_privacy_forwarding_error)) },
                trailingContent = ListItemContent.Custom {
                    androidx.compose.material3.TextButton(onClick = state.retry) { Text(stringResource(R.string.action_retry)) }
                },
            )
        } else {
            // Clicks are ignored while busy or before a value is known. Otherwise the negated
            // value is sent, so a current true calls change(false).
            val onClick = { if (allowed != null && !state.isBusy) state.change(!allowed) }
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_privacy_forwarding_link)) },
                supportingContent = { Text(stringResource(R.string.screen_privacy_forwarding_link_description)) },
                trailingContent = ListItemContent.Custom {
                    // The switch ignores the value it is handed and goes through onClick, so the
                    // row and the switch toggle the same way.
                    Switch(checked = allowed == true, enabled = allowed != null && !state.isBusy, onCheckedChange = { onClick() })
                },
                onClick = onClick,
            )
        }
    }
}
