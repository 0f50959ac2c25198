/*
 * Applies one of thirty single-argument behaviours chosen by classId. These cover semantics flags,
 * kotlinx.serialization JsonBuilder settings, string keys and labels, restoring a saved spotlight
 * memory, mapping recovery and onboarding states, and filling a lazy list with placeholders. The
 * argument is untyped and each branch casts it to the type it expects, so a value of another type
 * throws ClassCastException. Branches that only configure or log return Unit, and the others
 * return the computed value. Any classId outside 0 through 28 takes the default branch, which sets
 * ignoreUnknownKeys.
 */
package io.element.android.call.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.impl.rtc.media.CameraCaptureFormat
import io.element.android.features.createroom.impl.selectmembers.SelectableUser
import io.element.android.features.ftue.api.state.FtueState
import io.element.android.features.ftue.impl.state.InternalFtueState
import io.element.android.features.home.impl.components.placeholderItemContent
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.channelcomments.ChannelPostMirror
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import kotlinx.serialization.json.JsonBuilder
import org.gallarel.rtc.FfiToDeviceRecipient
import timber.log.Timber

class CallStageLambda3(
    private val classId: kotlin.Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                (p1 as SemanticsPropertyReceiver).isTraversalGroup = true
                Unit
            }
            1 -> {
                // Produces a key of the form userId/deviceId; for example, user "u" with device
                // "D1" gives "u/D1".
                val filtered = p1 as FfiToDeviceRecipient
                buildString {
                    append(filtered.userId)
                    append("/")
                    append(filtered.deviceId)
                }
            }
            2 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            3 -> {
                (p1 as MatrixRtcVideoFrame).release()
                Unit
            }
            4 -> {
                // Formats the candidate as width, "x", height, "@", frame rate, so width 1280 and
                // height 720 give a string starting "1280x720@".
                val candidate = p1 as CameraCaptureFormat.Candidate
                "${candidate.width}x${candidate.height}@${candidate.maxFrameRate}"
            }
            5 -> {
                p1 as MatrixRtcVideoFrame
                Unit
            }
            6 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            7 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            8 -> {
                // Restores a CallSpotlightMemory from its saved list form.
                val list = p1 as List<*>
                val tileIdValue = list[2] as String?
                val tileId = if (tileIdValue != null) {
                    // The kind at index 3 is read only when index 2 holds an id. A present id with
                    // a null kind fails checkNotNull, and an unknown kind name makes valueOf
                    // throw.
                    val kind = MatrixRtcTileKind.valueOf(checkNotNull(list[3]) as String)
                    MatrixRtcTileId(tileIdValue, kind)
                } else {
                    null
                }
                // The corner at index 4 must be non-null and a valid ElementCallOwnTileCorner
                // name, or restoring throws. A list of exactly six elements yields an empty string
                // list, and null entries after index 5 are dropped.
                CallSpotlightMemory(
                    list[0] as String?,
                    list[1] as String?,
                    (list.drop(6) as List<String?>).filterNotNull(),
                    tileId,
                    ElementCallOwnTileCorner.valueOf(checkNotNull(list[4]) as String),
                    list[5] as String?,
                )
            }
            9 -> p1 as Float
            10 -> {
                p1 as Placeable.PlacementScope
                Unit
            }
            11 -> {
                p1 as Long
                Unit
            }
            12 -> p1 as Long
            13 -> {
                val builder = p1 as JsonBuilder
                // With these kotlinx.serialization settings, default values are written out and
                // null properties are omitted from the encoded output.
                builder.encodeDefaults = true
                builder.explicitNulls = false
                Unit
            }
            // Both this branch and the next return the Boolean result of
            // ChannelPostMirror.isCircleEvent for the given string.
            14 -> ChannelPostMirror.isCircleEvent(p1 as String)
            15 -> ChannelPostMirror.isCircleEvent(p1 as String)
            16 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            17 -> (p1 as SelectableUser).user.userId
            18 -> {
                (p1 as SemanticsPropertyReceiver).contentType = ContentType.Password
                Unit
            }
            // Maps by the constant's position in RecoveryState, not by its name. Positions 0 and 1
            // stay loading, 2 and 3 yield false, and 4 yields true, so reordering or adding
            // constants changes the result. Any further position throws
            // NoWhenBranchMatchedException.
            19 -> when ((p1 as RecoveryState).ordinal) {
                0, 1 -> AsyncData.Loading<Boolean>(null)
                2, 3 -> AsyncData.Success(false)
                4 -> AsyncData.Success(true)
                else -> throw NoWhenBranchMatchedException()
            }
            20 -> {
                (p1 as SemanticsPropertyReceiver).role = Role.Button
                Unit
            }
            // A one-to-one mapping from the internal onboarding state to the public FtueState.
            21 -> when (p1 as InternalFtueState) {
                is InternalFtueState.Unknown -> FtueState.Unknown
                is InternalFtueState.Incomplete -> FtueState.Incomplete
                is InternalFtueState.Complete -> FtueState.Complete
            }
            22 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            23 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            24 -> {
                val scope = p1 as LazyListScope
                // Adds sixteen placeholder items, each rendered by the same
                // placeholderItemContent.
                repeat(16) {
                    scope.item(content = placeholderItemContent)
                }
                Unit
            }
            25 -> {
                (p1 as SemanticsPropertyReceiver).heading()
                Unit
            }
            26 -> {
                // Both long-click branches only check the argument's type and write a debug log.
                // They return Unit without changing any state.
                p1 as RoomListRoomSummary
                Timber.d("Long click on invite room")
                Unit
            }
            27 -> {
                p1 as RoomListRoomSummary
                Timber.d("Long click on knocked room")
                Unit
            }
            28 -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
            else -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
        }
    }
}
