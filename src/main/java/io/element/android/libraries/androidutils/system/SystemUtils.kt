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
