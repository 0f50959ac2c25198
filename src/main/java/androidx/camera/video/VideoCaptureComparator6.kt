/*
 * Implements one Comparator whose ordering is chosen by the id given at construction, with the
 * captured object supplying the reference data for that ordering. Id 0 ranks Size values by how
 * far they are from a Rect's dimensions. Ids 1 and 2 hand both arguments to a captured
 * two-argument function. Id 3 ranks AudioDeviceInfo values by their position in a manager's
 * wanted-type list. Any other id compares through an array of selector functions. Every branch
 * casts its inputs, so a mismatched argument type fails with ClassCastException.
 */
package androidx.camera.video

import android.graphics.Rect
import android.media.AudioDeviceInfo
import android.util.Size

import androidx.camera.video.internal.config.`AudioConfigUtil$$ExternalSyntheticLambda1`
import androidx.compose.runtime.`Updater$$ExternalSyntheticLambda0`

import io.element.android.features.call.impl.utils.WebViewAudioManager

/**
 * Comparator shared by several call sites; [`$r8$classId`] selects the ordering
 * and [`f$0`] holds the captured value it uses.
 */
class `VideoCapture$$ExternalSyntheticLambda6`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Any?,
) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int {
        val captured = `f$0`
        return when (`$r8$classId`) {
            0 -> {
                // Sizes closer to the rect's dimensions sort first.
                val rect = captured as Rect
                val size = first as Size
                val otherSize = second as Size
                // The distance is the sum of the absolute width and height gaps; for a 1920x1080
                // rect, a 1280x720 size scores 640 + 360 = 1000.
                val widthDiff = Math.abs(size.width - rect.width())
                val distance = Math.abs(size.height - rect.height()) + widthDiff
                val otherWidthDiff = Math.abs(otherSize.width - rect.width())
                // Subtracting the two distances gives a negative result when the first size is
                // closer, and 0 on a tie.
                distance - (Math.abs(otherSize.height - rect.height()) + otherWidthDiff)
            }
            // The delegate's result must be a Number, and it is narrowed to Int before it is
            // returned.
            1 -> ((captured as `AudioConfigUtil$$ExternalSyntheticLambda1`).invoke(first, second) as Number).toInt()
            2 -> ((captured as `Updater$$ExternalSyntheticLambda0`).invoke(first, second) as Number).toInt()
            3 -> {
                // Devices whose type comes earlier in wantedDeviceTypes sort first; unlisted types go last.
                val manager = captured as WebViewAudioManager
                val device = first as AudioDeviceInfo
                val otherDevice = second as AudioDeviceInfo
                val wantedDeviceTypes = manager.wantedDeviceTypes
                val index = wantedDeviceTypes.indexOf(device.type)
                // Unlisted types map to Int.MAX_VALUE, so two unlisted devices compare equal;
                // compareTo avoids the overflow that subtracting from MAX_VALUE could cause.
                val rank = if (index == -1) Int.MAX_VALUE else index
                val otherIndex = wantedDeviceTypes.indexOf(otherDevice.type)
                rank.compareTo(if (otherIndex != -1) otherIndex else Int.MAX_VALUE)
            }
            else -> {
                // Compares by each selector in turn until one differs.
                @Suppress("UNCHECKED_CAST")
                val functions = captured as Array<(Any?) -> Comparable<*>?>
                var result = 0
                for (function in functions) {
                    // compareValues places a null selector result before any non-null one.
                    val diff = compareValues(function.invoke(first), function.invoke(second))
                    if (diff != 0) {
                        result = diff
                        break
                    }
                }
                // This stays 0 when every selector ties or when the array is empty.
                result
            }
        }
    }
}
