/*
 * Packs the arguments of one of three share-sheet or action-list callbacks into a no-argument
 * function object and runs the matching work when invoked. Both constructors store their arguments
 * in the same shared fields, and classId records which set is held. As a result, invoke must cast
 * the fields back to the types its branch expects. Tag 0 comes only from the second constructor:
 * invoke toggles the busy and failed flags, then launches a coroutine in the stored scope. Tags 1
 * and 2 come from the first constructor and hand the stored sheet state, the scope and a
 * CustomReactionClickCoroutine to IconKt.hide.
 */
package io.element.android.libraries.matrix.ui.share

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import io.element.android.features.messages.impl.actionlist.ActionListState
import io.element.android.features.messages.impl.actionlist.CustomReactionClickCoroutine
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.theme.components.IconKt
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.maplibre.compose.gms.LocationUpdatesCoroutine

class TgShareSheetActionFunction : FunctionReferenceImpl, Function0<Unit> {

    /**
     * Picks the invoke branch. The second constructor always sets 0. The first stores what it is
     * given: 2 selects the verified-user failure name, and any other value selects the custom
     * reaction name.
     */
    private val classId: Int

    /**
     * Holds a MutableState<Boolean> busy flag when classId is 0 and a TimelineItem.Event
     * otherwise, so its cast in invoke depends on classId.
     */
    private val busyDelegate: Any

    /**
     * Holds the MutableState<Boolean> failed flag when classId is 0 and the SheetState otherwise.
     */
    private val failedDelegate: Any

    private val scopeRef: CoroutineScope

    /**
     * Holds a Function0 dismiss callback when classId is 0 and the ActionListState otherwise.
     */
    private val onDismiss: Any

    private val onShareExternally: Function1<*, *>

    // Reference to an action list callback; classId 2 is the verified-user send failure click.
    constructor(
        event: TimelineItem.Event,
        state: SheetState,
        scope: CoroutineScope,
        state1: ActionListState,
        onShareExternally: Function1<*, *>,
        classId: Int,
    ) : super(
        0,
        Intrinsics.Kotlin::class.java,
        if (classId == 2) "onVerifiedUserSendFailureClick" else "onCustomReactionClick",
        if (classId == 2) {
            "ActionListView\$onVerifiedUserSendFailureClick(Lio/element/android/features/messages/impl/timeline/model/TimelineItem\$Event;Landroidx/compose/material3/SheetState;Lkotlinx/coroutines/CoroutineScope;Lio/element/android/features/messages/impl/actionlist/ActionListState;Lkotlin/jvm/functions/Function1;)V"
        } else {
            "ActionListView\$onCustomReactionClick(Lio/element/android/features/messages/impl/timeline/model/TimelineItem\$Event;Landroidx/compose/material3/SheetState;Lkotlinx/coroutines/CoroutineScope;Lio/element/android/features/messages/impl/actionlist/ActionListState;Lkotlin/jvm/functions/Function1;)V"
        },
        0,
    ) {
        this.classId = classId
        busyDelegate = event
        failedDelegate = state
        scopeRef = scope
        onDismiss = state1
        this.onShareExternally = onShareExternally
    }

    // Reference to the share sheet's external share action.
    constructor(
        scope: CoroutineScope,
        state: MutableState<Boolean>,
        state1: MutableState<Boolean>,
        onDismiss: Function0<*>,
        onShareExternally: Function1<*, *>,
    ) : super(
        0,
        Intrinsics.Kotlin::class.java,
        "externalShare",
        "TgShareSheet\$externalShare(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlin/jvm/functions/Function0;Lkotlin/jvm/functions/Function1;)V",
        0,
    ) {
        classId = 0
        scopeRef = scope
        busyDelegate = state
        failedDelegate = state1
        this.onDismiss = onDismiss
        this.onShareExternally = onShareExternally
    }

    /**
     * Each cast below matches the stored value only when classId agrees with the constructor that
     * filled the fields.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                val busyState = busyDelegate as MutableState<Boolean>
                val failedState = failedDelegate as MutableState<Boolean>
                val dismiss = onDismiss as Function0<*>
                // Returns here when isBusy reports the stored flag as set, so no further coroutine
                // is launched.
                if (isBusy(busyState)) {
                    return
                }
                // Busy is raised and failed cleared before launching. A call that arrives before
                // the coroutine starts therefore finds the flag already set, and an earlier
                // failure does not carry over into the new attempt.
                busyState.value = true
                failedState.value = false
                scopeRef.launch(
                    block = LocationUpdatesCoroutine(
                        /* onDismiss = */
                        dismiss,
                        /* onShareExternally = */
                        onShareExternally,
                        /* busyState = */
                        busyState,
                        /* failedState = */
                        failedState,
                        null,
                        10
                    )
                )
            }

            // Tag 1 passes 0 as the last CustomReactionClickCoroutine argument, while the else
            // branch passes 1. That trailing number is all that separates the two action-list
            // callbacks.
            1 -> {
                val event = busyDelegate as TimelineItem.Event
                val sheetState = failedDelegate as SheetState
                val actionListState = onDismiss as ActionListState
                IconKt.hide(
                    sheetState,
                    scopeRef,
                    CustomReactionClickCoroutine(
                        /* actionListState = */
                        actionListState,
                        onShareExternally,
                        /* event = */
                        event,
                        null,
                        0
                    )
                )
            }

            else -> {
                // Reached for classId 2 and for any value other than 0 and 1.
                val event = busyDelegate as TimelineItem.Event
                val sheetState = failedDelegate as SheetState
                val actionListState = onDismiss as ActionListState
                IconKt.hide(
                    sheetState,
                    scopeRef,
                    CustomReactionClickCoroutine(
                        /* actionListState = */
                        actionListState,
                        onShareExternally,
                        /* event = */
                        event,
                        null,
                        1
                    )
                )
            }
        }
    }
}
