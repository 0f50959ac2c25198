/*
 * Gives many small callbacks one body over a single MutableState. By classId it clears the value,
 * sets it true or false, flips it, reads it or derives something from it. Derived reads give a
 * location, a measurement of the user's own shared location, the attachments taken from
 * attachment-and-edit pairs, and a send action state. Ids 16 and 17 call a stored function and
 * return true.
 */
package io.element.android.features.messages.impl

import androidx.compose.runtime.MutableState
import io.element.android.features.location.impl.common.userlocation.UserLocationState
import io.element.android.features.location.impl.show.LocationShareItem
import io.element.android.features.messages.impl.attachments.preview.AttachmentsPreviewPresenter
import io.element.android.features.messages.impl.attachments.preview.SendActionState
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import okhttp3.internal.Tags
import org.maplibre.compose.location.LocationMeasurement
import org.maplibre.spatialk.geojson.Position
import org.maplibre.spatialk.units.International
import org.maplibre.spatialk.units.Length

// Reads or updates a single MutableState; classId selects the operation.
class TgMessagesViewLambda11(
    private val state: MutableState<*>,
    private val classId: Int,
) : () -> Any? {
    @OptIn(ExperimentalTime::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // This cast is unchecked. Each branch casts the value again to the type it expects and
        // throws if the state holds something else.
        val mutableState = state as MutableState<Any?>
        return when (classId) {
            0, 6, 9, 10, 27 -> {
                mutableState.value = null
                Unit
            }
            1, 2 -> mutableState.value as Boolean
            3, 18, 22 -> {
                // Throws if the value is null, because it is cast to Boolean before it is negated.
                mutableState.value = !(mutableState.value as Boolean)
                Unit
            }
            4 -> (mutableState.value as UserLocationState).location
            5 -> {
                // Measurement built from the own user's shared location, if any
                val ownItem = (mutableState.value as ImmutableList<LocationShareItem>).firstOrNull { it.isOwnUser }
                val location = ownItem?.location
                if (location != null) {
                    val position = Position(location.lon, location.lat)
                    // Accuracy is optional. When it is absent, the measurement gets null accuracy,
                    // and its time is the current system clock at the call.
                    val accuracy = location.accuracy?.let { Length(Tags.toLength(it, International.Meters)) }
                    LocationMeasurement(position, accuracy, null, null, null, null, null, Clock.System.now())
                } else {
                    // Null both when no item belongs to the user and when that item has no
                    // location.
                    null
                }
            }
            7 -> {
                (mutableState.value as List<AttachmentsPreviewPresenter.AttachmentAndEdits>)
                    .map { it.attachment }
                    .toImmutableList()
            }
            8 -> mutableState.value as SendActionState
            12, 14, 20, 21, 23, 25 -> {
                mutableState.value = true
                Unit
            }
            16, 17 -> {
                (mutableState.value as Function0<*>).invoke()
                true
            }
            else -> {
                // Any id not listed, such as 11, 13, 15, 19, 24, 26 or anything above 27, sets the
                // value to false.
                mutableState.value = false
                Unit
            }
        }
    }
}
