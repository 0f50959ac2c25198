/*
 * Writes one callback argument into a shared MutableState, so Compose readers of that state see
 * the new value. The integer given at construction picks the branch, and each invoke casts its
 * input to the type that branch expects. An input of another type makes the cast throw
 * ClassCastException.
 */
package io.element.android.libraries.qrcode

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImagePainter
import io.element.android.libraries.matrix.ui.share.TgShareSheetLambda7

/**
 * Single-argument lambdas that write into [state]; [classId] selects which one runs.
 */
class QrCodeImageLambda0(
    private val `state`: MutableState<Any?>,
    private val `classId`: Int
) : Function1<Any?, Unit> {
    override fun invoke(`input`: Any?) {
    when (`classId`) {
      0 -> {
        val `size` = `input` as IntSize
        `state`.value = `size`
      }

      1 -> {
        val `it` = `input` as AsyncImagePainter.State
        // Keeps only whether the image loaded: a Success state stores true, and any other painter
        // state stores false.
        `state`.value = `it` is AsyncImagePainter.State.Success
      }

      2 -> {
        val `loading` = `input` as Boolean
        `state`.value = `loading`
      }

      3 -> {
        // In this branch the state holds a camera provider. If one is present, all of its use
        // cases are unbound before the state is cleared to null, so a later read finds no
        // provider.
        val `view` = `input` as PreviewView
        (`state`.value as ProcessCameraProvider?)?.unbindAll()
        `state`.value = null
      }

      4 -> {
        val `it` = `input` as String
        `state`.value = `it`
      }

      5 -> {
        val `it` = `input` as String
        `state`.value = `it`
      }

      6 -> {
        val `it` = `input` as String
        `state`.value = `it`
      }

      7 -> {
        val `it` = `input` as String
        `state`.value = `it`
      }

      else -> {
        // Any classId above 7 or below 0 takes this branch.
        val `listContent` = `input` as LazyListIntervalContent
        // Adds a single item whose content is rendered by the share sheet lambda bound to the same state.
        `listContent`.item(
            contentType = null,
            content = ComposableLambdaImpl(-1319153563, TgShareSheetLambda7(`state`, 3), true))
      }
    }
    }

}
