/*
 * Checks that invoking a ReactionToggleAction passes the reaction's key to its callback only when
 * the reaction is highlighted or showAll is set.
 */
package io.element.android.features.messages.impl.timeline.components

import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import org.junit.Assert.assertEquals
import org.junit.Test

class ReactionToggleActionTest {
    @Test
    fun `a click passes the key only for a highlighted reaction or when all are shown`() {
        val keys = mutableListOf<String>()
        ReactionToggleAction(AggregatedReaction("👍", isHighlighted = true), showAll = false) { keys += it }()
        ReactionToggleAction(AggregatedReaction("🔥", isHighlighted = false), showAll = false) { keys += it }()
        ReactionToggleAction(AggregatedReaction("😂", isHighlighted = false), showAll = true) { keys += it }()
        // 🔥 is neither highlighted nor shown under showAll, so it is missing; the other two keys
        // arrive in call order.
        assertEquals(listOf("👍", "😂"), keys)
    }
}
