/*
 * Each body is a small stand-alone function chosen by classId. They cover predicates over
 * MessageComposerMode and Command, JSON builder settings, hex formatting, name and id extractors,
 * SQL parameter binders, cursor-to-row mappers for PushHistory and PushRequest, semantics setters,
 * and handlers that only cast their argument. The instance keeps no state but classId, so it runs
 * the same body on every call. A wrong argument type fails at the cast with ClassCastException.
 */
package io.element.android.libraries.textcomposer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility

import app.cash.sqldelight.driver.android.AndroidCursor
import app.cash.sqldelight.driver.android.AndroidStatement

import io.element.android.libraries.matrix.api.tracing.TraceLogPack
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.libraries.musicplayer.impl.ui.MusicSheetTrack
import io.element.android.libraries.permissions.api.PermissionsEvent
import io.element.android.libraries.push.impl.db.PushHistory
import io.element.android.libraries.push.impl.db.PushRequest
import io.element.android.libraries.pushproviders.api.Distributor
import io.element.android.libraries.pushproviders.api.PushProvider
import io.element.android.libraries.slashcommands.impl.Command
import io.element.android.libraries.textcomposer.model.MessageComposerMode
import io.element.android.libraries.textcomposer.model.Suggestion
import io.element.android.libraries.textcomposer.model.VoiceMessagePlayerEvent
import io.element.android.libraries.textcomposer.model.VoiceMessageRecorderEvent

import kotlinx.serialization.json.JsonBuilder

// Shared single-argument lambda; classId selects which body runs.
internal class TgTextComposerLambda3(
    private val classId: Int,
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (classId) {
            0 -> {
                val mode = p1 as MessageComposerMode
                // Only the Special subtype gives true; every other mode gives false.
                mode is MessageComposerMode.Special
            }
            1 -> {
                val builder = p1 as JsonBuilder
                // Unknown JSON keys are skipped on decode instead of failing.
                builder.ignoreUnknownKeys = true
                Unit
            }
            2 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                // With explicitNulls off, null properties are left out when encoding, and missing
                // nullable fields decode as null.
                builder.explicitNulls = false
                Unit
            }
            // Pads to two lowercase hex digits: 10 gives "0a". A negative Byte is formatted as
            // unsigned, so -1 gives "ff".
            3 -> "%02x".format(p1 as Byte)
            4 -> (p1 as MusicSheetTrack).id
            // Keeps capture group 1 and appends three asterisks, so a group value of "ab" gives
            // "ab***". A regex with no group 1 throws IndexOutOfBoundsException.
            5 -> "${(p1 as MatchResult).groupValues[1]}***"
            6 -> {
                p1 as PermissionsEvent
                Unit
            }
            7 -> (p1 as TraceLogPack).key
            8 -> {
                (p1 as AndroidStatement).bindLong(0, 1000.toLong())
                Unit
            }
            9 -> {
                (p1 as (String) -> Unit).invoke("PushHistory")
                Unit
            }
            10 -> {
                (p1 as (String) -> Unit).invoke("PushHistory")
                Unit
            }
            11 -> {
                (p1 as (String) -> Unit).invoke("PushHistory")
                Unit
            }
            12 -> {
                val cursor = p1 as AndroidCursor
                // Columns map by position. Columns 0, 1 and 5 are asserted non-null and throw
                // NullPointerException on a null. Columns 2, 3, 4 and 6 may be null.
                PushHistory(
                    cursor.getLong(0)!!,
                    cursor.getString(1)!!,
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getLong(5)!!,
                    cursor.getString(6),
                )
            }
            13 -> {
                (p1 as (String) -> Unit).invoke("PushRequest")
                Unit
            }
            14 -> {
                (p1 as AndroidStatement).bindLong(0, 100.toLong())
                Unit
            }
            15 -> {
                (p1 as (String) -> Unit).invoke("PushRequest")
                Unit
            }
            16 -> {
                val cursor = p1 as AndroidCursor
                // Unlike PushHistory, all seven columns are asserted non-null here.
                PushRequest(
                    cursor.getLong(0)!!,
                    cursor.getString(1)!!,
                    cursor.getString(2)!!,
                    cursor.getString(3)!!,
                    cursor.getString(4)!!,
                    cursor.getLong(5)!!,
                    cursor.getLong(6)!!,
                )
            }
            17 -> (p1 as PushProvider).name
            18 -> (p1 as Distributor).name
            19 -> (p1 as SelectRoomInfo).roomId.value
            20 -> {
                (p1 as SemanticsPropertyReceiver).heading()
                Unit
            }
            21 -> {
                // Only the two display-name commands match; every other command gives false.
                when (p1 as Command) {
                    Command.CHANGE_DISPLAY_NAME,
                    Command.CHANGE_DISPLAY_NAME_FOR_ROOM -> true
                    else -> false
                }
            }
            22 -> {
                when (p1 as Command) {
                    Command.CHANGE_AVATAR,
                    Command.CHANGE_AVATAR_FOR_ROOM -> true
                    else -> false
                }
            }
            // Pads only up to two digits: 10 gives "0a", but 300 gives "12c".
            23 -> ((p1 as Int).toString(16)).padStart(2, '0')
            24 -> {
                (p1 as SemanticsPropertyReceiver).hideFromAccessibility()
                Unit
            }
            25 -> {
                // Does nothing beyond the cast, and a non-Boolean argument throws.
                p1 as Boolean
                Unit
            }
            26 -> {
                p1 as Suggestion
                Unit
            }
            27 -> {
                p1 as VoiceMessageRecorderEvent
                Unit
            }
            28 -> {
                p1 as VoiceMessagePlayerEvent
                Unit
            }
            else -> p1 as Boolean
        }
    }
}
