/*
 * Shows the About screen: the node hands the presenter's state to AboutView. AboutView lists the
 * version and a check-for-update row. Once a check runs or has a result, it adds a second group
 * with the check's outcome, the install's outcome, and the install and later buttons. Taps do not
 * change the screen directly; they send AboutEvents through state.eventSink, and the view redraws
 * from the next state the presenter returns.
 */
package io.element.android.features.preferences.impl.about

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.preferences.impl.root.TgSettingsGroup
import io.element.android.libraries.appupdate.impl.AppUpdateCheck
import io.element.android.libraries.appupdate.impl.DefaultUpdateInstaller
import io.element.android.libraries.designsystem.components.preferences.PreferencePage
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text
import ru.mangokokos.larpgram.R

/** The settings root's About screen ([AboutView]): the app's version and its update check. */
class AboutNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: AboutPresenter,
) : Node(buildContext, plugins = plugins) {
    @Composable
    override fun View(modifier: Modifier) {
        // present() is called on each recomposition of View, so the screen draws the presenter's
        // latest state; back calls the node's navigateUp.
        AboutView(state = presenter.present(), onBackClick = ::navigateUp, modifier = modifier)
    }
}

@Composable
fun AboutView(state: AboutState, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    PreferencePage(title = stringResource(R.string.common_about), onBackPressed = onBackClick, modifier = modifier) {
        TgSettingsGroup {
            ListItem(headlineContent = { Text(state.version) })
            ListItem(
                headlineContent = { Text(stringResource(R.string.screen_about_check_for_update)) },
                onClick = { if (!state.isChecking) state.eventSink(AboutEvents.CheckForUpdate) },
            )
        }
        val check = state.check
        // The result group stays hidden until the first check starts, and hides again once a
        // dismissal sets check to null while no check runs.
        if (check != null || state.isChecking) {
            TgSettingsGroup {
                Column(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
                    Text(
                        text = when {
                            state.isChecking -> stringResource(R.string.screen_about_update_checking)
                            check is AppUpdateCheck.Available -> stringResource(R.string.screen_about_update_available, check.versionName)
                            check == AppUpdateCheck.UpToDate -> stringResource(R.string.screen_about_update_none)
                            else -> stringResource(R.string.screen_about_update_error)
                        },
                        style = ElementTheme.typography.fontBodyLgRegular,
                    )
                    // installResult is reset when a new check starts, so this line belongs to the
                    // current offer; null draws nothing.
                    when (state.installResult) {
                        DefaultUpdateInstaller.Result.Damaged -> Text(stringResource(R.string.screen_about_update_damaged), color = ElementTheme.colors.textCriticalPrimary)
                        DefaultUpdateInstaller.Result.Failed -> Text(stringResource(R.string.screen_about_update_download_failed), color = ElementTheme.colors.textCriticalPrimary)
                        DefaultUpdateInstaller.Result.Started -> Text(stringResource(R.string.screen_about_update_installing))
                        null -> Unit
                    }
                    // The buttons appear only for an offered update and are hidden while a new
                    // check runs, so neither is on screen while the offer may be replaced.
                    if (check is AppUpdateCheck.Available && !state.isChecking) {
                        androidx.compose.foundation.layout.Row {
                            TextButton(onClick = { state.eventSink(AboutEvents.InstallUpdate) }) { Text(stringResource(R.string.screen_about_update_install)) }
                            TextButton(onClick = { state.eventSink(AboutEvents.DismissUpdate) }) { Text(stringResource(R.string.screen_about_update_later)) }
                        }
                    }
                }
            }
        }
    }
}
