package io.element.android.tests

import androidx.camera.core.ImageAnalysis
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.camera.CameraStandIn
import java.util.concurrent.Executor

/**
 * Routes the analyzer that the app hands to CameraX's ImageAnalysis to the camera stand-in
 * ([CameraStandIn]), which gives it the frames Robolectric's missing cameras can't. Used with
 * `@Config(shadows = [ShadowImageAnalysis::class], instrumentedPackages = ["androidx.camera.core"])`.
 */
@Implements(value = ImageAnalysis::class, isInAndroidSdk = false)
class ShadowImageAnalysis {
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) = CameraStandIn.attach(executor, analyzer)

    @Implementation
    fun clearAnalyzer() = CameraStandIn.detach()
}
