/*
 * Calls SheetHeader_tw_glAc again with the captured header arguments when the composer restarts
 * that group.
 */
package io.element.android.features.messages.impl.attachments.tgattach

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Restarts the sheet header with the captured arguments. */
class TgAttachSheetHeaderContent(
    val heroModel: List<*>,
    val blurramaEnabled: Boolean,
    val analogBlurScale: Float,
    val analogBrightness: Float,
    val onRotate: Function1<*, *>,
    val onCamera: Function1<*, *>,
    val onPhoto: Function0<*>,
    val onVideo: Function0<*>,
    val onDismiss: Function0<*>,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The restart flags come from the constant 7. Neither the constructor's changed value nor
        // invoke's changed argument is read here.
        val updateChangedFlags = Updater.updateChangedFlags(7)
        TgAttachSheetKt.SheetHeader_tw_glAc(
            heroModel,
            blurramaEnabled,
            analogBlurScale,
            analogBrightness,
            onRotate,
            onCamera,
            onPhoto,
            onVideo,
            onDismiss,
            composer,
            updateChangedFlags,
        )
    }
}
