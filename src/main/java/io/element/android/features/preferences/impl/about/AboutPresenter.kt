/*
 * Keeps the About screen's check and install results in remembered Compose state and rebuilds
 * AboutState from it on every call of present(). Each event launches its work in the composition's
 * coroutine scope, which is cancelled when the screen leaves composition. The values written back
 * from that work trigger recomposition.
 */
package io.element.android.features.preferences.impl.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.libraries.appupdate.impl.AppUpdateCheck
import io.element.android.libraries.appupdate.impl.DefaultUpdateChecker
import io.element.android.libraries.appupdate.impl.DefaultUpdateInstaller
import io.element.android.libraries.core.meta.BuildMeta
import kotlinx.coroutines.launch

/** The About screen's state: the app's [version], the update check's result and the offered update's install. */
data class AboutState(
    val version: String,
    val isChecking: Boolean,
    val check: AppUpdateCheck?,
    val installResult: DefaultUpdateInstaller.Result?,
    val eventSink: (AboutEvents) -> Unit,
)

sealed interface AboutEvents {
    data object CheckForUpdate : AboutEvents
    data object InstallUpdate : AboutEvents
    data object DismissUpdate : AboutEvents
}

/** The About screen's presenter: checks the update source when asked, installs or puts off what it offers. */
class AboutPresenter(
    private val buildMeta: BuildMeta,
    private val updateChecker: DefaultUpdateChecker,
    private val updateInstaller: DefaultUpdateInstaller,
) {
    @Composable
    fun present(): AboutState {
        val scope = rememberCoroutineScope()
        var isChecking by remember { mutableStateOf(false) }
        var check by remember { mutableStateOf<AppUpdateCheck?>(null) }
        var installResult by remember { mutableStateOf<DefaultUpdateInstaller.Result?>(null) }
        // The version reads as name and then code in brackets; for example, versionName 2.1 and
        // versionCode 42 give "2.1 (42)".
        return AboutState(
            version = "${buildMeta.versionName} (${buildMeta.versionCode})",
            isChecking = isChecking,
            check = check,
            installResult = installResult,
            eventSink = { event ->
                when (event) {
                    // isChecking covers the whole suspend call. installResult is reset first, so
                    // an earlier install's outcome does not show under the new check.
                    AboutEvents.CheckForUpdate -> scope.launch {
                        isChecking = true
                        installResult = null
                        check = updateChecker.check()
                        isChecking = false
                    }
                    // check is read when the event arrives, not when this state was built.
                    // Anything other than an Available offer makes Install and Later do nothing.
                    AboutEvents.InstallUpdate -> (check as? AppUpdateCheck.Available)?.let { update ->
                        scope.launch { installResult = updateInstaller.install(update) }
                    }
                    AboutEvents.DismissUpdate -> (check as? AppUpdateCheck.Available)?.let { update ->
                        scope.launch {
                            // The checker records the dismissed version code before check is
                            // cleared, and clearing it hides the result group.
                            updateChecker.dismiss(update.versionCode)
                            check = null
                        }
                    }
                }
            },
        )
    }
}
