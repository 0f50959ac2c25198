package io.element.android.libraries.androidutils.system

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

/** Opens the system's settings page of this app; a toast with [noActivityFoundMessage] when nothing can show it. */
@JvmOverloads
fun openAppSettingsPage(
    context: Context,
    noActivityFoundMessage: String = "No compatible app was found to handle this action.",
) {
    try {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.fromParts("package", context.packageName, null))
        )
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, noActivityFoundMessage, Toast.LENGTH_SHORT).show()
    }
}

/** Opens [url] in whichever app takes it (a VIEW intent); a toast with [noActivityFoundMessage] when none does. */
@JvmOverloads
fun openUrlInExternalApp(
    context: Context,
    url: String,
    noActivityFoundMessage: String = "No compatible app was found to handle this action.",
) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, noActivityFoundMessage, Toast.LENGTH_SHORT).show()
    }
}
