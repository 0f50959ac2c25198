package io.element.android.call.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import io.element.android.call.impl.DefaultElementCallController

/**
 * What the call screen reaches outside itself: the [context], the [controller], and the launchers
 * of the camera permission prompt and of the screen capture consent.
 */
class ElementCallNavigator(
    val context: Context,
    val controller: DefaultElementCallController,
    val cameraLauncher: ActivityResultLauncher<String>,
    val screenCaptureLauncher: ActivityResultLauncher<Intent>,
)
