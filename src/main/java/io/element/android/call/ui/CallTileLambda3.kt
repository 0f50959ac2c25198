/*
 * Runs one of several small actions on its single argument, chosen by classId, and each action
 * uses the captured text. Most branches cast the argument to a SemanticsPropertyReceiver and set
 * its contentDescription; some also mark the node as a heading, as focused, as a button or as a
 * traversal group. These branches return Unit. Branches 7, 17 and 24 are predicates that return a
 * Boolean for a set of room ids, a room member or an emoji. Branch 26 binds the text into a SQL
 * statement.
 */
package io.element.android.call.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.traversalGroup
import androidx.compose.ui.semantics.traversalIndex
import androidx.core.os.HandlerCompat

import app.cash.sqldelight.driver.android.AndroidStatement

import io.element.android.emojibasebindings.Emoji
import io.element.android.features.roomdetails.impl.members.RoomMemberWithIdentityState
import io.element.android.libraries.matrix.api.core.RoomId

// Shared single-argument callback; classId selects which captured-string action runs.
public class CallTileLambda3(
    public val text: String?,
    public val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // text is read once into s. Branches that use s!! throw a NullPointerException when text
        // is null, while branches 20, 21, 22 and 26 accept a null value.
        val s = text
        when (classId) {
            0 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            3 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            4 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            5 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            6 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            7 -> {
                val set = arg as Set<*>
                // Wraps the text in RoomId before the lookup, so the result is true only if the
                // set holds an element equal to RoomId(s).
                return set.contains(RoomId(s!!))
            }
            8 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            9 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Marks the node as a heading as well as labelling it, unlike the plain
                // description branches.
                receiver.heading()
                receiver.contentDescription = s!!
                return Unit
            }
            10 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            11 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            12 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            13 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            14 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Gives the node a fixed test tag and presents it as a button whose spoken label
                // is the captured text.
                receiver.testTag = "message_read_receipts"
                receiver.contentDescription = s!!
                receiver.role = Role.Button
                return Unit
            }
            15 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.heading()
                receiver.contentDescription = s!!
                return Unit
            }
            16 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            17 -> {
                // Member matches when the query is in its user id or display name, ignoring case.
                val state = arg as RoomMemberWithIdentityState
                val roomMember = state.roomMember
                // The user id is checked first, and the display name is consulted only when it
                // does not match. For example, the query "AL" against a user id containing "al"
                // returns true at once.
                return if (!roomMember.userId.contains(s!!, true)) {
                    val displayName = roomMember.displayName
                    // displayName is nullable, so the safe call can produce null, and that
                    // nullable result goes through HandlerCompat.orFalse rather than being
                    // returned directly.
                    HandlerCompat.orFalse(displayName?.contains(s, true))
                } else {
                    true
                }
            }
            18 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                // Besides the label, this branch sets the focused semantics property to true.
                receiver.focused = true
                return Unit
            }
            19 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                receiver.focused = true
                return Unit
            }
            20 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // Null text gives an empty description instead of throwing.
                receiver.contentDescription = s ?: ""
                return Unit
            }
            21 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // When text is null, this branch sets no description at all rather than throwing
                // or using an empty string.
                if (s != null) {
                    receiver.contentDescription = s
                }
                return Unit
            }
            22 -> {
                val receiver = arg as SemanticsPropertyReceiver
                if (s != null) {
                    receiver.contentDescription = s
                }
                return Unit
            }
            23 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            24 -> {
                // Emoji matches when any tag or shortcode contains the query (case-sensitive).
                val emoji = arg as Emoji
                // Null tags are treated as an empty list, so only shortcodes decide the result.
                // For example, the query "smile" with null tags and the shortcode "smiley" gives
                // true.
                val tags: Collection<String> = emoji.tags ?: emptyList()
                // Tags are scanned before shortcodes, and a match in the tags returns without
                // reading the shortcodes.
                if (tags.any { it.contains(s!!, false) }) {
                    return true
                }
                return emoji.shortcodes.any { it.contains(s!!, false) }
            }
            25 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            26 -> {
                val statement = arg as AndroidStatement
                // Binds the text, which may be null, to parameter index 0 of the statement; this
                // branch makes no null check.
                statement.bindString(0, s)
                return Unit
            }
            27 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
            28 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                // Groups the node's children for traversal and gives the node index 1.0f, which
                // places it after siblings that keep the default index of 0.
                receiver.traversalGroup = true
                receiver.traversalIndex = 1.0f
                return Unit
            }
            else -> {
                // Fallback for classId values without their own branch; it labels the node and,
                // like most branches, throws on null text.
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = s!!
                return Unit
            }
        }
    }
}
