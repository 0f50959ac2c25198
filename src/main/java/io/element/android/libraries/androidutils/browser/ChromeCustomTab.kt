package io.element.android.libraries.androidutils.browser

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/** Opens [url] in a Custom Tab over the app, dark when [darkTheme]. */
fun openUrlInChromeCustomTab(activity: Activity, darkTheme: Boolean, url: String) {
    CustomTabsIntent.Builder()
        .setColorScheme(if (darkTheme) CustomTabsIntent.COLOR_SCHEME_DARK else CustomTabsIntent.COLOR_SCHEME_LIGHT)
        .build()
        .launchUrl(activity, Uri.parse(url))
}
