/*
 * Re-runs one of nine small composables when Compose restarts a group, choosing it by classId and
 * passing the stored modifier and flags with the composer. Branches 1, 6, 7 and the default merge
 * flags into the changed mask as flags or 1. The others pass flags as a separate argument next to
 * updateChangedFlags(1). The two secondary constructors differ only in argument order, and each
 * drops one int, so only modifier, flags and classId reach invoke.
 */
package io.element.android.call.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.DefaultCursorHandle
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import io.element.android.features.messages.impl.timeline.components.SavedMessagesEmptyView
import io.element.android.libraries.designsystem.components.async.AsyncLoading
import kotlin.enums.ReplyToErrorContent
import kotlin.reflect.jvm.ReflectJvmMapping

// Recomposition callbacks of composables taking a modifier and an int, selected by classId.
class CallTileLambda6(
    val modifier: Modifier,
    val flags: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    // The third argument is not kept.
    constructor(flags: Int, modifier: Modifier, unusedValue: Int, classId: Int) : this(modifier, flags, classId)

    // The second argument is not kept.
    constructor(modifier: Modifier, unusedValue: Int, flags: Int, classId: Int) : this(modifier, flags, classId)

    /**
     * The second argument is ignored. composerArg must be a GapComposer or the cast throws. Any
     * classId above 7 renders StopButton.
     */
    override fun invoke(
        composerArg: Any?,
        changed: Any?
    ): Any? {
        val composer = composerArg as GapComposer
        when (classId) {
            0 -> {
                ElementCallRaisedHandBadge(flags, updateChangedFlags(1), composer, modifier)
            }
            1 -> {
                Box(modifier, composer, updateChangedFlags(flags or 1))
            }
            2 -> {
                DefaultCursorHandle(updateChangedFlags(1), flags, composer, modifier)
            }
            3 -> {
                MemberCountPill(flags, updateChangedFlags(1), composer, modifier)
            }
            4 -> {
                SavedMessagesEmptyView(updateChangedFlags(1), flags, composer, modifier)
            }
            5 -> {
                AsyncLoading(updateChangedFlags(1), flags, composer, modifier)
            }
            6 -> {
                ReplyToErrorContent(modifier, composer, updateChangedFlags(flags or 1))
            }
            7 -> {
                ReflectJvmMapping.StartButton(modifier, composer, updateChangedFlags(flags or 1))
            }
            else -> {
                ReflectJvmMapping.StopButton(modifier, composer, updateChangedFlags(flags or 1))
            }
        }
        return Unit
    }
}
