package io.element.android.libraries.androidutils.browser

import android.app.Activity
import io.element.android.libraries.androidutils.system.openUrlInExternalApp

/**
 * Opens [url] in a browser tab over the app, dark when [darkTheme]. The Custom Tabs library is not
 * in the build, so the URL goes out as a plain VIEW intent and [darkTheme] is not read yet.
 */
fun openUrlInChromeCustomTab(activity: Activity, darkTheme: Boolean, url: String) {
    openUrlInExternalApp(activity, url)
}
