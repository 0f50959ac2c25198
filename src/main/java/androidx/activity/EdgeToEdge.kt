/*
 * Turns on edge-to-edge drawing for a ComponentActivity by choosing an EdgeToEdgeBase
 * implementation for the running API level, caching it in Impl and applying the status and
 * navigation bar styles through it. Each style's detector decides dark or light from the current
 * resources. A hidden child view tagged with the implementation and holding the setup Runnable is
 * added to the decor view at most once. Setup then runs right away, followed by the display cutout
 * adjustment.
 */
@file:JvmName("EdgeToEdge")

package androidx.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup

/**
 * Shared by every call, so once it is set the SDK checks are skipped and a preset value overrides
 * them.
 */
@JvmField
var Impl: EdgeToEdgeBase? = null

@JvmField
val DefaultLightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)

@JvmField
val DefaultDarkScrim = Color.argb(0x80, 0x1B, 0x1B, 0x1B)

/**
 * By default the status bar stays transparent in both modes and the navigation bar uses the
 * scrims. Dark mode is read from the UI_MODE_NIGHT bits of the configuration.
 */
fun ComponentActivity.enable(
    statusBarStyle: SystemBarStyle = SystemBarStyle(
        Color.TRANSPARENT,
        Color.TRANSPARENT,
        0
    ) { resources ->
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    },
    navigationBarStyle: SystemBarStyle = SystemBarStyle(DefaultLightScrim, DefaultDarkScrim, 0) { resources ->
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
) {
    val view = window.decorView
    // Checks run from the newest level down, so the first match wins.
    val impl = Impl ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        EdgeToEdgeApi35()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        EdgeToEdgeApi30()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        EdgeToEdgeApi29()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        EdgeToEdgeApi28()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        EdgeToEdgeApi26()
    } else {
        EdgeToEdgeApi23()
    }).also {
        Impl = it
    }

    // Dark mode is re-read from the view's resources on each run, not captured once.
    val setUp = Runnable {
        val window = window
        val statusBarIsDark = statusBarStyle.detectDarkMode(view.resources)
        val navigationBarIsDark = navigationBarStyle.detectDarkMode(view.resources)
        impl.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
    }

    val decorView = view as ViewGroup
    // Add the hidden EnableEdgeToEdgeView child only once; it is recognised by its EdgeToEdgeBase tag.
    var alreadyHasListener = false
    for (i in 0 until decorView.childCount) {
        // getChildAt can return null, which is treated here as an index error.
        val childAt = decorView.getChildAt(i) ?: throw IndexOutOfBoundsException()
        if (childAt.tag is EdgeToEdgeBase) {
            alreadyHasListener = true
            break
        }
    }

    if (!alreadyHasListener) {
        val enableEdgeToEdgeView = EnableEdgeToEdgeView(setUp, view.context).apply {
            tag = impl
            visibility = View.GONE
            setWillNotDraw(true)
        }
        decorView.addView(enableEdgeToEdgeView)
    }

    setUp.run()

    impl.adjustLayoutInDisplayCutoutMode(window)
}
