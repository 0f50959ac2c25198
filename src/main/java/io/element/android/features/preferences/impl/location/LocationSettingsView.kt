/*
 * Renders a location-sharing preference screen with one setting: the distance between live
 * location updates, picked on a slider from 1 to 100 metres. LocationSettingsView wraps the
 * section in a PreferencePage whose snackbar host is fed by the snackbar dispatcher from the
 * composition. The distance flows down from state.distanceInBetweenUpdates. Finished slider drags
 * flow back up to state.eventSink as DistanceInBetweenUpdatesChanged events.
 */
package io.element.android.features.preferences.impl.location

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.preferences.PreferencePage
import io.element.android.libraries.designsystem.text.stringWithLink
import io.element.android.libraries.designsystem.theme.components.ListSectionHeader
import io.element.android.libraries.designsystem.theme.components.ListSupportingText
import io.element.android.libraries.designsystem.theme.components.ListSupportingTextDefaults
import io.element.android.libraries.designsystem.theme.components.Slider
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcherKt
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarHost
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarMessage
import androidx.compose.runtime.currentComposer
import io.element.android.libraries.designsystem.utils.snackbar.rememberSnackbarHostState
import ru.mangokokos.larpgram.R

@Composable
fun LocationSettingsView(
    state: LocationSettingsState,
    onBackPressed: () -> Unit,
    onLinkClick: () -> Unit,
    modifier: Modifier,
) {
    // Reads the current message through property delegation from the dispatcher found in the
    // composition locals, so this composable recomposes when the message changes.
    val snackbarMessage by SnackbarDispatcherKt.collectSnackbarMessageAsState(SnackbarDispatcherKt.LocalSnackbarDispatcher.current, currentComposer) as androidx.compose.runtime.State<SnackbarMessage?>
    // The host state is built from the latest message, so each new message reaches the
    // SnackbarHost passed to the page below.
    val snackbarHostState = rememberSnackbarHostState(snackbarMessage = snackbarMessage)

    PreferencePage(
        title = stringResource(R.string.common_location_sharing),
        onBackPressed = onBackPressed,
        modifier = modifier,
        snackbarHost = { SnackbarHost(hostState = snackbarHostState, modifier = Modifier.navigationBarsPadding()) },
    ) {
        // Slider commits become DistanceInBetweenUpdatesChanged events, and the shown value comes
        // back through state.distanceInBetweenUpdates.
        LiveLocationUpdatesSection(
            distanceInBetweenUpdates = state.distanceInBetweenUpdates,
            onDistanceChange = { state.eventSink(LocationSettingsEvents.DistanceInBetweenUpdatesChanged(it)) },
            onLinkClick = onLinkClick,
        )
    }
}

/**
 * Shows a header, a slider row with bound labels and a footer with a link. As a ColumnScope
 * extension it can only be called from column content such as the page body above.
 */
@Composable
fun ColumnScope.LiveLocationUpdatesSection(
    distanceInBetweenUpdates: Int,
    onDistanceChange: (Int) -> Unit,
    onLinkClick: () -> Unit,
) {
    ListSectionHeader(
        text = stringResource(R.string.screen_advanced_settings_live_location_section_title),
        hasDivider = false,
        description = {},
    )
    // Keyed on the incoming distance, so the local position resets whenever state changes. For
    // example, with state at 20, a drag to 35 shows 35 locally until the event updates state to 35
    // and the key changes.
    var sliderPosition by remember(distanceInBetweenUpdates) { mutableIntStateOf(distanceInBetweenUpdates) }
    Column(
        Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The count and the format argument are both the live slider position, so the plural form
        // follows the number being dragged, for example 1 versus 35.
        Text(
            text = pluralStringResource(
                R.plurals.screen_advanced_settings_live_location_update_distance,
                sliderPosition,
                sliderPosition
            ),
            color = ElementTheme.colors.textPrimary,
            style = ElementTheme.typography.fontBodyLgRegular,
        )
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // This label and the "100m" label are fixed text matching the ends of valueRange, so
            // they must be changed together with it.
            Text(
                text = "1m",
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodyMdRegular,
            )
            // toInt truncates, so a drag position of 42.9 gives 42. Only onValueChangeFinished
            // calls onDistanceChange, which sends one event per drag instead of one per movement.
            Slider(
                value = sliderPosition.toFloat(),
                onValueChange = { sliderPosition = it.toInt() },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                valueRange = 1f..100f,
                onValueChangeFinished = {
                    onDistanceChange(sliderPosition)
                },
                colors = SliderDefaults.colors(
                    thumbColor = ElementTheme.colors.iconAccentPrimary,
                    activeTrackColor = ElementTheme.colors.iconAccentPrimary,
                    inactiveTrackColor = ElementTheme.colors.bgBadgeAccent,
                    inactiveTickColor = ElementTheme.colors.iconAccentPrimary,
                )
            )
            Text(
                text = "100m",
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodyMdRegular,
            )
        }
    }
    // The footer text carries a link span, and clicking it calls onLinkClick.
    ListSupportingText(
        text = stringWithLink(
            R.string.screen_advanced_settings_live_location_section_footer,
            "",
            { onLinkClick() },
            R.string.screen_advanced_settings_live_location_section_footer_link,
        ),
        contentPadding = ListSupportingTextDefaults.Padding.Default,
    )
}
