package io.element.android.features.login.impl.screens.tg

import androidx.activity.compose.ManagedActivityResultLauncher

/** Variant 0 asks for the camera permission, any other variant opens an image picker. */
@Suppress("LambdaClass", "UNCHECKED_CAST")
internal class TgAuthLaunchLambda(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> (launcher as ManagedActivityResultLauncher<String, *>).launch("android.permission.CAMERA")
            else -> (launcher as ManagedActivityResultLauncher<Array<String>, *>).launch(arrayOf("image/*"))
        }
    }
}
